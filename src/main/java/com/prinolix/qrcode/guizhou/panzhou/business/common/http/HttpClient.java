/*
 * Builds the signed request for each business-appointment call and hands its outcome to a
 * CommonCallbackAuthToken. Each public request method fills a data object and passes it to post.
 * post adds a head built from the stored login, sends the envelope asynchronously and keeps the
 * Call in pending. On OkHttp's thread the reply is parsed into an Ack and one outcome is chosen,
 * which deliver posts to the main thread. There the call leaves pending and, unless it was
 * cancelled, the outcome runs and then onFinished.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.common.http;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.AppointmentTimeListBean;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.BusinessAppointmentRecordResultBean;
import com.prinolix.qrcode.guizhou.panzhou.business.entityBean.BusinessAppointmentResultBean;
import com.prinolix.qrcode.guizhou.panzhou.GYDZApplication;
import com.prinolix.qrcode.guizhou.panzhou.business.constant.UrlInterfaceConstants;
import com.prinolix.qrcode.guizhou.panzhou.data.SharePreferenceLogin;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Head;
import com.valteren.whpe.qrcode.bean.request.Request;
import com.valteren.whpe.qrcode.utils.ServerUrl;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The business-appointment requests: the same signed {head, data, sign} envelope as the rest of the
 * app, posted with OkHttp and tagged by URL, with the logged-in user's uid and token.
 */
public class HttpClient {
    /**
     * Created eagerly; every caller shares one OkHttpClient, one pending set and one main-thread
     * handler.
     */
    private static final HttpClient INSTANCE = new HttpClient();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** Calls whose outcome has not reached the main thread yet; cancel reaches all of them. */
    private final Set<Call> pending = ConcurrentHashMap.newKeySet();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Asks for the time slots of one date; the date string is sent as given.
     */
    public void appointmentTimeList(String date, CommonCallbackAuthToken<AppointmentTimeListBean> callback) {
        JsonObject data = new JsonObject();
        data.addProperty("date", date);
        post(UrlInterfaceConstants.APPOINTMENT_TIME_LIST, "appointmentTimeList", data, callback);
    }

    public void businessAppointmentRecords(CommonCallbackAuthToken<BusinessAppointmentRecordResultBean> callback) {
        post(UrlInterfaceConstants.BUSINESS_APPOINTMENT_RECORDS, "businessAppointmentRecords", new JsonObject(), callback);
    }

    /**
     * All six values are sent as strings under the server's field names; phone is sent as phoneNo.
     */
    public void submitBusinessAppointment(String businessType, String subscribeDate, String subscribeTime, String name,
                                          String idCard, String phone, CommonCallbackAuthToken<BusinessAppointmentResultBean> callback) {
        JsonObject data = new JsonObject();
        data.addProperty("businessType", businessType);
        data.addProperty("subscribeDate", subscribeDate);
        data.addProperty("subscribeTime", subscribeTime);
        data.addProperty("name", name);
        data.addProperty("idCard", idCard);
        data.addProperty("phoneNo", phone);
        post(UrlInterfaceConstants.SUBMIT_BUSINESS_APPOINTMENT, "submitBusinessAppointment", data, callback);
    }

    /** Cancels the requests that are still under way to this URL. */
    public void cancel(String tag) {
        for (Call call : pending) {
            // Tags are the url arguments passed to post, not the resolved server address, so
            // callers pass the same UrlInterfaceConstants value. A cancelled call still reaches
            // deliver through onFailure, which drops it from pending without calling back.
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    /**
     * The login is read again on every call, so a token saved after a new login is used at once.
     * With nobody logged in, uid and token are empty strings.
     */
    private <T> void post(String url, String cmdType, JsonObject data, CommonCallbackAuthToken<T> callback) {
        Request request = new Request();
        Head head = request.getHead();
        head.setAppId("YOUR_APP_ID");
        head.setCityCode("02757131");
        // The versionCode of the installed package, or an empty string if the lookup fails.
        head.setAppVersion(versionCode());
        SharePreferenceLogin login = new SharePreferenceLogin(GYDZApplication.getInstance());
        head.setUid(login.getUid());
        head.setToken(login.getToken());
        head.setCmdType(cmdType);
        request.setData(data);
        JsonObject envelope = new JsonObject();
        // head and data go in as JSON text inside string fields, not as nested objects, e.g.
        // {"head":"{\"cmdType\":...}","data":"{\"date\":...}","sign":"..."}.
        envelope.addProperty("head", gson.toJson(head));
        envelope.addProperty("data", gson.toJson(data));
        envelope.addProperty("sign", request.generateSign(null));
        // The tag is the raw url argument, which cancel matches with equals.
        okhttp3.Request http = new okhttp3.Request.Builder().url(ServerUrl.of(url)).tag(url)
                .post(RequestBody.create(JSON, gson.toJson(envelope))).build();
        Call pendingCall = client.newCall(http);
        // The call is added before enqueue, so a cancel made right after post already finds it.
        pending.add(pendingCall);
        pendingCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellation all arrive here.
                deliver(call, callback, () -> callback.onFailed("网络连接失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    // A null body or an empty body string both leave ack null, because Gson gives
                    // null for empty input; that case is reported with the HTTP status code. Only
                    // this case uses the status: a non-2xx reply with a readable Ack follows the
                    // branches below.
                    Ack ack = body == null ? null : gson.fromJson(body.string(), Ack.class);
                    if (ack == null) {
                        deliver(call, callback, () -> callback.onFailed("服务器异常(" + response.code() + ")"));
                    } else if (ack.isSuccess()) {
                        // Missing data becomes an empty object, so onSuccess gets a bean with
                        // default fields rather than null. Parsing happens here on OkHttp's
                        // thread, before posting to the main thread.
                        T result = gson.fromJson(ack.getData() == null ? new JsonObject() : ack.getData(), dataType(callback));
                        deliver(call, callback, () -> callback.onSuccess(result, ack.getRespMsg()));
                    } else if ("12".equals(ack.getRespCode())) {
                        deliver(call, callback, () -> callback.onTokenFail(ack.getRespMsg()));
                    } else {
                        deliver(call, callback, () -> callback.onFailed(ack.getRespMsg()));
                    }
                } catch (RuntimeException e) {
                    deliver(call, callback, () -> callback.onFailed("数据解析错误"));
                }
            }
        });
    }

    /** The outcome on the main thread, unless the request was cancelled by then. */
    private void deliver(Call call, CommonCallbackAuthToken<?> callback, Runnable outcome) {
        main.post(() -> {
            // The call is removed here, on the main thread, whether or not its outcome is dropped,
            // so pending never keeps a delivered call.
            pending.remove(call);
            // A cancelled call gets neither its outcome nor onFinished, so a caller that cancels
            // has to tidy up its own state.
            if (call.isCanceled()) return;
            outcome.run();
            callback.onFinished();
        });
    }

    /** T of the caller's anonymous CommonCallbackAuthToken<T>. */
    private static Type dataType(CommonCallbackAuthToken<?> callback) {
        // This needs the callback's own class to extend CommonCallbackAuthToken directly with a
        // concrete type argument, as new CommonCallbackAuthToken<AppointmentTimeListBean>() {...}
        // does. If the superclass is not parameterized, the cast throws and onResponse turns that
        // into onFailed.
        return ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private static String versionCode() {
        GYDZApplication app = GYDZApplication.getInstance();
        try {
            return String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
