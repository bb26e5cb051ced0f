/*
 * Retrofit interface declaring one multipart POST to the fileUpload path that yields an Ack.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action.fileupload;

import com.valteren.whpe.qrcode.bean.ack.Ack;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface FileService {

    /**
     * Map keys name text fields, and the list carries ready-built parts such as files in the same
     * request.
     */
    @Multipart
    @POST("com/prinolix/fileUpload")
    Call<Ack> uploadFile(@PartMap() Map<String, RequestBody> params,
                         @Part() List<MultipartBody.Part> parts);
}
