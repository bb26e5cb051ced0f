/*
 * Wraps one Retrofit QrcodeService in a process-wide client that turns app requests into signed
 * command envelopes and returns the replies as RxJava Observables. Each call except
 * exportInsurancePolicy attaches the caller's Head to a new Request, and most of them first stamp
 * a cmdType on it. It then converts the body into a JsonObject with mGson, signs the request with
 * priKey through Request.generateSign, and posts a JsonObject whose head, data and sign properties
 * hold the two serialized JSON strings and the signature. The Observable is built with
 * Observable.create, so nothing is sent until it is subscribed, and each subscription subscribes
 * to the service call again. Replies reach the subscriber in one of four forms: the Ack unchanged,
 * the reply re-serialized as a JSON string, a Boolean, or a typed bean. Failures are routed
 * through NetExceptionHandle. getInstance fixes the base URL, signing key and logging flag on its
 * first call, and init builds the HTTP stack from them once.
 */
package com.valteren.whpe.qrcode

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.CardAmountCircleExceptionRotationAckBody
import com.valteren.whpe.qrcode.bean.ack.CheckFaceWithPicBody
import com.valteren.whpe.qrcode.bean.ack.ConsumeDetailAckBody
import com.valteren.whpe.qrcode.bean.ack.ConsumeItem
import com.valteren.whpe.qrcode.bean.ack.LoadQrParamConfigAckBody
import com.valteren.whpe.qrcode.bean.ack.LoginAckBody
import com.valteren.whpe.qrcode.bean.ack.MonthCardApplyRefundAckBody
import com.valteren.whpe.qrcode.bean.ack.MonthCardPayAckBody
import com.valteren.whpe.qrcode.bean.ack.MonthCardPullQrCodeAckBody
import com.valteren.whpe.qrcode.bean.ack.PlatfromUserSyncAckBody
import com.valteren.whpe.qrcode.bean.ack.PullQrcodeAckBody
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody2
import com.valteren.whpe.qrcode.bean.ack.TradeItem
import com.valteren.whpe.qrcode.bean.ack.UnifiedOrderAckBody
import com.valteren.whpe.qrcode.bean.request.AgreeVoteRouteBody
import com.valteren.whpe.qrcode.bean.request.AliyunAuthKeyRequestBody
import com.valteren.whpe.qrcode.bean.request.AliyunOneClickLoginRequestBody
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeRequestBody
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeV2RequestBody
import com.valteren.whpe.qrcode.bean.request.ApplyRefundBody
import com.valteren.whpe.qrcode.bean.request.ApplySupplementRequestBody
import com.valteren.whpe.qrcode.bean.request.BindCodeRequestBody
import com.valteren.whpe.qrcode.bean.request.BindLaterPaytypeBody
import com.valteren.whpe.qrcode.bean.request.BindUnBindPayWayRequestBody
import com.valteren.whpe.qrcode.bean.request.BleChargeAckCallbackRequestBody
import com.valteren.whpe.qrcode.bean.request.CardAmountCircleConfirmRequestBody
import com.valteren.whpe.qrcode.bean.request.CardAmountCircleExceptionRotationRequestBody
import com.valteren.whpe.qrcode.bean.request.CardAmountCircleRequestBody
import com.valteren.whpe.qrcode.bean.request.CardCarefulRequestBody
import com.valteren.whpe.qrcode.bean.request.CardDiscountRequestBody
import com.valteren.whpe.qrcode.bean.request.CardNewApplyRequstBody
import com.valteren.whpe.qrcode.bean.request.CarefulRecordPostBody
import com.valteren.whpe.qrcode.bean.request.ChangeFaceInfoBody
import com.valteren.whpe.qrcode.bean.request.ChangePaytypeOrderBody
import com.valteren.whpe.qrcode.bean.request.CheckRealNameReqBody
import com.valteren.whpe.qrcode.bean.request.ConsumeDetailRequestBody
import com.valteren.whpe.qrcode.bean.request.ConsumeRecordRequestBody
import com.valteren.whpe.qrcode.bean.request.CustomQueryRouteBody
import com.valteren.whpe.qrcode.bean.request.FoodMealCompanyBody
import com.valteren.whpe.qrcode.bean.request.FoodMealCompanyStationBody
import com.valteren.whpe.qrcode.bean.request.FoodMealDetailBody
import com.valteren.whpe.qrcode.bean.request.FoodMealListBody
import com.valteren.whpe.qrcode.bean.request.FoodOrderListBody
import com.valteren.whpe.qrcode.bean.request.FoodOrderSubmitOrderBody
import com.valteren.whpe.qrcode.bean.request.GenerateTicketOrderInfoRequestBody
import com.valteren.whpe.qrcode.bean.request.GetQrcardListBody
import com.valteren.whpe.qrcode.bean.request.GetRefundRecordBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.HeadWithoutEmptyStringTypeAdapter
import com.valteren.whpe.qrcode.bean.request.InfoRegisterFaceBody
import com.valteren.whpe.qrcode.bean.request.InitAmountBody
import com.valteren.whpe.qrcode.bean.request.LoadQrParamConfigRequestBody
import com.valteren.whpe.qrcode.bean.request.LockTicketBody
import com.valteren.whpe.qrcode.bean.request.LoginRequestBody
import com.valteren.whpe.qrcode.bean.request.LoginTokenBody
import com.valteren.whpe.qrcode.bean.request.MTHtmlRequestBody
import com.valteren.whpe.qrcode.bean.request.NewCardRefundBody
import com.valteren.whpe.qrcode.bean.request.NewCardRequestBody
import com.valteren.whpe.qrcode.bean.request.NewsTitleRequstBody
import com.valteren.whpe.qrcode.bean.request.OrderQueryRequestBody
import com.valteren.whpe.qrcode.bean.request.PayforFaceArrearageBody
import com.valteren.whpe.qrcode.bean.request.PlatfromUserSyncRequestBody
import com.valteren.whpe.qrcode.bean.request.PretreatmentBody
import com.valteren.whpe.qrcode.bean.request.PullQrcodeRequestBody
import com.valteren.whpe.qrcode.bean.request.PullQrcodeV2RequestBody
import com.valteren.whpe.qrcode.bean.request.QrcodeStatusQueryRequestBody
import com.valteren.whpe.qrcode.bean.request.QrcodeStatusQueryV2RequestBody
import com.valteren.whpe.qrcode.bean.request.QueryBindingCodeRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryBusLinePageRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryCardCarefulRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryCardOrderRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryCardOutletsBody
import com.valteren.whpe.qrcode.bean.request.QueryChargeRecordBody
import com.valteren.whpe.qrcode.bean.request.QueryConsumeRecordRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceArrearageBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceBindRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceCardInfoVTwoBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceIdCardRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFacePhotoRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceRegisterRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryInitAliparamBody
import com.valteren.whpe.qrcode.bean.request.QueryInviteCodeRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryLineDetailRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNearStationRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewCardRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewsContentRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewsListRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryQrcardTypeListBody
import com.valteren.whpe.qrcode.bean.request.QueryRouteDetailBody
import com.valteren.whpe.qrcode.bean.request.QueryRouteRunListBody
import com.valteren.whpe.qrcode.bean.request.QueryRunDateListBody
import com.valteren.whpe.qrcode.bean.request.QuerySearchRequestBody
import com.valteren.whpe.qrcode.bean.request.QuerySmsRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryStationDetailRequestBody
import com.valteren.whpe.qrcode.bean.request.QuerySuggestRequestBody
import com.valteren.whpe.qrcode.bean.request.QuerySupplementListRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryTicketByLineIdRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryTicketByTicketIdRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryUserTicketInfoRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryUserTicketListBody
import com.valteren.whpe.qrcode.bean.request.RealNameApplyInfoBody
import com.valteren.whpe.qrcode.bean.request.RealNameReqBody
import com.valteren.whpe.qrcode.bean.request.RealNamecheckStatusBody
import com.valteren.whpe.qrcode.bean.request.RefundRequestBody
import com.valteren.whpe.qrcode.bean.request.RefundTicketBody
import com.valteren.whpe.qrcode.bean.request.RemoveTicketOrderInfoRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.SearchStationOrRouteBody
import com.valteren.whpe.qrcode.bean.request.ShowTicketBody
import com.valteren.whpe.qrcode.bean.request.StudentCardPostBody
import com.valteren.whpe.qrcode.bean.request.StudentCardRefundBody
import com.valteren.whpe.qrcode.bean.request.StudentCardSettingPostBody
import com.valteren.whpe.qrcode.bean.request.SupplementResultConfirmRequestBody
import com.valteren.whpe.qrcode.bean.request.TeamOrderBody
import com.valteren.whpe.qrcode.bean.request.TransparentRequestBody
import com.valteren.whpe.qrcode.bean.request.UnBindPaytypeBody
import com.valteren.whpe.qrcode.bean.request.UnLockTicketBody
import com.valteren.whpe.qrcode.bean.request.UnRegisterFaceBody
import com.valteren.whpe.qrcode.bean.request.UnRegisterQrcodeBody
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderRequestBody
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderV2RequestBody
import com.valteren.whpe.qrcode.bean.request.UploadLogRequestBody
import com.valteren.whpe.qrcode.utils.MD5Util
import com.valteren.whpe.qrcode.utils.ServerUrl
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import java.util.IllformedLocaleException
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Construction is private, so instances come only from getInstance. baseurl and netlog_flag are
 * read once, in init, so assigning them later changes neither the Retrofit service nor the logging
 * already built. priKey is read by every method at signing time, so a new value applies to the
 * next request built.
 */
class QrcodeRequest private constructor(var baseurl: String = "", var priKey: String = "", var netlog_flag:Boolean = false) {

