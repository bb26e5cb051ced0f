/*
 * Builds a multipart request from a fileName label, a signature computed over that label and the
 * given files. It posts the request through a Retrofit FileService built for each call and reports
 * the result to Inter_fileupload. Unlike the RxJava actions, it uses Retrofit's enqueue and wraps
 * every outcome in runOnUiThread, so the screen's callbacks run on its UI thread. Failure has
 * three sources: a missing body, an Ack that is not a success or has no data, and a transport
 * error.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action;

import android.app.Activity;

import com.prinolix.qrcode.guizhou.panzhou.net.action.fileupload.FileService;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Request;
import com.valteren.whpe.qrcode.utils.ServerUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Uploads photos (FileService, multipart): one part per file, named by the file. On "01" the
 * screen gets the reply's data, {"pathList": {file name: url}}.
 */
public class FileUploadAction {
    public Activity activity;
    public Inter_fileupload inter;

    public interface Inter_fileupload {
        void onFileUploadSucces(String json);

        void onFileUploadFaild(String msg);
    }

    public FileUploadAction(Activity activity, Inter_fileupload inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(String fileName, List<File> files) {
        Map<String, RequestBody> params = new HashMap<>();
        MediaType text = MediaType.parse("text/plain");
        params.put("fileName", RequestBody.create(text, fileName));
        // The signature covers only the fileName text, not the contents of the files.
        params.put("sign", RequestBody.create(text, new Request().generateSign1(fileName)));
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            // Null entries are skipped: for [a.jpg, null, b.jpg] two "file" parts, named a.jpg and
            // b.jpg, are sent. An empty list still sends the two text fields.
            if (file == null) continue;
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), file)));
        }
        // A new Retrofit instance and service are built for every upload, and Gson turns the reply
        // into an Ack.
        FileService service = new Retrofit.Builder().baseUrl(ServerUrl.of("https://qrcode-api.example/AppServer/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(FileService.class);
        service.uploadFile(params, parts).enqueue(new Callback<Ack>() {
            @Override
            public void onResponse(Call<Ack> call, Response<Ack> response) {
                Ack ack = response.body();
                // Retrofit leaves body() null when the HTTP status is not a success or nothing
                // could be converted; for example, status 500 reports "服务器异常(500)".
                if (ack == null) {
                    fail("服务器异常(" + response.code() + ")");
                } else if (ack.isSuccess() && ack.getData() != null) {
                    // Both checks must pass: a success Ack without data falls to the failure
                    // branch. The data's toString gives the JSON text that the screen parses.
                    activity.runOnUiThread(() -> inter.onFileUploadSucces(ack.getData().toString()));
                } else {
                    // The message comes from the server's reply as it stands.
                    fail(ack.getRespMsg());
                }
            }

            @Override
            public void onFailure(Call<Ack> call, Throwable t) {
                // The Throwable is dropped, so every transport failure shows the same fixed text.
                fail("网络连接失败");
            }
        });
    }

    /**
     * This is the shared failure path, so every error reaches the screen's callback on the UI
     * thread.
     */
    private void fail(String msg) {
        activity.runOnUiThread(() -> inter.onFileUploadFaild(msg));
    }
}
