/*
 * Fetches one file over HTTP and streams it to a fixed path, reporting progress and the outcome
 * through OnDownloadListener. get hands out one lazily made instance with a shared OkHttpClient.
 * download enqueues the request, and the response callback does the writing. Each download
 * overwrites the same file.
 */
package com.prinolix.qrcode.guizhou.panzhou.download;

import android.os.Environment;

import com.valteren.whpe.qrcode.utils.ServerUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the update to Download/panzhougj.apk on external storage, with OkHttp. The listener is
 * called on OkHttp's thread.
 */
public class DownloadUtils {
    private static DownloadUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static synchronized DownloadUtils get() {
        // Synchronized on the class, so two threads calling get at the same time still share one
        // instance.
        if (instance == null) instance = new DownloadUtils();
        return instance;
    }

    public void download(String url, final OnDownloadListener listener) {
        client.newCall(new Request.Builder().url(ServerUrl.of(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File dir = new File(Environment.getExternalStorageDirectory(), "Download");
                File file = new File(dir, "panzhougj.apk");
                try (ResponseBody body = response.body()) {
                    // A non-2xx status, a missing body or a Download folder that cannot be created
                    // all end in onDownloadFailed before anything is written.
                    if (!response.isSuccessful() || body == null || (!dir.exists() && !dir.mkdirs())) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            // done * 100 is computed as a long, so large files do not overflow;
                            // e.g. 3,000,000 of 12,000,000 bytes gives 25. The same percent can be
                            // reported several times, once for each buffer read.
                            if (total > 0) listener.onDownloading((int) (done * 100 / total));
                        }
                    }
                    // Reached only after both streams are closed, so the file is complete when it
                    // is handed over.
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    listener.onDownloadFailed();
                }
            }
        });
    }
}