    companion object {
        /**
         * Holds the single client. Once getInstance sets it, nothing in this class replaces it, so
         * arguments passed to later getInstance calls have no effect.
         */
        private var mInstance: QrcodeRequest? = null
        /**
         * Read only by the FORTEST branches of unifiedOrder and unifiedOrderV2, to fill the html
         * entry of their canned pay parameters.
         */
        private val host = "www.baidu.com"
        private val HOST = "api.transit.example"
        private val PATH = "/AppServerWhpe/"
        /**
         * Joins the scheme, HOST and PATH. PATH starts and ends with '/', so the result ends in a
         * slash, which Retrofit needs for relative endpoint paths to resolve under the base.
         * onTestLogin passes this value to getInstance.
         */
        private val BASEURL = "http://$HOST$PATH"
        /**
         * Counted in seconds, because init pairs it with TimeUnit.SECONDS for the connect, read
         * and write timeouts alike. A stalled call can therefore wait up to 100 seconds in each
         * phase before failing.
         */
        private val TIMEOUT: Long = 100

        /**
         * Starts as HOST. Nothing in this class reassigns it, so getHost returns that constant.
         */
        private var hostName: String = HOST

        /**
         * The error path of the student charge and card service builders.
         */
        private fun handleAckError(emitter: ObservableEmitter<Ack>, e:Throwable) {
            // A fresh handler is made for each failure, so no state carries over between errors.
            // Its callers are studentRideRecord and the cardService methods from getMailAddress
            // through realName, whose emitters are all typed Ack.
            val errorMessage = NetExceptionHandle<Ack>()
            errorMessage.handle(emitter, e)
        }

        public fun getHost() : String {
            return hostName
        }

        /**
         * The first call wins: whichever overload runs first builds the instance with its own
         * arguments, and every later call returns that same object. Example: getInstance(a, k1,
         * true) followed by getInstance(b) returns the client bound to a, with key k1 and body
         * logging on.
         */
        public fun getInstance(url: String, priKey : String, logflag : Boolean) : QrcodeRequest {
            // Double-checked creation. The outer test avoids taking the lock once the instance
            // exists. The inner test, repeated under the lock, stops two threads that both saw
            // null from each building a client.
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = QrcodeRequest(url, priKey, logflag)
                    }
                }
            }
            // Non-null at this point, because either an earlier call or the block above assigned
            // it.
            return mInstance!!
        }

        /**
         * Follows the same first-call-wins rule. If this overload builds the instance, netlog_flag
         * keeps its constructor default and no body logging is installed.
         */
        public fun getInstance(url: String, priKey: String) : QrcodeRequest {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = QrcodeRequest(url, priKey)
                    }
                }
            }
            return mInstance!!
        }

        /**
         * If this overload builds the instance, both the signing key and the logging flag keep
         * their constructor defaults.
         */
        public fun getInstance(url: String) : QrcodeRequest {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = QrcodeRequest(url)
                    }
                }
            }
            return mInstance!!
        }

        @JvmStatic
        fun main(args: Array<String>) {
            var mHead = Head()
            mHead.appId = "00000001CSZX"
            mHead.cityCode = "03825310"
            mHead.appVersion = "1"
            mHead.appVersion = "=="
            mHead.cityQrParamVersion = "0010"
            val gson = GsonBuilder().disableHtmlEscaping().create()
        }

        // Takes the login reply, loads the QR parameters and then places a test order
        private fun onTestLogin(head: Head, loadQrParamConfigRequestBody: LoadQrParamConfigRequestBody, loginAck: String) {
            // The login reply string is first parsed as the Ack envelope. Its data is then written
            // back to JSON and read as LoginAckBody; this round trip turns whatever generic
            // structure Gson produced for data into the typed bean.
            var ack: Ack = Gson().fromJson(loginAck, object : TypeToken<Ack>() {}.type)
            val loginAckBody: LoginAckBody = Gson().fromJson(Gson().toJson(ack.data), object : TypeToken<LoginAckBody>() {}.type)
            // uid and token are copied into the shared Head, so every request later built from
            // this Head carries the logged-in session values.
            head.uid = loginAckBody.uid
            head.token = loginAckBody.token
            // A new random UUID on each call gives every parameter request its own requestNo.
            loadQrParamConfigRequestBody.requestNo = UUID.randomUUID().toString()
            // getInstance(BASEURL) returns the existing client if one exists, otherwise it builds
            // one on BASEURL. The order is placed only inside this success callback, so it is sent
            // after the parameter reply has arrived and never when loadQrParam fails.
            getInstance(BASEURL).loadQrParam(head, loadQrParamConfigRequestBody).subscribe({
                ack = Gson().fromJson(it, object : TypeToken<Ack>() {}.type)
                val loadQrParamConfigAckBody: LoadQrParamConfigAckBody? = Gson().fromJson(ack.data, object : TypeToken<LoadQrParamConfigAckBody>() {}.type)
                // The order uses fixed payWay, payPurpose and rechargeAmount values and the same
                // Head, whose cmdType unifiedOrder sets to appUnifiedOrder before sending.
                val unifiedOrderRequestBody = UnifiedOrderRequestBody()
                unifiedOrderRequestBody.payWay = "23"
                unifiedOrderRequestBody.payPurpose = "00"
                unifiedOrderRequestBody.rechargeAmount = 1
                getInstance(BASEURL).unifiedOrder(head, unifiedOrderRequestBody).subscribe({}, {})
            }, {})
        }

        private fun onTestLoginError(it: Throwable) {}

        private fun onTestReply(it: String) {}

        private fun onTestError(it: Throwable) {}
    }

    /**
     * Shared serializer for heads, bodies and replies. disableHtmlEscaping keeps characters such
     * as '=', '<' and '&' literal instead of writing them as unicode escapes, so a value such as
     * abc== is sent exactly as written. Gson's default of leaving out null fields still applies,
     * so a body property left null is absent from data rather than sent as null.
     */
    private val mGson = GsonBuilder().disableHtmlEscaping().create()
    private val mGsonWithFilter = GsonBuilder().registerTypeAdapter(Head::class.java, HeadWithoutEmptyStringTypeAdapter()).create()

    private  var cityCode: String = ""
    private var appId: String = ""
    private var appVersion: String = ""

    /**
     * Assigned once in init. Every method except exportInsurancePolicy posts its envelope through
     * one of this service's endpoints.
     */
    private var service: QrcodeService

    // 二、基配置：
    init {
        // Base client, in which connect, read and write each time out after TIMEOUT seconds.
        var client = OkHttpClient.Builder()
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS).build()

        // When logging is requested, the client is rebuilt with the same timeouts plus a network
        // interceptor at BODY level. That interceptor logs the full request and response bodies of
        // every call, including the signed envelope and any tokens in the head.
        if(this.netlog_flag) {
            client = OkHttpClient.Builder()
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)

                .addNetworkInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .build()
        }

        // Retrofit is bound to whatever ServerUrl.of returns for baseurl. The Gson converter
        // serializes the posted JsonObject and parses replies, and the RxJava2 adapter turns each
        // endpoint into an Observable. RxJava2CallAdapterFactory.create() runs the HTTP call
        // synchronously on the subscribing thread, so callers choose the thread with subscribeOn.
        @Suppress("UNCHECKED_CAST")
        val retrofit = Retrofit.Builder()
            .baseUrl(ServerUrl.of(this.baseurl))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        // The generated QrcodeService keeps the base URL and client chosen above; neither can
        // change for this instance afterwards.
        service = retrofit.create(QrcodeService::class.java)
    }
    /**
     * When true, each method that tests it returns an Observable that emits locally built JSON and
     * makes no network call. The property is initialized after init, which does not read it.
     */
    private var FORTEST = false

    /**短信登录验证，查询和发送
     *
     */
    fun querySms(head: Head, body: QuerySmsRequestBody): Observable<String> {
        // The head is serialized to a string before this method returns, so the posted head
        // reflects its state at call time, including the cmdType set below.
        val request = Request()
        request.head = head
        request.head.cmdType = "sendCheckMsg"

        // The check value chains two MD5 digests. The first covers cityCode followed by phoneNum;
        // the second covers that digest followed by head.currentTime; the first five characters of
        // the second are kept. head.currentTime must therefore be filled before this call.
        val util = MD5Util()
        var checkvalue = ""
        try {
                var md51 = util.md5Digest(head.cityCode + body.phoneNum)
                var md52=util.md5Digest(md51 + head.currentTime)
                checkvalue = md52.substring(0, 5)
        }catch (e: Exception){
            e.printStackTrace()
            checkvalue = ""
        }

        // Set on the body before the body is converted into data below; set any later, data would
        // not contain it.
        body.checkvalue = checkvalue

        // toJsonTree followed by asJsonObject yields the JsonObject that Request.data holds.
        // asJsonObject throws IllegalStateException if the body does not serialize to a JSON
        // object.
        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data
        // Signed only after head and data are both in place, so generateSign works on the final
        // command and body.
        request.sign = request.generateSign(priKey)
        // head and data are posted as JSON strings, not nested objects. For example, head becomes
        // one quoted string containing {"cmdType":"sendCheckMsg",...} with its inner quotes
        // escaped. sign is posted as the plain signature string.
        val dataPostParam = JsonObject()
        dataPostParam.addProperty("head", mGson.toJson(request.head))
        dataPostParam.addProperty("data", mGson.toJson(request.data))
        dataPostParam.addProperty("sign", request.sign)

        // Lazy: the service call starts on each subscription, not when querySms returns. On
        // success only onNext is called here, with the reply re-serialized by mGson.
        return Observable.create { emitter ->
            service.baseService(dataPostParam).subscribe({
                emitter.onNext(mGson.toJson(it))

            }, {
                // RxJava's lambda observer also routes an exception thrown inside the success
                // lambda to this error lambda, so a failure while serializing the reply reaches
                // NetExceptionHandle too.
                NetExceptionHandle<String>().handle(emitter, it)
            })
        }
    }

    /**登录*/
    fun login(head: Head, body: LoginRequestBody): Observable<String> {
        // Follows the same envelope path as querySms, with cmdType toLogin and no check value. The
        // reply is emitted as the JSON text of whatever baseService returns; onTestLogin parses
        // that text back into Ack and LoginAckBody.
        val request = Request()
        request.head = head
        request.head.cmdType = "toLogin"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)
        val dataPostParam = JsonObject()
        dataPostParam.addProperty("head", mGson.toJson(request.head))
        dataPostParam.addProperty("data", mGson.toJson(request.data))
        dataPostParam.addProperty("sign", request.sign)

        // The inner subscription's Disposable is not handed to the emitter. Disposing the returned
        // Observable therefore does not stop the HTTP call, and a reply arriving afterwards is
        // dropped by the disposed emitter.
        return Observable.create { emitter ->
            service.baseService(dataPostParam).subscribe({
                emitter.onNext(mGson.toJson(it))

            }, {
                NetExceptionHandle<String>().handle(emitter, it)
            })
        }
    }

    /**
     * Differs from login in cmdType and in using a fresh default Gson() for the head, data and
     * reply. Unlike mGson, that Gson HTML-escapes characters such as '=', '<' and '&', so a token
     * ending in == is sent with both equals signs as unicode escapes.
     */
    fun oneClickLogin(head: Head, body: LoginTokenBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "oneClickLogin"

        // A new Gson is made on every call, and its escaping also applies to the reply string
        // emitted below.
        val gson = Gson()
        val data = gson.toJsonTree(body).asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)
        val dataPostParam = JsonObject()
        dataPostParam.addProperty("head", gson.toJson(request.head))
        dataPostParam.addProperty("data", gson.toJson(request.data))
        dataPostParam.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.baseService(dataPostParam).subscribe({
                emitter.onNext(gson.toJson(it))

            }, {
                NetExceptionHandle<String>().handle(emitter, it)
            })
        }
    }


    /**异步获取二维码生码相关参数*/
    fun loadQrParam(head: Head, body: LoadQrParamConfigRequestBody): Observable<String> {
        // Sends cityParamConfig to baseService. onTestLogin calls this after login and parses the
        // reply's data as LoadQrParamConfigAckBody.
        val request = Request()
        request.head = head
        request.head.cmdType = "cityParamConfig"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)
        val dataPostParam = JsonObject()
        dataPostParam.addProperty("head", mGson.toJson(request.head))
        dataPostParam.addProperty("data", mGson.toJson(request.data))
        dataPostParam.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.baseService(dataPostParam).subscribe({
                emitter.onNext(mGson.toJson(it))
            }, {
                NetExceptionHandle<String>().handle(emitter, it)
            })
        }
    }

    /**平台登录*/
    fun platfromLogin(head: Head, body: PlatfromUserSyncRequestBody): Observable<PlatfromUserSyncAckBody> {
        // Unlike the calls that return a string, this one inspects the reply and emits a typed
        // PlatfromUserSyncAckBody.
        val request = Request()
        request.head = head
        request.head.cmdType = "userSynchro"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)
        val dataPostParam = JsonObject()
        dataPostParam.addProperty("head", mGson.toJson(request.head))
        dataPostParam.addProperty("data", mGson.toJson(request.data))
        dataPostParam.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.baseService(dataPostParam).subscribe({
                // Only replies flagged isSuccess are converted; any other reply becomes an error
                // before reaching the parser.
                if (it.isSuccess) {
                    // data is written back to JSON and read into the bean, which turns the generic
                    // structure Gson produced for data into PlatfromUserSyncAckBody fields.
                    val dataString = mGson.toJson(it.data?: "")
                    val m = mGson.fromJson(dataString, object : TypeToken<PlatfromUserSyncAckBody>() {}.type) as PlatfromUserSyncAckBody
                    emitter.onNext(m)
                } else {
                    // A refused sync goes straight to onError, bypassing NetExceptionHandle, as an
                    // IllegalArgumentException. Its message is the text of respCode and its cause
                    // carries respMsg. Example: respCode 7 with respMsg "bad token" gives the
                    // message "7", and the cause's message is "bad token".
                    emitter.onError(IllegalArgumentException(it.respCode.toString(), IllformedLocaleException(it.respMsg.toString())))
                }
            }, {
                // Transport failures, unlike refusals, pass through NetExceptionHandle.
                NetExceptionHandle<PlatfromUserSyncAckBody>().handle(emitter, it)
            })
        }
    }

    /**
     * Sends cardInfoCheck to qrcodeService. queryCardInfoV2 sends the V2 command, with its own
     * body type, to the same endpoint.
     */
    fun queryCardInfo(head: Head, body: QrcodeStatusQueryRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "cardInfoCheck"

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)
        val dataPostParam = JsonObject()
        dataPostParam.addProperty("head", mGson.toJson(request.head))
        dataPostParam.addProperty("data", mGson.toJson(request.data))
        dataPostParam.addProperty("sign", request.sign)

        // In the FORTEST path, mGson serializes a bare Any() as {}, so the subscriber receives the
        // string "{}" and no request is sent.
        if (FORTEST) {
            return Observable.create { emitter ->
                emitter.onNext(mGson.toJson(Any()))
            }
        } else {
            return Observable.create { emitter ->
                service.qrcodeService(dataPostParam).subscribe({
                    emitter.onNext(mGson.toJson(it))

                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
            }
        }
    }

    /**
     * 1. 二维码状态查询
     */
    fun queryCardInfoV2(head: Head, body: QrcodeStatusQueryV2RequestBody)
    : Observable<String> {

        // Sends cardInfoCheckV2 to qrcodeService. The envelope is built and signed before the
        // FORTEST check, so signing runs even when the canned reply is returned.
        val request = Request()
        request.head = head
        request.head.cmdType = "cardInfoCheckV2"

        var jo = mGson.toJsonTree(body)
        request.data = jo.asJsonObject
        request.sign = request.generateSign(priKey)

        val json: JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // Returns before the network path, emitting "{}".
        if (FORTEST) {
            return Observable.create { emitter ->

                val back = Any() //模拟接口返回
                emitter.onNext(mGson.toJson(back))
            }
        }

        // Each subscription subscribes to qrcodeService again, so subscribing twice sends the same
        // signed envelope twice.
        return Observable.create { emitter ->
            service.qrcodeService(json)
                .subscribe({

                    emitter.onNext(mGson.toJson(it))

                }, { e ->
                    NetExceptionHandle<String>().handle(emitter, e)
                })

        }
    }

    /**
     * 2. 二维码开卡
     */
    fun applyQrCard(head: Head, body: ApplyQrcodeRequestBody)
    : Observable<String> {

        // Sends openQrCard to qrcodeService, with the same build, FORTEST and reply handling as
        // queryCardInfoV2.
        val request = Request()
        request.head = head
        request.head.cmdType = "openQrCard"

        // The body's non-null fields become data. mGson leaves out nulls, so optional fields left
        // null are absent from data rather than sent as null.
        var jo = mGson.toJsonTree(body)
        request.data = jo.asJsonObject
        request.sign = request.generateSign(priKey)

        val json: JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        if (FORTEST) {
            return Observable.create { emitter ->

                val back = Any() //模拟接口返回
                emitter.onNext(mGson.toJson(back))
            }
        }

        return Observable.create { emitter ->
            service.qrcodeService(json)
                .subscribe({

                    emitter.onNext(mGson.toJson(it))

                }, { e ->
                    NetExceptionHandle<String>().handle(emitter, e)
                })

        }
    }

    /**
     * Sends openQrCardV2 with its own V2 body; everything else matches applyQrCard.
     */
    fun applyQrCardV2(head: Head, body: ApplyQrcodeV2RequestBody)
    : Observable<String> {

        val request = Request()
        request.head = head
        request.head.cmdType = "openQrCardV2"

        var jo = mGson.toJsonTree(body)
        request.data = jo.asJsonObject
        request.sign = request.generateSign(priKey)

        val json: JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        if (FORTEST) {
            return Observable.create { emitter ->

                val back = Any() //模拟接口返回
                emitter.onNext(mGson.toJson(back))
            }
        }

        return Observable.create { emitter ->
            service.qrcodeService(json)
                .subscribe({

                    emitter.onNext(mGson.toJson(it))

                }, { e ->
                    NetExceptionHandle<String>().handle(emitter, e)
                })

        }
    }

    /**
     * 3. 获取二维码
     */
    fun pullQrcode(head: Head, body: PullQrcodeRequestBody)
    : Observable<String> {

        // Sends pullQrCode to qrcodeService.
        val request = Request()
        request.head = head
        request.head.cmdType = "pullQrCode"

        var jo = mGson.toJsonTree(body)
        request.data = jo.asJsonObject
        request.sign = request.generateSign(priKey)

        val json: JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // The FORTEST path builds a PullQrcodeAckBody holding a fixed qrData string and emits its
        // JSON instead of calling the server.
        if (FORTEST) {
            val back = PullQrcodeAckBody().apply {
                qrData = "80020810000000000000011000000000000000000110000001100000010100050000F8410BABB61F04CE4E2636CDC8D537791309DC98338C52BDA309A4EBDA444B912030123101200101001FBAA596B117344870418AE00C3AFA0BC43F5602E406259EA94F96DD2D7C734E4275D91DB83F5AB56271404EF50322BB7592FBCDD74BBD0FBFCCC08898CE94994A911A2300A177C6FBF2C9F01390A5ED8325716B5AAA8C893D4BDC459EB4623A9C4A309AEC60FE28082A9CA68D16C3FB5BD6DC7F7DEED7BAE6A948DA9A3374E5D74C4B68E9"
            } //模拟接口返回
            return Observable.create { emitter ->

                emitter.onNext(mGson.toJson(back))
            }
        }

        // On the live path, the qrcodeService reply is emitted as mGson text; reading it as
        // PullQrcodeAckBody is left to the subscriber.
        return Observable.create { emitter ->
            service.qrcodeService(json)
                .subscribe({

                    emitter.onNext(mGson.toJson(it))

                }, { e ->
                    NetExceptionHandle<String>().handle(emitter, e)
                })

        }
    }

    /**
     * Sends pullQrCodeV2 with a V2 body. The FORTEST reply is the same fixed PullQrcodeAckBody as
     * in pullQrcode.
     */
    fun pullQrCodeV2(head: Head, body: PullQrcodeV2RequestBody)
    : Observable<String> {

        val request = Request()
        request.head = head
        request.head.cmdType = "pullQrCodeV2"

        var jo = mGson.toJsonTree(body)
        request.data = jo.asJsonObject
        request.sign = request.generateSign(priKey)

        val json: JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        if (FORTEST) {
            val back = PullQrcodeAckBody().apply {
                qrData = "80020810000000000000011000000000000000000110000001100000010100050000F8410BABB61F04CE4E2636CDC8D537791309DC98338C52BDA309A4EBDA444B912030123101200101001FBAA596B117344870418AE00C3AFA0BC43F5602E406259EA94F96DD2D7C734E4275D91DB83F5AB56271404EF50322BB7592FBCDD74BBD0FBFCCC08898CE94994A911A2300A177C6FBF2C9F01390A5ED8325716B5AAA8C893D4BDC459EB4623A9C4A309AEC60FE28082A9CA68D16C3FB5BD6DC7F7DEED7BAE6A948DA9A3374E5D74C4B68E9"
            } //模拟接口返回
            return Observable.create { emitter ->

                emitter.onNext(mGson.toJson(back))
            }
        }

        return Observable.create { emitter ->
            service.qrcodeService(json)
                .subscribe({

                    emitter.onNext(mGson.toJson(it))

                }, { e ->
                    NetExceptionHandle<String>().handle(emitter, e)
                })

        }
    }

    /**
     * 4. 扣费记录查询
     */
    fun consumeRecord(head: Head, body: ConsumeRecordRequestBody)
    : Observable<String> {

        // Sends consumeRecord to qrcodeService. There is no FORTEST branch, so this method always
        // performs the call. queryConsumeRecord sends the same cmdType with
        // QueryConsumeRecordRequestBody.
        val request = Request()
        request.head = head
        request.head.cmdType = "consumeRecord"

        var jo = mGson.toJsonTree(body)
        request.data = jo.asJsonObject
        request.sign = request.generateSign(priKey)

        val json: JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.qrcodeService(json)
                .subscribe({

                    emitter.onNext(mGson.toJson(it))

                }, { e ->
                    NetExceptionHandle<String>().handle(emitter, e)
                })

        }
    }

    /**
     * Sends sourceDetailed to qrcodeService. Its FORTEST reply depends on body.sourceType.
     */
    fun consumeDetailQuery(head: Head, body: ConsumeDetailRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "sourceDetailed"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        if (FORTEST) {
            val data = ConsumeDetailAckBody()
            // Canned data by sourceType: "oweData" adds one ConsumeItem to oweData, "tradeData"
            // adds one TradeItem to tradeData, and "budData" adds one ConsumeItem to busData. Any
            // other value, null included, emits the ConsumeDetailAckBody with nothing added.
            if ("oweData" == body.sourceType) {
                val item = ConsumeItem()
                item.tableTradeNo = "123456789"
                item.amount = 100
                item.orderStatus = "00"
                item.consumeTime = "20181010121010"
                item.routeNo = "100"
                item.terminalNo = "64001000"
                item.cityCode = "0027"
                item.cityCode = "武汉"
                data.oweData.add(item)
            } else if ("tradeData" == body.sourceType) {
                val item = TradeItem()
                item.tradeTime = "20181001120000"
                item.tradeType = "00"
                item.tradePayWay = "01"
                item.tradeAmount = 200

                data.tradeData.add(item)
            } else if ("budData" == body.sourceType) {
                val item = ConsumeItem()
                item.tableTradeNo = "123456789"
                item.amount = 100
                item.orderStatus = "00"
                item.consumeTime = "20181010121010"
                item.routeNo = "100"
                item.terminalNo = "64001000"
                item.cityCode = "0027"
                item.cityCode = "武汉"
                data.busData.add(item)
            }
            return Observable.create<String> { t ->
                t.onNext(mGson.toJson(data))
            }
        }


        // The error handler is typed Any while the emitter carries String. Generic types are
        // erased at runtime, so the same emitter still receives the error.
        return Observable.create { emitter ->
            service.qrcodeService(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }

    /**
     * Sends appUnifiedOrder to the pay endpoint. The reply is re-serialized to a string without
     * inspection, so a refused order still arrives through onNext and must be checked by the
     * caller.
     */
    fun unifiedOrder(head: Head, body: UnifiedOrderRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "appUnifiedOrder"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        // The FORTEST reply is a UnifiedOrderAckBody with fixed card and merchant order numbers
        // and an html entry in payParam built from the host constant, emitted as JSON.
        if (FORTEST) {
            return Observable.create { emitter ->
                val ack = UnifiedOrderAckBody()
                ack.cardNo = "74185296307418529630"
                ack.payParam.addProperty("html", "http://" + host)
                ack.merchantOrderNo = "20181010101010123456789"
                emitter.onNext(mGson.toJson(ack))
            }
        }

        return Observable.create { emitter ->
            service.pay(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }

    /**
     * Sends appUnifiedOrderV2 with UnifiedOrderV2RequestBody. The pay endpoint, FORTEST reply and
     * error path match unifiedOrder.
     */
    fun unifiedOrderV2(head: Head, body: UnifiedOrderV2RequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "appUnifiedOrderV2"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        if (FORTEST) {
            return Observable.create { emitter ->
                val ack = UnifiedOrderAckBody()
                ack.cardNo = "74185296307418529630"
                ack.payParam.addProperty("html", "http://" + host)
                ack.merchantOrderNo = "20181010101010123456789"
                emitter.onNext(mGson.toJson(ack))
            }
        }

        return Observable.create { emitter ->
            service.pay(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }

    /**
     * A single cmdType, operateUserPayWay, is used for both binding and unbinding; from the client
     * side, only the BindUnBindPayWayRequestBody differs between the two. It goes to the pay
     * endpoint.
     */
    fun bindOrUnbindPayWay(head: Head, body: BindUnBindPayWayRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "operateUserPayWay"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.pay(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }

    /**
     * Sends rebackDeposit to the pay endpoint. The reply is not inspected here, so a non-success
     * reply code still arrives through onNext.
     */
    fun refund(head: Head, body: RefundRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "rebackDeposit"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.pay(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }

    /**
     * Sends queryOrder to the pay endpoint, with the same envelope and reply handling as refund.
     */
    fun queryOder(head: Head, body: OrderQueryRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryOrder"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.pay(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }

    /**
     * Needs no body from the caller: data is a JsonObject holding only a random UUID requestNo.
     * Every call therefore signs and sends a different data string, even with the same Head.
     */
    fun versionCheck(head: Head): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "versionCheck"
        val body = JsonObject();
        body.addProperty("requestNo", UUID.randomUUID().toString())
        // toJsonTree on a JsonObject returns a JsonObject with the same content, so asJsonObject
        // cannot throw here.
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        // Goes to baseService. The reply text is emitted as is, so the caller inspects it to learn
        // the version result.
        return Observable.create { emitter ->
            service.baseService(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }

    /**
     * Sends mtHtmlBackUrl to the meiTuanHtml endpoint. transparent and transparentWithoutLogin
     * reuse that endpoint with other commands.
     */
    fun meiTuanHtml(head: Head, body: MTHtmlRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "mtHtmlBackUrl"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val object1 = JsonObject()
        object1.addProperty("head", mGson.toJson(request.head))
        object1.addProperty("data", mGson.toJson(request.data))
        object1.addProperty("sign", request.sign)
        // The emitter is cast to ObservableEmitter<Any> only to match the handler's type
        // parameter. The cast is unchecked and erased at runtime, so it cannot throw.
        return Observable.create { e ->
            service.meiTuanHtml(object1).subscribe({ ack ->
                e.onNext(mGson.toJson(ack))
            }) { throwable -> NetExceptionHandle<Any>().handle(e as ObservableEmitter<Any>, throwable) }
        }
    }

    /**
     * Sends passThrough to the same endpoint as meiTuanHtml. The TransparentRequestBody is
     * serialized into data like any other body.
     */
    fun transparent(head: Head, body: TransparentRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "passThrough"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val object1 = JsonObject()
        object1.addProperty("head", mGson.toJson(request.head))
        object1.addProperty("data", mGson.toJson(request.data))
        object1.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.meiTuanHtml(object1).subscribe({ ack ->
                e.onNext(mGson.toJson(ack))
            }) { throwable -> NetExceptionHandle<Any>().handle(e as ObservableEmitter<Any>, throwable) }
        }
    }

    /**
     * Matches transparent except for cmdType passThroughFree. The Head is still serialized and
     * signed in full, so any uid or token it holds is sent as well.
     */
    fun transparentWithoutLogin(head: Head, body: TransparentRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "passThroughFree"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val object1 = JsonObject()
        object1.addProperty("head", mGson.toJson(request.head))
        object1.addProperty("data", mGson.toJson(request.data))
        object1.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.meiTuanHtml(object1).subscribe({ ack ->
                e.onNext(mGson.toJson(ack))
            }) { throwable -> NetExceptionHandle<Any>().handle(e as ObservableEmitter<Any>, throwable) }
        }
    }

    /**
     * Sends querySupplementOrder to the cpuCard endpoint and emits the Ack unchanged, so the
     * caller checks isSuccess and reads data itself. querySupplementList sends the same command to
     * cardService and returns text.
     */
    fun queryCardOrder(head: Head, body: QueryCardOrderRequestBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "querySupplementOrder"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val object1 = JsonObject()
        object1.addProperty("head", mGson.toJson(request.head))
        object1.addProperty("data", mGson.toJson(request.data))
        object1.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.cpuCard(object1).subscribe({ ack ->
                e.onNext(ack)
            }) { throwable -> NetExceptionHandle<Any>().handle(e as ObservableEmitter<Any>, throwable) }
        }
    }

    /**
     * Sends cpuSupplement to cpuCard and passes the Ack through. applySupplement sends the same
     * cmdType to cardService with ApplySupplementRequestBody.
     */
    fun cardAmountCircleRequest(head: Head, body: CardAmountCircleRequestBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "cpuSupplement"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val object1 = JsonObject()
        object1.addProperty("head", mGson.toJson(request.head))
        object1.addProperty("data", mGson.toJson(request.data))
        object1.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.cpuCard(object1).subscribe({ ack ->
                e.onNext(ack)
            }) { throwable -> NetExceptionHandle<Any>().handle(e as ObservableEmitter<Any>, throwable) }
        }
    }

    //交易完成确认
    fun cpuAmountCircleConfirm(head: Head, body: CardAmountCircleConfirmRequestBody): Observable<Boolean> {
        // Sends cpuResultMakeSure to cpuCard, the same command that supplementResultConfirm sends
        // to cardService.
        val request = Request()
        request.head = head
        request.head.cmdType = "cpuResultMakeSure"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val object1 = JsonObject()
        object1.addProperty("head", mGson.toJson(request.head))
        object1.addProperty("data", mGson.toJson(request.data))
        object1.addProperty("sign", request.sign)
        // Reduces the reply to ack.isSuccess. A server refusal is emitted as false through onNext;
        // only failures from the call itself or from the success lambda reach NetExceptionHandle.
        return Observable.create { e ->
            service.cpuCard(object1).subscribe({ ack ->
                e.onNext(ack.isSuccess.also {  })
            }) { throwable -> NetExceptionHandle<Any>().handle(e as ObservableEmitter<Any>, throwable) }
        }
    }

    /**
     * Sends cpuExceptionBack to cpuCard. Only the reply's data is emitted, mapped onto
     * CardAmountCircleExceptionRotationAckBody, so the subscriber sees neither isSuccess nor the
     * response codes.
     */
    fun cardAmountCircleExceptionRatation(head: Head,
                                          body: CardAmountCircleExceptionRotationRequestBody): Observable<CardAmountCircleExceptionRotationAckBody> {
        val request = Request()
        request.head = head
        request.head.cmdType = "cpuExceptionBack"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val object1 = JsonObject()
        object1.addProperty("head", mGson.toJson(request.head))
        object1.addProperty("data", mGson.toJson(request.data))
        object1.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.cpuCard(object1).subscribe({ ack ->
                e.onNext(mGson.fromJson(mGson.toJson(ack?.data ?: ""),
                        object : TypeToken<CardAmountCircleExceptionRotationAckBody>() {}.type))
            }) { throwable -> NetExceptionHandle<Any>().handle(e as ObservableEmitter<Any>, throwable) }
        }
    }

    /**
     * Sends bluetoolthRsultConfirm, spelled exactly as written, to cpuCard, reporting a
     * BleChargeAckCallbackRequestBody. The Ack is emitted as received.
     */
    fun chargeResultCallBack(head: Head, body: BleChargeAckCallbackRequestBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "bluetoolthRsultConfirm"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val object1 = JsonObject()
        object1.addProperty("head", mGson.toJson(request.head))
        object1.addProperty("data", mGson.toJson(request.data))
        object1.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.cpuCard(object1).subscribe({ ack -> e.onNext(ack) }
            ) { throwable -> NetExceptionHandle<Any>().handle(e as ObservableEmitter<Any>, throwable) }
        }
    }

    private fun handleVersionCheckError(emitter: ObservableEmitter<Any>, e: Throwable) {
        NetExceptionHandle<Any>().handle(emitter, e)
    }

    /**
     * Sends showNewsContentList to the news endpoint and maps the reply's data to
     * QueryNewsListAckBody. Only data is kept, so reply codes are not visible to the subscriber.
     */
    fun queryNewsList(head: Head, body: QueryNewsListRequestBody): Observable<QueryNewsListAckBody> {

        var request = Request()
        request.head = head
        request.head.cmdType = "showNewsContentList"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)

        // The lambda's implicit it is the emitter, which is why the inner handlers name their own
        // values rsp and e.
        return Observable.create {
            service.news(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.fromJson(mGson.toJson(rsp?.data ?: ""), object : TypeToken<QueryNewsListAckBody>() {}.type))
                    }, { e ->
                        NetExceptionHandle<QueryNewsListAckBody>().handle(it, e)
                    })
        }


    }

    /**
     * Sends the same showNewsContentList command, but to qrcodeService, and emits the whole reply
     * as JSON text instead of a typed body.
     */
    fun queryNewsList(head: Head, body: QueryNewsListRequestBody, type: String): Observable<String> {

        var request = Request()
        request.head = head
        request.head.cmdType = "showNewsContentList"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)

        return Observable.create {
            service.qrcodeService(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.toJson(rsp))
                    }, { e ->
                        NetExceptionHandle<String>().handle(it, e)
                    })
        }
    }

    /**
     * Sends queryNewsListByPage to news and maps the reply's data to QueryNewsListAckBody2. It
     * takes the same QueryNewsListRequestBody as queryNewsList.
     */
    fun queryNewsListByPage(head: Head, body: QueryNewsListRequestBody): Observable<QueryNewsListAckBody2> {

        var request = Request()
        request.head = head
        request.head.cmdType = "queryNewsListByPage"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)

        return Observable.create {
            service.news(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.fromJson(mGson.toJson(rsp?.data ?: ""), object : TypeToken<QueryNewsListAckBody2>() {}.type))
                    }, { e ->
                        NetExceptionHandle<QueryNewsListAckBody2>().handle(it, e)
                    })
        }


    }

    /**
     * Sends queryNewsContent to news and maps data to QueryNewsContentAckBody. A null reply or
     * data takes the same empty-string path as in cardAmountCircleExceptionRatation.
     */
    fun queryNewsDetail(head: Head, body: QueryNewsContentRequestBody): Observable<QueryNewsContentAckBody> {
        var request = Request()

        request.head = head
        request.head.cmdType = "queryNewsContent"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)


        return Observable.create {

            service.news(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.fromJson(mGson.toJson(rsp?.data
                                ?: ""), object : TypeToken<QueryNewsContentAckBody>() {}.type)

                        )
                    }, { e ->
                        NetExceptionHandle<QueryNewsContentAckBody>().handle(it, e)
                    })
        }
    }

    /**
     * Sends queryBusLinePage to the bus endpoint. That endpoint also serves queryTicketByLineId,
     * generateTicketOrderInfo, removeTicketOrderInfo, queryUserTicketInfo and
     * queryTicketByTicketId, and each of them emits the reply's JSON text.
     */
    fun queryBusLine(head: Head, body: QueryBusLinePageRequestBody): Observable<String> {
        var request = Request()

        request.head = head
        request.head.cmdType = "queryBusLinePage"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)


        return Observable.create {

            service.bus(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.toJson(rsp))
                    }, { e ->
                        NetExceptionHandle<String>().handle(it, e)
                    })
        }

    }

    /**
     * Sends queryTicketsByLineId to bus. The QueryTicketByLineIdRequestBody becomes data, and the
     * reply is returned as text.
     */
    fun queryTicketByLineId(head: Head, body: QueryTicketByLineIdRequestBody): Observable<String> {
        var request = Request()

        request.head = head
        request.head.cmdType = "queryTicketsByLineId"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)


        return Observable.create {

            service.bus(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.toJson(rsp))
                    }, { e ->
                        NetExceptionHandle<String>().handle(it, e)
                    })
        }

    }

    /**
     * Sends generateTicketOrderInfo to bus. Subscribing again sends the same signed order envelope
     * a second time.
     */
    fun generateTicketOrderInfo(head: Head, body: GenerateTicketOrderInfoRequestBody): Observable<String> {
        var request = Request()

        request.head = head
        request.head.cmdType = "generateTicketOrderInfo"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)


        return Observable.create {

            service.bus(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.toJson(rsp))
                    }, { e ->
                        NetExceptionHandle<String>().handle(it, e)
                    })
        }

    }

    /**
     * Sends removeTicketOrderInfo to bus, with the same envelope and string reply as
     * generateTicketOrderInfo.
     */
    fun removeTicketOrderInfo(head: Head, body: RemoveTicketOrderInfoRequestBody): Observable<String> {
        var request = Request()

        request.head = head
        request.head.cmdType = "removeTicketOrderInfo"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)


        return Observable.create {

            service.bus(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.toJson(rsp))
                    }, { e ->
                        NetExceptionHandle<String>().handle(it, e)
                    })
        }

    }

    /**
     * 查询优惠券信息（ 包括订历史订单，未使用的订单情况）
     */
    fun queryUserTicketInfo(head: Head, body: QueryUserTicketInfoRequestBody): Observable<String> {
        // Sends queryUserTicketInfo to bus and emits the reply's JSON text.
        val request = Request()
        request.head = head
        request.head.cmdType = "queryUserTicketInfo"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
                service
                    .bus(json)
                    .subscribe({
                        emitter.onNext(mGson.toJson(it))
                    }, {
                        NetExceptionHandle<String>().handle(emitter, it)
                    })
        }
    }

    /**
     * 查询优惠券详情
     */
    fun queryTicketByTicketId(head: Head, body: QueryTicketByTicketIdRequestBody): Observable<String> {
        // Sends querTicketByTicketId to bus. The cmdType string is sent exactly as written, so
        // editing it changes the command name the request carries.
        val request = Request()
        request.head = head
        request.head.cmdType = "querTicketByTicketId"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
                service
                    .bus(json)
                    .subscribe({
                        emitter.onNext(mGson.toJson(it))
                    }, {
                        NetExceptionHandle<String>().handle(emitter, it)
                    })
        }
    }

    /**
     * 绑定推荐码
     */
    fun bindCode(head: Head, body: BindCodeRequestBody): Observable<String> {
        // Sends bindingCode to the inviteCode endpoint, which it shares with queryBindingCode and
        // queryInvitCode.
        val request = Request()
        request.head = head
        request.head.cmdType = "bindingCode"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service
                .inviteCode(json)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
        }
    }

    /**
     * 获取绑定推荐码的情况
     */
    fun queryBindingCode(head: Head, body: QueryBindingCodeRequestBody): Observable<String> {
        // Sends queryBindingCode to inviteCode and returns the reply as text.
        val request = Request()
        request.head = head
        request.head.cmdType = "queryBindingCode"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service
                .inviteCode(json)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
        }
    }

    /**
     * 获取自己的推荐码（邀请码）
     */
    fun queryInvitCode(head: Head, body: QueryInviteCodeRequestBody): Observable<String> {
        // Sends queryInviteCode to inviteCode. The method name and the cmdType are spelled
        // differently; the cmdType is what gets sent.
        val request = Request()
        request.head = head
        request.head.cmdType = "queryInviteCode"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service
                .inviteCode(json)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
        }
    }

    /**
     * 卡实名认证
     */
    fun cardCareful(head: Head, body: CardCarefulRequestBody): Observable<String> {
        // Sends cardReview to cardService, one of many commands this class posts to that endpoint.
        // In the request, the head's cmdType is what tells these commands apart.
        val request = Request()
        request.head = head
        request.head.cmdType = "cardReview"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service
                .cardService(json)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
        }
    }

    /**
     * 获取用户实名认证信息
     */
    fun queryCardCareful(head: Head, body: QueryCardCarefulRequestBody): Observable<String> {
        // Sends queryCardReview to cardService and returns the reply as text.
        val request = Request()
        request.head = head
        request.head.cmdType = "queryCardReview"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service
                .cardService(json)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
        }
    }

    /**
     * 获取用户实心卡进度
     */
    fun queryNewCardProgress(head: Head, body: QueryNewCardRequestBody): Observable<String> {
        // Sends queryNewCardApply to cardService. It is the read side of newCard, which sends
        // newCardApply.
        val request = Request()
        request.head = head
        request.head.cmdType = "queryNewCardApply"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service
                .cardService(json)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
        }
    }

    /**
     * 申请实心卡
     */
    fun newCard(head: Head, body: NewCardRequestBody): Observable<String> {
        // Sends newCardApply. The subscribe work is moved into newCardEmit, which receives the
        // finished envelope.
        val request = Request()
        request.head = head
        request.head.cmdType = "newCardApply"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create {
            newCardEmit(json, it)
        }
    }

    /**
     * Subscribes cardService with a prepared envelope and forwards either the reply as JSON text
     * or the failure to NetExceptionHandle. It runs once per subscription to newCard's Observable.
     */
    private fun newCardEmit(json: JsonObject, emitter: ObservableEmitter<String>) {
        service.cardService(json).subscribe({
            emitter.onNext(mGson.toJson(it))
        }, {
            NetExceptionHandle<String>().handle(emitter, it)
        })
    }

    /**
     * Sends idNoUnique to faceService, which it shares with facePhotoCheck, facetotal,
     * faceRegister and faceBind. Each returns the reply as JSON text.
     */
    fun faceIdcardCheck(head: Head,body: QueryFaceIdCardRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="idNoUnique"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.faceService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    /**
     * Sends personImageEnable to faceService.
     */
    fun facePhotoCheck(head: Head,body: QueryFacePhotoRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="personImageEnable"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.faceService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    /**
     * Sends queryRegister to faceService. The method name differs from the command it sends.
     */
    fun facetotal(head: Head,body: QueryFaceRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="queryRegister"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.faceService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    /**
     * Sends register to faceService. unRegisterFace sends the opposite command to its own
     * endpoint.
     */
    fun faceRegister(head: Head,body: QueryFaceRegisterRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="register"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.faceService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    /**
     * Sends bindCard to faceService.
     */
    fun faceBind(head: Head,body: QueryFaceBindRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="bindCard"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.faceService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    /**
     * Sends nearby to timeBusService, the endpoint also used by stationOrLineSearch, stationDetail
     * and lineDetail.
     */
    fun nearStation(head: Head,body: QueryNearStationRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="nearby"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.timeBusService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    /**
     * Sends search to timeBusService. One command covers both stations and lines, selected through
     * QuerySearchRequestBody.
     */
    fun stationOrLineSearch(head: Head,body: QuerySearchRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="search"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.timeBusService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    /**
     * Sends stationDetail to timeBusService.
     */
    fun stationDetail(head: Head,body: QueryStationDetailRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="stationDetail"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.timeBusService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    /**
     * 公交线路详情查询服务
     */
    fun lineDetail(head: Head, body: QueryLineDetailRequestBody): Observable<String> {
        // Sends lineDetail to timeBusService. The local named recharge is simply the envelope.
        var request = Request()
        request.head = head
        request.head.cmdType = "lineDetail"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        var recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.timeBusService(recharge).subscribe({ it ->
                e.onNext(mGson.toJson(it))
            }, {
                val error = NetExceptionHandle<String>()
                error.handle(e, it)
            })
        }
    }

    /**
     * 意见反馈服务
     */
    fun message(head: Head, body: QuerySuggestRequestBody): Observable<String> {
        // Sends submitSuggest to the suggest endpoint.
        val request = Request()
        request.head = head
        request.head.cmdType = "submitSuggest"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.suggest(recharge).subscribe({ it ->
                e.onNext(mGson.toJson(it))
            }, {
                val error = NetExceptionHandle<String>()
                error.handle(e, it)
            })
        }
    }

    /**
     * Posts the same body type to suggest but sets no cmdType, so the head carries whatever
     * cmdType the given Head already holds.
     */
    fun messageNew(head: Head, body: QuerySuggestRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.suggest(recharge).subscribe({ it ->
                e.onNext(mGson.toJson(it))
            }, {
                val error = NetExceptionHandle<String>()
                error.handle(e, it)
            })
        }
    }

    /**
     * 卡片充值记录查询服务
     */
    fun chargeHistory(head: Head, body: QueryChargeRecordBody): Observable<String> {
        // Sends entityChargeHistory to the chargeHistory endpoint and returns text.
        // querryCardChargeHistory and querryCardCarefulHistory send the same cmdType there with
        // other bodies and return Ack.
        val request = Request()
        request.head = head
        request.head.cmdType = "entityChargeHistory"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.chargeHistory(recharge).subscribe({ it ->
                e.onNext(mGson.toJson(it))
            }, {
                val error = NetExceptionHandle<String>()
                error.handle(e, it)
            })
        }
    }

    /**
     * 卡片可用充值网点接口
     */
    fun queryCardOutlets(head: Head, body: QueryCardOutletsBody): Observable<Ack> {
        // Sends queryCardOutlets to the chargeHistory endpoint and emits the Ack object itself.
        val request = Request()
        request.head = head
        request.head.cmdType = "queryCardOutlets"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.chargeHistory(recharge).subscribe({ it ->
                e.onNext(it)
            }, {
                val error = NetExceptionHandle<Ack>()
                error.handle(e, it)
            })
        }
    }

    /**
     * 公交服务新闻查询接口
     */
    fun getNewsTitle(head: Head, body: NewsTitleRequstBody): Observable<Ack> {
        // Sends queryNewSpace to the getNewsTitle endpoint with a typed body. The queryNewSpace
        // method sends the same cmdType to news with only a pageId.
        val request = Request()
        request.head = head
        request.head.cmdType = "queryNewSpace"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.getNewsTitle(recharge).subscribe({ it ->
                e.onNext(it)
            }, {
                val error = NetExceptionHandle<Ack>()
                error.handle(e, it)
            })
        }
    }

    /**
     * 用户退款申请接口
     */
    fun applyRefund(head: Head, body: ApplyRefundBody): Observable<Ack> {
        // Sets no cmdType, so the head keeps whatever cmdType the given Head holds. The
        // applyRefund endpoint receives the envelope.
        val request = Request()
        request.head = head
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.applyRefund(recharge).subscribe({ it ->
                e.onNext(it)
            }, {
                val error = NetExceptionHandle<Ack>()
                error.handle(e, it)
            })
        }
    }

    //退款记录查询
    fun getRefundRecord(head: Head, body: GetRefundRecordBody): Observable<Ack> {
        // Like applyRefund, sets no cmdType. It posts to getRefundRecord and emits the Ack as
        // received.
        val request = Request()
        request.head = head
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.getRefundRecord(recharge).subscribe({ it ->
                e.onNext(it)
            }, {
                val error = NetExceptionHandle<Ack>()
                error.handle(e, it)
            })
        }
    }

    /**
     * 卡片充值记录
     */
    fun querryCardChargeHistory(head: Head, body: Any): Observable<Ack> {
        // Accepts any body. If the body serializes to something other than a JSON object, such as
        // a String or a List, toJsonTree(...).asJsonObject throws IllegalStateException right
        // here, before any Observable exists.
        val request = Request()
        request.head = head
        request.head.cmdType = "entityChargeHistory"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.chargeHistory(recharge).subscribe({ it ->
                e.onNext(it)
            }, {
                val error = NetExceptionHandle<Ack>()
                error.handle(e, it)
            })
        }
    }

    /**
     * CheckResult lint flags the ignored Disposable from subscribe; the annotation silences that
     * check. The method sends entityChargeHistory with CarefulRecordPostBody to chargeHistory and
     * emits the Ack as received.
     */
    @SuppressLint("CheckResult")
    fun querryCardCarefulHistory(head: Head, body: CarefulRecordPostBody) : Observable<Ack> {
        var request = Request()
        request.head = head
        request.head.cmdType = "entityChargeHistory"

        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        var jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.chargeHistory(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(ack)},
                    { e -> val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Sends querySupplementOrder to cardService and returns the reply as text. queryCardOrder
     * sends the same command to cpuCard and returns Ack.
     */
    @SuppressLint("CheckResult")
    fun querySupplementList(head: Head, body: QuerySupplementListRequestBody) : Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "querySupplementOrder"

        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        // Prints the whole envelope, sign included, to standard output on every call, whatever
        // netlog_flag says.
        println("--> request = ${mGson.toJson(jsonObject)}")
        return Observable.create { emitter ->
            service.cardService(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(mGson.toJson(ack))},
                    { e -> val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Sends cpuSupplement to cardService; it is the string-returning counterpart of
     * cardAmountCircleRequest. Its envelope is printed the same way.
     */
    @SuppressLint("CheckResult")
    fun applySupplement(head: Head, body: ApplySupplementRequestBody) : Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "cpuSupplement"

        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        println("--> request = ${mGson.toJson(jsonObject)}")
        return Observable.create { emitter ->
            service.cardService(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(mGson.toJson(ack))},
                    { e -> val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Sends cpuResultMakeSure to cardService and returns the reply text, not the Boolean that
     * cpuAmountCircleConfirm derives.
     */
    @SuppressLint("CheckResult")
    fun supplementResultConfirm(head: Head, body: SupplementResultConfirmRequestBody) : Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "cpuResultMakeSure"

        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        println("--> request = ${mGson.toJson(jsonObject)}")
        return Observable.create { emitter ->
            service.cardService(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(mGson.toJson(ack))},
                    { e -> val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Not a signed command: merchantOrderNo goes straight to exportInsurancePolicy, and the raw
     * ResponseBody is emitted. The subscriber owns that body and must read or close it, since
     * OkHttp holds the connection until then.
     */
    fun exportInsurancePolicy(merchantOrderNo: String): Observable<ResponseBody> {
        return Observable.create { emitter ->
            service.exportInsurancePolicy(merchantOrderNo)
                .subscribe(
                    { body -> emitter.onNext(body) },
                    { e ->
                        val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Sends queryInfo to getStudentCardsInfo and emits the Ack as received.
     */
    fun getStudentCardsInfo(head: Head, body: StudentCardPostBody) : Observable<Ack> {
        var request = Request()
        request.head = head
        request.head.cmdType = "queryInfo"

        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        var jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.getStudentCardsInfo(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(ack)},
                    { e ->
                        val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Sends faceCardSetting to studentChargeMoneyList with StudentCardSettingPostBody and passes
     * the Ack through.
     */
    fun getStudentChargeMoney(head: Head, body: StudentCardSettingPostBody) : Observable<Ack> {
        var request = Request()
        request.head = head
        request.head.cmdType = "faceCardSetting"

        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        var jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.studentChargeMoneyList(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(ack)},
                    { e ->
                        val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Sends rechargeRecord to studentChargeRecord. studentRideRecord uses the same endpoint with
     * cmdType byCarRecord.
     */
    fun studentChargeRecord(head: Head, body: StudentCardPostBody) : Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "rechargeRecord"

        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.studentChargeRecord(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(ack)},
                    { e ->
                        val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Sends refundOrder to studentChargeRefund. Unlike the other student-card calls, it emits JSON
     * text rather than Ack.
     */
    fun studentChargerefund(head: Head, body: StudentCardRefundBody) : Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "refundOrder"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.studentChargeRefund(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(mGson.toJson(ack))},
                    { e ->
                        val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Sends byCarRecord to the studentChargeRecord endpoint, the same one studentChargeRecord
     * uses; the cmdType alone tells the two requests apart. Errors go through handleAckError.
     */
    fun studentRideRecord(head: Head, body: StudentCardPostBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "byCarRecord"
        val requestBody = body
        val bodyJson = mGson.toJsonTree(requestBody).asJsonObject
        request.data = bodyJson;
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<Ack> {
            // The explicit Ack type on create lets the emitter match handleAckError's parameter
            // without a cast.
            emitter ->
            service.studentChargeRecord(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleAckError(emitter, e) }
        }
    }

    /**
     * Sends address to cardService with an arbitrary body. As with the other Any-typed bodies, a
     * body that is not a JSON object throws IllegalStateException at call time.
     */
    fun getMailAddress(head: Head, body: Any): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "address"
        val requestBody = body
        val bodyJson = mGson.toJsonTree(requestBody).asJsonObject
        request.data = bodyJson;
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<Ack> {
            emitter ->
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleAckError(emitter, e)}
        }
    }

    /**
     * Sends cardAmountSetting to cardService with InitAmountBody and emits the Ack as received.
     */
    fun getCardAmountSetting(head: Head, body: InitAmountBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "cardAmountSetting"
        val requestBody = body
        val bodyJson = mGson.toJsonTree(requestBody).asJsonObject
        request.data = bodyJson;
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<Ack> {
                emitter ->
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleAckError(emitter, e)}
        }
    }

    // 申請開卡
    fun cardNewApply(head: Head, body: CardNewApplyRequstBody): Observable<Ack> {
        // Sends cardNewApply to cardService; queryCardNewApply and cardNewApplyRefund follow the
        // same path.
        val request = Request()
        request.head = head
        request.head.cmdType = "cardNewApply"
        val requestBody = body
        val bodyJson = mGson.toJsonTree(requestBody).asJsonObject
        request.data = bodyJson;
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<Ack> {
                emitter ->
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleAckError(emitter, e)}
        }
    }

    // 查詢卡的種類
    fun cardType(head: Head, body: Any): Observable<Ack> {
        // Sends cmdType cardType to cardService and handles errors through handleAckError.
        // queryCardTypeList sends the same command but calls NetExceptionHandle<Ack> directly.
        val request = Request()
        request.head = head
        request.head.cmdType = "cardType"
        val requestBody = body
        val bodyJson = mGson.toJsonTree(requestBody).asJsonObject
        request.data = bodyJson;
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<Ack> {
                emitter ->
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleAckError(emitter, e)}
        }
    }

    // 查詢開卡申請
    fun queryCardNewApply(head: Head, body: Any): Observable<Ack> {
        // Sends queryCardNewApply to cardService with an arbitrary body.
        val request = Request()
        request.head = head
        request.head.cmdType = "queryCardNewApply"
        val requestBody = body
        val bodyJson = mGson.toJsonTree(requestBody).asJsonObject
        request.data = bodyJson;
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<Ack> {
                emitter ->
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleAckError(emitter, e)}
        }
    }

    /**
     * Sends cardNewApplyRefund to cardService with NewCardRefundBody.
     */
    fun cardNewApplyRefund(head: Head, body: NewCardRefundBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "cardNewApplyRefund"
        val requestBody = body
        val bodyJson = mGson.toJsonTree(requestBody).asJsonObject
        request.data = bodyJson;
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<Ack> {
                emitter ->
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleAckError(emitter, e)}
        }
    }

    /**
     * Sends checkRealName to cardService; realName sends the neighbouring command with
     * RealNameReqBody.
     */
    fun checkRealName(head: Head, body: CheckRealNameReqBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "checkRealName"
        val requestBody = body
        val bodyJson = mGson.toJsonTree(requestBody).asJsonObject
        request.data = bodyJson;
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<Ack> {
                emitter ->
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleAckError(emitter, e)}
        }
    }

    /**
     * Sends realName to cardService and emits the Ack as received, so the caller checks isSuccess.
     */
    fun realName(head: Head, body: RealNameReqBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "realName"
        val requestBody = body
        val bodyJson = mGson.toJsonTree(requestBody).asJsonObject
        request.data = bodyJson;
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<Ack> {
                emitter ->
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleAckError(emitter, e)}
        }
    }

    // ---------------------------------------------------------------------------------------- methods: misc

    fun getRealNameRecord(head: Head, body: Any): Observable<Ack>{

        // Inside apply, a bare head or body refers to the function parameter, because local names
        // take precedence over the receiver's members, while this.head is the Request field. The
        // head is set before generateSign runs in the same block.
        val request = Request().apply {
            this.head = head
            this.head.cmdType = "queryCardRealName"
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // Sends queryCardRealName to cardService and emits the Ack unchanged.
        return Observable.create{ emitter ->
            service.cardService(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    /**
     * Sends queryRouteList to customBus. The customBus methods that follow have the same shape and
     * differ only in cmdType and body type.
     */
    fun queryRouteList(head: Head, body : CustomQueryRouteBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.cmdType = "queryRouteList"
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    /**
     * Sends queryRouteDetail to customBus.
     */
    fun queryRouteDetail(head: Head, body : QueryRouteDetailBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.cmdType = "queryRouteDetail"
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    /**
     * Sends queryRouteRunList to customBus.
     */
    fun queryRouteRunList(head: Head, body : QueryRouteRunListBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.cmdType = "queryRouteRunList"
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    /**
     * Sends lockTicket to customBus; unLockTicket sends the matching command with
     * UnLockTicketBody.
     */
    fun lockTicket(head: Head, body : LockTicketBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.cmdType = "lockTicket"
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    /**
     * Sends unLockTicket to customBus.
     */
    fun unLockTicket(head: Head, body : UnLockTicketBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.cmdType = "unLockTicket"
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    /**
     * Sends queryUserTicketList to customBus. queryUserTicketInfo sends a different command to bus
     * and returns text.
     */
    fun queryUserTicketList(head: Head, body : QueryUserTicketListBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.cmdType = "queryUserTicketList"
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    /**
     * Sends refundTicket to customBus. The reply is not inspected, so a refused refund still
     * arrives through onNext.
     */
    fun refundTicket(head: Head, body : RefundTicketBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.cmdType = "refundTicket"
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    /**
     * Sends showTicket to customBus.
     */
    fun showTicket(head: Head, body : ShowTicketBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.cmdType = "showTicket"
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    /**
     * Sends agreeVoteRoute to customBus and routes errors through NetExceptionHandle<Ack>,
     * matching the emitter's type.
     */
    fun agreeVoteRoute(
        head: Head,
        body: AgreeVoteRouteBody
    ): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "agreeVoteRoute"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val stringJsonObject = JsonObject()
        stringJsonObject.addProperty("head", mGson.toJson(request.head))
        stringJsonObject.addProperty("data", mGson.toJson(request.data))
        stringJsonObject.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(stringJsonObject)
                .subscribe({ ack ->
                    emitter.onNext(ack)
                }, {
                    NetExceptionHandle<Ack>().handle(emitter, it)
                })
        }
    }

    /**
     * Sends queryRunDateList to customBus.
     */
    fun queryRunDateList(
        head: Head,
        body: QueryRunDateListBody
    ): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryRunDateList"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val stringJsonObject = JsonObject()
        stringJsonObject.addProperty("head", mGson.toJson(request.head))
        stringJsonObject.addProperty("data", mGson.toJson(request.data))
        stringJsonObject.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(stringJsonObject)
                .subscribe({ ack ->
                    emitter.onNext(ack)
                }, {
                    NetExceptionHandle<Ack>().handle(emitter, it)
                })
        }
    }

    /**
     * Sends cmdType cardType to cardService, like cardType but without handleAckError.
     */
    fun queryCardTypeList(
        head: Head,
        body: Any
    ): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "cardType"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val stringJsonObject = JsonObject()
        stringJsonObject.addProperty("head", mGson.toJson(request.head))
        stringJsonObject.addProperty("data", mGson.toJson(request.data))
        stringJsonObject.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.cardService(stringJsonObject)
                .subscribe({ ack ->
                    emitter.onNext(ack)
                }, {
                    NetExceptionHandle<Ack>().handle(emitter, it)
                })
        }
    }

    /**
     * Sends userCardQuery to cardService with an arbitrary body.
     */
    fun userCardQuery(
        head: Head,
        body: Any
    ): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "userCardQuery"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val stringJsonObject = JsonObject()
        stringJsonObject.addProperty("head", mGson.toJson(request.head))
        stringJsonObject.addProperty("data", mGson.toJson(request.data))
        stringJsonObject.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.cardService(stringJsonObject)
                .subscribe({ ack ->
                    emitter.onNext(ack)
                }, {
                    NetExceptionHandle<Ack>().handle(emitter, it)
                })
        }
    }

    /**
     * Sets no cmdType and uses an empty JsonObject as data, so the getMonthCardParam endpoint
     * receives {} as data and the head keeps whatever cmdType the given Head holds.
     */
    fun getMonthCardParam(head: Head): Observable<Ack> {
        val request = Request()
        request.head = head
        request.data = JsonObject()
        request.sign = request.generateSign(priKey)
        val stringJsonObject = JsonObject()
        stringJsonObject.addProperty("head", mGson.toJson(request.head))
        stringJsonObject.addProperty("data", mGson.toJson(request.data))
        stringJsonObject.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.getMonthCardParam(stringJsonObject)
                .subscribe({ ack ->
                    emitter.onNext(ack)
                }, {
                    NetExceptionHandle<Ack>().handle(emitter, it)
                })
        }
    }

    /**
     * Sends a MonthCardPayAckBody as the request data to monthCardPay. No cmdType is set.
     */
    fun monthCardPay(
        head: Head,
        body: MonthCardPayAckBody
    ): Observable<Ack> {
        val request = Request()
        request.head = head
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val stringJsonObject = JsonObject()
        stringJsonObject.addProperty("head", mGson.toJson(request.head))
        stringJsonObject.addProperty("data", mGson.toJson(request.data))
        stringJsonObject.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.monthCardPay(stringJsonObject)
                .subscribe({ ack ->
                    emitter.onNext(ack)
                }, {
                    NetExceptionHandle<Ack>().handle(emitter, it)
                })
        }
    }

    fun monthCardApplyRefund(
        head: Head,
        body: MonthCardApplyRefundAckBody
    ): Observable<Ack> {
        val request = Request()
        // Writes cmdType and interfaceType on the caller's Head itself before attaching it, so
        // both values stay on that Head after this call returns.
        head.cmdType = "xxxx"
        head.interfaceType = "xxxx"
        request.head = head
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val stringJsonObject = JsonObject()
        stringJsonObject.addProperty("head", mGson.toJson(request.head))
        stringJsonObject.addProperty("data", mGson.toJson(request.data))
        stringJsonObject.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.monthCardApplyRefund(stringJsonObject)
                .subscribe({ ack ->
                    emitter.onNext(ack)
                }, {
                    NetExceptionHandle<Ack>().handle(emitter, it)
                })
        }
    }

    /**
     * Sends an empty data object to getMonthCardRechargeRecord, with no cmdType set.
     */
    fun getMonthCardRechargeRecord(head: Head): Observable<Ack> {
        val request = Request()
        request.head = head
        request.data = JsonObject()
        request.sign = request.generateSign(priKey)
        val stringJsonObject = JsonObject()
        stringJsonObject.addProperty("head", mGson.toJson(request.head))
        stringJsonObject.addProperty("data", mGson.toJson(request.data))
        stringJsonObject.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.getMonthCardRechargeRecord(stringJsonObject)
                .subscribe({ ack ->
                    emitter.onNext(ack)
                }, {
                    NetExceptionHandle<Ack>().handle(emitter, it)
                })
        }
    }

    /**
     * Sends an empty data object to getMonthCardUsageInfo, with no cmdType set.
     */
    fun getMonthCardUsageInfo(head: Head): Observable<Ack> {
        val request = Request()
        request.head = head
        request.data = JsonObject()
        request.sign = request.generateSign(priKey)
        val stringJsonObject = JsonObject()
        stringJsonObject.addProperty("head", mGson.toJson(request.head))
        stringJsonObject.addProperty("data", mGson.toJson(request.data))
        stringJsonObject.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.getMonthCardUsageInfo(stringJsonObject)
                .subscribe({ ack ->
                    emitter.onNext(ack)
                }, {
                    NetExceptionHandle<Ack>().handle(emitter, it)
                })
        }
    }

    /**
     * Sends a MonthCardPullQrCodeAckBody as data to monthCardPullQrCode and emits the Ack as
     * received.
     */
    fun monthCardPullQrCode(
        head: Head,
        body: MonthCardPullQrCodeAckBody
    ): Observable<Ack> {
        val request = Request()
        request.head = head
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val stringJsonObject = JsonObject()
        stringJsonObject.addProperty("head", mGson.toJson(request.head))
        stringJsonObject.addProperty("data", mGson.toJson(request.data))
        stringJsonObject.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.monthCardPullQrCode(stringJsonObject)
                .subscribe({ ack ->
                    emitter.onNext(ack)
                }, {
                    NetExceptionHandle<Ack>().handle(emitter, it)
                })
        }
    }

    /**
     * Sends mealDetail to queryFoodMealDetail. ObservableOnSubscribe and Consumer are written as
     * SAM constructors, with the same effect as the plain lambdas elsewhere.
     */
    fun queryFoodOrderDetail(head: Head, body: FoodMealDetailBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "mealDetail"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(ObservableOnSubscribe { emitter ->
            service.queryFoodMealDetail(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(mGson.toJson(ack))
            }, Consumer { throwable ->
                val handle = NetExceptionHandle<String>()
                handle.handle(emitter, throwable)
            })
        })
    }

    /**
     * Sends mealList to queryFoodMealList. That endpoint also receives companyList, stationList,
     * mealOrderList and submitMealOrder.
     */
    fun queryFoodMealList(head: Head, body: FoodMealListBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "mealList"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(ObservableOnSubscribe { emitter ->
            service.queryFoodMealList(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(mGson.toJson(ack))
            }, Consumer { throwable ->
                val handle = NetExceptionHandle<String>()
                handle.handle(emitter, throwable)
            })
        })
    }

    /**
     * Sends companyList to the queryFoodMealList endpoint; only the cmdType and body differ from
     * queryFoodMealList.
     */
    fun queryFoodMealCompanyList(head: Head, body: FoodMealCompanyBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "companyList"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(ObservableOnSubscribe { emitter ->
            service.queryFoodMealList(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(mGson.toJson(ack))
            }, Consumer { throwable ->
                val handle = NetExceptionHandle<String>()
                handle.handle(emitter, throwable)
            })
        })
    }

    /**
     * Sends stationList to the queryFoodMealList endpoint.
     */
    fun queryFoodMealCompanyStationList(head: Head, body: FoodMealCompanyStationBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "stationList"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(ObservableOnSubscribe { emitter ->
            service.queryFoodMealList(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(mGson.toJson(ack))
            }, Consumer { throwable ->
                val handle = NetExceptionHandle<String>()
                handle.handle(emitter, throwable)
            })
        })
    }

    /**
     * Sends mealOrderList to the queryFoodMealList endpoint.
     */
    fun queryFoodOrderList(head: Head, body: FoodOrderListBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "mealOrderList"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(ObservableOnSubscribe { emitter ->
            service.queryFoodMealList(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(mGson.toJson(ack))
            }, Consumer { throwable ->
                val handle = NetExceptionHandle<String>()
                handle.handle(emitter, throwable)
            })
        })
    }

    /**
     * Takes data as a ready JsonObject and attaches it without conversion. It is serialized to a
     * string here, so changes the caller makes to it after this returns do not reach the request.
     */
    fun queryVoteRoute(head: Head, body: JsonObject): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryVoteRoute"
        request.data = body
        request.sign = request.generateSign(priKey)

        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe { emitter ->
            service.customBus(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(ack)
            }, Consumer { throwable ->

                val handle = NetExceptionHandle<Ack>()
                handle.handle(emitter, throwable)
            })
        })
    }

    /**
     * Sends teamOrder to customBus; teamOrderUpdate posts the same TeamOrderBody under
     * teamOrderUpdate.
     */
    fun teamOrder(head: Head, body: TeamOrderBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "teamOrder"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe { emitter ->
            service.customBus(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(ack)
            }, Consumer { throwable ->

                val handle = NetExceptionHandle<Ack>()
                handle.handle(emitter, throwable)
            })
        })
    }

    /**
     * Sends teamOrderUpdate to customBus.
     */
    fun teamOrderUpdate(head: Head, body: TeamOrderBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "teamOrderUpdate"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe { emitter ->
            service.customBus(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(ack)
            }, Consumer { throwable ->

                val handle = NetExceptionHandle<Ack>()
                handle.handle(emitter, throwable)

            })
        })
    }

    fun submitMealOrder(head: Head, body: FoodOrderSubmitOrderBody) : Observable<String> {
        var request = Request()

        // cmdType is set on the caller's Head before it is attached, so the Head still holds
        // submitMealOrder afterwards. The order goes to queryFoodMealList, the same endpoint as
        // the meal list queries.
        head.cmdType = "submitMealOrder"
        request.head = head
        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service.queryFoodMealList(requestReal).subscribe({
                emitter.onNext(mGson.toJson(it))
            }, { e ->
                NetExceptionHandle<String>().handle(emitter, e)
            })
        }
    }

    fun searchStation(head: Head, body: SearchStationOrRouteBody) : Observable<Ack> {
        var request = Request()

        // Like submitMealOrder, sets cmdType on the caller's Head directly. searchStation goes to
        // customBus.
        head.cmdType = "searchStation"
        request.head = head
        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(requestReal)
                 .subscribe({
                     emitter.onNext(it)
            }, { e ->
                NetExceptionHandle<Ack>().handle(emitter, e)
            })
        }
    }

    fun chooseCarNumber(head: Head, interfaceVersion : Int) : Observable<Ack> {
        var request = Request()

        head.cmdType = "chooseCarNumber"
        request.head = head
        // data is built here and holds only interfaceVersion; for example, interfaceVersion 2
        // gives data {"interfaceVersion":2}.
        val data = JsonObject()
        data.addProperty("interfaceVersion", interfaceVersion)
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(requestReal)
                .subscribe({
                    emitter.onNext(it)
                }, { e ->
                    NetExceptionHandle<Ack>().handle(emitter, e)
                })
        }
    }

    fun chooseDemandType(head: Head, interfaceVersion : Int) : Observable<Ack> {
        var request = Request()

        // Same shape as chooseCarNumber, with cmdType chooseDemandType.
        head.cmdType = "chooseDemandType"
        request.head = head
        val data = JsonObject()
        data.addProperty("interfaceVersion", interfaceVersion)
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(requestReal)
                .subscribe({
                    emitter.onNext(it)
                }, { e ->
                    NetExceptionHandle<Ack>().handle(emitter, e)
                })
        }
    }

    fun chooseCarType(head: Head, interfaceVersion : Int) : Observable<Ack> {
        var request = Request()

        // Same shape as chooseCarNumber, with cmdType chooseCarType.
        head.cmdType = "chooseCarType"
        request.head = head
        val data = JsonObject()
        data.addProperty("interfaceVersion", interfaceVersion)
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(requestReal)
                .subscribe({
                        emitter.onNext(it)
                },
                        {
                            e ->
                            NetExceptionHandle<Ack>().handle(emitter, e)
                        })
        }
    }

    fun teamOrderList(head: Head, interfaceVersion : Int, ticketType : String) : Observable<Ack> {
        var request = Request()

        head.cmdType = "teamOrderList"
        request.head = head
        // data holds interfaceVersion and then ticketType, in insertion order; for example, (1,
        // "A") gives {"interfaceVersion":1,"ticketType":"A"}.
        val data = JsonObject()
        data.addProperty("interfaceVersion", interfaceVersion)
        data.addProperty("ticketType", ticketType)
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(requestReal)
                .subscribe({
                    emitter.onNext(it)
                }, { e ->
                    NetExceptionHandle<Ack>().handle(emitter, e)
                })
        }
    }

    fun teamOrderDelete(head: Head, interfaceVersion : Int, id : Int) : Observable<Ack> {
        var request = Request()

        head.cmdType = "teamOrderDelete"
        request.head = head
        // data holds interfaceVersion and the numeric id; for example, (1, 42) gives
        // {"interfaceVersion":1,"id":42}.
        val data = JsonObject()
        data.addProperty("interfaceVersion", interfaceVersion)
        data.addProperty("id", id)
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(requestReal)
                .subscribe({
                    emitter.onNext(it)
                }, { e ->
                    NetExceptionHandle<Ack>().handle(emitter, e)
                })
        }
    }

    fun queryNewSpace(head: Head, pageId : String) : Observable<Ack> {
        var request = Request()

        // Sends cmdType queryNewSpace to news with data {"pageId":...}. getNewsTitle sends the
        // same cmdType to its own endpoint with a typed body.
        head.cmdType = "queryNewSpace"
        request.head = head
        val data = JsonObject()
        data.addProperty("pageId", pageId)
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.news(requestReal)
                .subscribe({
                    emitter.onNext(it)
                }, { e ->
                    NetExceptionHandle<Ack>().handle(emitter, e)
                })
        }
    }

    fun changeFaceInfo(head: Head, body: ChangeFaceInfoBody) : Observable<String> {
        var request = Request()

        // Sends modifyFaceInfo to faceinfoChange and sets cmdType on the caller's Head directly.
        head.cmdType = "modifyFaceInfo"
        request.head = head
        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service.faceinfoChange(requestReal)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, { e ->
                    NetExceptionHandle<String>().handle(emitter, e)
                })
        }
    }

    /**
     * Sends qrcardTypeList to qrcodeService with GetQrcardListBody; queryQrcardTypeList sends the
     * same command with QueryQrcardTypeListBody.
     */
    fun getQrCardTypeList(head: Head, body: GetQrcardListBody): Observable<String> {
        var mRequest =
            Request()
        mRequest.head = head
        mRequest.head.cmdType = "qrcardTypeList"
        mRequest.data =mGson.toJsonTree(body).asJsonObject
        mRequest.sign = mRequest.generateSign(priKey)
        var mBody = JsonObject().apply {
            addProperty("head", mGson.toJson(mRequest.head))
            // The cast to JsonElement selects Gson's toJson(JsonElement) overload, which writes
            // the same text as the other methods' toJson calls.
            addProperty("data", mGson.toJson(mRequest.data as JsonElement))
            addProperty("sign", mRequest.sign)

        }
        return Observable.create<String> { emitter ->
            service.qrcodeService(mBody)
                .subscribe(
                    {
                        emitter.onNext(mGson!!.toJson(it))
                    },
                    {
                        var exeption = NetExceptionHandle<Any>()
                        exeption.handle(emitter, it)
                    }
                )
        }
    }

    /**
     * Sends queryInfoV2 to the queryFaceInfoV2 endpoint and emits the reply as text.
     */
    fun queryFaceInfoV2(head: Head, body: QueryFaceCardInfoVTwoBody): Observable<String> {
        var mRequest =
            Request()
        mRequest.head = head
        mRequest.head.cmdType = "queryInfoV2"
        mRequest.data =mGson.toJsonTree(body).asJsonObject
        mRequest.sign = mRequest.generateSign(priKey)
        var mBody = JsonObject().apply {
            addProperty("head", mGson.toJson(mRequest.head))
            addProperty("data", mGson.toJson(mRequest.data as JsonElement))
            addProperty("sign", mRequest.sign)

        }
        return Observable.create<String> { emitter ->
            service.queryFaceInfoV2(mBody)
                .subscribe(
                    {
                        emitter.onNext(mGson!!.toJson(it))
                    },
                    {
                        var exeption = NetExceptionHandle<Any>()
                        exeption.handle(emitter, it)
                    }
                )
        }
    }

    /**
     * Sends unRegister to the unRegisterFace endpoint. unRegisterQrcode and unRegister send the
     * same cmdType to qrcodeService and baseService, so the endpoint, not the cmdType, tells these
     * requests apart.
     */
    fun unRegisterFace(head: Head, body: UnRegisterFaceBody): Observable<String> {
        var mRequest =
            Request()
        mRequest.head = head
        mRequest.head.cmdType = "unRegister"
        mRequest.data =mGson.toJsonTree(body).asJsonObject
        mRequest.sign = mRequest.generateSign(priKey)
        var mBody = JsonObject().apply {
            addProperty("head", mGson.toJson(mRequest.head))
            addProperty("data", mGson.toJson(mRequest.data as JsonElement))
            addProperty("sign", mRequest.sign)

        }
        return Observable.create<String> { emitter ->
            service.unRegisterFace(mBody)
                .subscribe(
                    {
                        emitter.onNext(mGson!!.toJson(it))
                    },
                    {
                        var exeption = NetExceptionHandle<Any>()
                        exeption.handle(emitter, it)
                    }
                )
        }
    }

    /**
     * Sends infoRegister to the infoRegisterFace endpoint.
     */
    fun infoRegisterFace(head: Head, body: InfoRegisterFaceBody): Observable<String> {
        var mRequest =
            Request()
        mRequest.head = head
        mRequest.head.cmdType = "infoRegister"
        mRequest.data =mGson.toJsonTree(body).asJsonObject
        mRequest.sign = mRequest.generateSign(priKey)
        var mBody = JsonObject().apply {
            addProperty("head", mGson.toJson(mRequest.head))
            addProperty("data", mGson.toJson(mRequest.data as JsonElement))
            addProperty("sign", mRequest.sign)

        }
        return Observable.create<String> { emitter ->
            service.infoRegisterFace(mBody)
                .subscribe(
                    {
                        emitter.onNext(mGson!!.toJson(it))
                    },
                    {
                        var exeption = NetExceptionHandle<Any>()
                        exeption.handle(emitter, it)
                    }
                )
        }
    }

    /**
     * Sends checkStatus to the realNamecheckStatus endpoint.
     */
    fun realNamecheckStatus(head: Head, body: RealNamecheckStatusBody):Observable<String>
    {
        var mRequest =
            Request()
        mRequest.head = head
        mRequest.head.cmdType = "checkStatus"
        mRequest.data =mGson.toJsonTree(body).asJsonObject
        mRequest.sign = mRequest.generateSign(priKey)
        var mBody = JsonObject().apply {
            addProperty("head", mGson.toJson(mRequest.head))
            addProperty("data", mGson.toJson(mRequest.data as JsonElement))
            addProperty("sign", mRequest.sign)

        }
        return  Observable.create<String> { emitter ->
            service.realNamecheckStatus(mBody)
                .subscribe(
                    {
                        emitter.onNext(mGson!!.toJson(it))
                    },
                    {
                        var exeption = NetExceptionHandle<Any>()
                        exeption.handle(emitter, it)
                    }
                )
        }
    }

    /**
     * Sends applyInfo to the same realNamecheckStatus endpoint, so only the cmdType separates it
     * from realNamecheckStatus.
     */
    fun realNameapplyInfo(head: Head, body: RealNameApplyInfoBody):Observable<String>
    {
        var mRequest =
            Request()
        mRequest.head = head
        mRequest.head.cmdType = "applyInfo"
        mRequest.data =mGson.toJsonTree(body).asJsonObject
        mRequest.sign = mRequest.generateSign(priKey)
        var mBody = JsonObject().apply {
            addProperty("head", mGson.toJson(mRequest.head))
            addProperty("data", mGson.toJson(mRequest.data as JsonElement))
            addProperty("sign", mRequest.sign)

        }
        return Observable.create<String> { emitter ->
            service.realNamecheckStatus(mBody)
                .subscribe(
                    {
                        emitter.onNext(mGson!!.toJson(it))
                    },
                    {
                        var exeption = NetExceptionHandle<Any>()
                        exeption.handle(emitter, it)
                    }
                )
        }
    }

    /**
     * Sends signAgreement to bindPaytype.
     */
    fun bindLaterPaytype(head: Head, body: BindLaterPaytypeBody):Observable<String>
    {
        var mRequest =
            Request()
        mRequest.head = head
        mRequest.head.cmdType = "signAgreement"
        mRequest.data =mGson.toJsonTree(body).asJsonObject
        mRequest.sign = mRequest.generateSign(priKey)
        var mBody = JsonObject().apply {
            addProperty("head", mGson.toJson(mRequest.head))
            addProperty("data", mGson.toJson(mRequest.data as JsonElement))
            addProperty("sign", mRequest.sign)

        }
        return Observable.create<String> { emitter ->
            service.bindPaytype(mBody)
                .subscribe(
                    {
                        emitter.onNext(mGson!!.toJson(it))
                    },
                    {
                        var exeption = NetExceptionHandle<Any>()
                        exeption.handle(emitter, it)
                    }
                )
        }
    }

    /**
     * Sends unSignAgreement to unbindPaytype.
     */
    fun unbindLaterPaytype(head: Head, body: UnBindPaytypeBody):Observable<String>
    {
        var mRequest =
            Request()
        mRequest.head = head
        mRequest.head.cmdType = "unSignAgreement"
        mRequest.data =mGson.toJsonTree(body).asJsonObject
        mRequest.sign = mRequest.generateSign(priKey)
        var mBody = JsonObject().apply {
            addProperty("head", mGson.toJson(mRequest.head))
            addProperty("data", mGson.toJson(mRequest.data as JsonElement))
            addProperty("sign", mRequest.sign)

        }
        return Observable.create<String> { emitter ->
            service.unbindPaytype(mBody)
                .subscribe(
                    {
                        emitter.onNext(mGson!!.toJson(it))
                    },
                    {
                        var exeption = NetExceptionHandle<Any>()
                        exeption.handle(emitter, it)
                    }
                )
        }
    }

    /**
     * Sends reorderPayWay to the unbindPaytype endpoint, the one unbindLaterPaytype also uses.
     */
    fun changePaytypeorder(head: Head, body: ChangePaytypeOrderBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "reorderPayWay"
        val jsonTree: JsonElement = mGson.toJsonTree(body)
        request.data = jsonTree.asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            service.unbindPaytype(json).subscribe(
                    { ack -> emitter.onNext(mGson.toJson(ack)) },
                    { t -> NetExceptionHandle<String>().handle(emitter, t) })
        })
    }

    /**
     * Sends debugLog to baseService with UploadLogRequestBody. Like every other call, it is
     * signed.
     */
    fun uploadLog(head: Head, body: UploadLogRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "debugLog"
        val jsonTree: JsonElement = mGson.toJsonTree(body)
        request.data = jsonTree.asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            service.baseService(json).subscribe(
                    { ack -> emitter.onNext(mGson.toJson(ack)) },
                    { t -> NetExceptionHandle<String>().handle(emitter, t) })
        })
    }

    /**
     * Sends qrcardTypeList to qrcodeService; the twin of getQrCardTypeList with another body type.
     */
    fun queryQrcardTypeList(head: Head, body: QueryQrcardTypeListBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "qrcardTypeList"
        val jsonTree: JsonElement = mGson.toJsonTree(body)
        request.data = jsonTree.asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            service.qrcodeService(json).subscribe(
                    { ack -> emitter.onNext(mGson.toJson(ack)) },
                    { t -> NetExceptionHandle<String>().handle(emitter, t) })
        })
    }

    /**
     * Sends initAliParam to the faceCardInfo endpoint.
     */
    fun getinitAliParam(head: Head, body: QueryInitAliparamBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "initAliParam"
        val jsonTree: JsonElement = mGson.toJsonTree(body)
        request.data = jsonTree.asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            service.faceCardInfo(json).subscribe(
                    { ack -> emitter.onNext(mGson.toJson(ack)) },
                    { t -> NetExceptionHandle<String>().handle(emitter, t) })
        })
    }

    /**
     * Sends queryWithholdOrder to the pay endpoint; payForFaceArrearage sends repayWithholdOrder
     * to the same endpoint.
     */
    fun queryFaceArrearage(head: Head, body: QueryFaceArrearageBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryWithholdOrder"
        val jsonTree: JsonElement = mGson.toJsonTree(body)
        request.data = jsonTree.asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            service.pay(json).subscribe(
                    { ack -> emitter.onNext(mGson.toJson(ack)) },
                    { t -> NetExceptionHandle<String>().handle(emitter, t) })
        })
    }

    /**
     * Sends repayWithholdOrder to pay. The reply is not inspected, so a refused repayment still
     * arrives through onNext.
     */
    fun payForFaceArrearage(head: Head, body: PayforFaceArrearageBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "repayWithholdOrder"
        val jsonTree: JsonElement = mGson.toJsonTree(body)
        request.data = jsonTree.asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            service.pay(json).subscribe(
                    { ack -> emitter.onNext(mGson.toJson(ack)) },
                    { t -> NetExceptionHandle<String>().handle(emitter, t) })
        })
    }

    /**
     * Sends consumeRecord to qrcodeService, the same command consumeRecord sends, with
     * QueryConsumeRecordRequestBody.
     */
    fun queryConsumeRecord(head: Head, body: QueryConsumeRecordRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "consumeRecord"
        val jsonTree: JsonElement = mGson.toJsonTree(body)
        request.data = jsonTree.asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            service.qrcodeService(json).subscribe(
                    { ack -> emitter.onNext(mGson.toJson(ack)) },
                    { t -> NetExceptionHandle<String>().handle(emitter, t) })
        })
    }

    /**
     * Sends unRegister to qrcodeService.
     */
    fun unRegisterQrcode(head: Head, body: UnRegisterQrcodeBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "unRegister"
        val jsonTree: JsonElement = mGson.toJsonTree(body)
        request.data = jsonTree.asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            service.qrcodeService(json).subscribe(
                    { ack -> emitter.onNext(mGson.toJson(ack)) },
                    { t -> NetExceptionHandle<String>().handle(emitter, t) })
        })
    }

    /**
     * Sends pretreatment to the pay endpoint.
     */
    fun pretreatment(head: Head, body: PretreatmentBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "pretreatment"
        val jsonTree: JsonElement = mGson.toJsonTree(body)
        request.data = jsonTree.asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            service.pay(json).subscribe(
                    { ack -> emitter.onNext(mGson.toJson(ack)) },
                    { t -> NetExceptionHandle<String>().handle(emitter, t) })
        })
    }

    /** 人脸比对接口
     *
     */
    fun checkFaceWithPic(head: Head, body: CheckFaceWithPicBody): Observable<String> {
        // Sends checkFaceWithPic to its own endpoint and emits the reply as text.
        var mRequest = Request()
        mRequest.head = head
        mRequest.head.cmdType = "checkFaceWithPic"
        mRequest.data = mGson.toJsonTree(body).asJsonObject
        mRequest.sign = mRequest.generateSign(priKey)
        var mReqJson = JsonObject()
        mReqJson.addProperty("head", mGson.toJson(mRequest.head))
        mReqJson.addProperty("data", mGson.toJson(mRequest.data))
        mReqJson.addProperty("sign", mRequest.sign)
        return Observable.create { e->
                service.checkFaceWithPic(mReqJson).subscribe(
                    {
                        e.onNext(mGson.toJson(it))
                    },
                    {
                        val nethandler : NetExceptionHandle<String> = NetExceptionHandle()
                        nethandler.handle(e, it)
                    }
                )
        }
    }

    /**
     * Sends unRegister to baseService, with a LoginRequestBody as data.
     */
    fun unRegister(head: Head, body: LoginRequestBody) : Observable<String> {
        var mRequest = Request()
        mRequest.head = head
        mRequest.head.cmdType = "unRegister"
        mRequest.data = mGson.toJsonTree(body).asJsonObject
        mRequest.sign = mRequest.generateSign(priKey)

        var mReqJson = JsonObject()
        mReqJson.addProperty("head", mGson.toJson(mRequest.head))
        mReqJson.addProperty("data", mGson.toJson(mRequest.data))
        mReqJson.addProperty("sign", mRequest.sign)
        return Observable.create { e->
            service.baseService(mReqJson).subscribe(
                {
                    e.onNext(mGson.toJson(it))
                },
                {
                    val nethandler : NetExceptionHandle<String> = NetExceptionHandle()
                    nethandler.handle(e, it)
                }
            )
        }
    }

    /**
     * Sends getAliyunAuthKey to baseService.
     */
    fun getAliyunAuthKey(head: Head, body: AliyunAuthKeyRequestBody): Observable<String> {
        var mRequest = Request()
        mRequest.head = head
        mRequest.head.cmdType = "getAliyunAuthKey"
        mRequest.data = mGson.toJsonTree(body).asJsonObject
        mRequest.sign = mRequest.generateSign(priKey)

        var mReqJson = JsonObject()
        mReqJson.addProperty("head", mGson.toJson(mRequest.head))
        mReqJson.addProperty("data", mGson.toJson(mRequest.data))
        mReqJson.addProperty("sign", mRequest.sign)
        return Observable.create { e->
            service.baseService(mReqJson).subscribe(
                {
                    e.onNext(mGson.toJson(it))
                },
                {
                    val nethandler : NetExceptionHandle<String> = NetExceptionHandle()
                    nethandler.handle(e, it)
                }
            )
        }
    }

    /**
     * Sends aliyunOneClickLogin to baseService. oneClickLogin sends a different command and uses a
     * default Gson.
     */
    fun aliyunOneClickLogin(head: Head, body: AliyunOneClickLoginRequestBody) : Observable<String> {
        var mRequest = Request()
        mRequest.head = head
        mRequest.head.cmdType = "aliyunOneClickLogin"
        mRequest.data = mGson.toJsonTree(body).asJsonObject
        mRequest.sign = mRequest.generateSign(priKey)

        var mReqJson = JsonObject()
        mReqJson.addProperty("head", mGson.toJson(mRequest.head))
        mReqJson.addProperty("data", mGson.toJson(mRequest.data))
        mReqJson.addProperty("sign", mRequest.sign)
        return Observable.create { e->
            service.baseService(mReqJson).subscribe(
                {
                    e.onNext(mGson.toJson(it))
                },
                {
                    val nethandler : NetExceptionHandle<String> = NetExceptionHandle()
                    nethandler.handle(e, it)
                }
            )
        }
    }

    /**
     * Sends queryCardDiscount to cardService and returns the reply as JSON text.
     */
    fun queryCardDiscount(head: Head, body: CardDiscountRequestBody) : Observable<String> {
        var mRequest = Request()
        mRequest.head = head
        mRequest.head.cmdType = "queryCardDiscount"
        mRequest.data = mGson.toJsonTree(body).asJsonObject
        mRequest.sign = mRequest.generateSign(priKey)

        var mReqJson = JsonObject()
        mReqJson.addProperty("head", mGson.toJson(mRequest.head))
        mReqJson.addProperty("data", mGson.toJson(mRequest.data))
        mReqJson.addProperty("sign", mRequest.sign)
        return Observable.create { e->
            service.cardService(mReqJson).subscribe(
                {
                    e.onNext(mGson.toJson(it))
                },
                {
                    val nethandler : NetExceptionHandle<String> = NetExceptionHandle()
                    nethandler.handle(e, it)
                }
            )
        }
    }
}
