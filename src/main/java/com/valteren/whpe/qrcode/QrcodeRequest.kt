package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.PlatfromUserSyncAckBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.HeadWithoutEmptyStringTypeAdapter
import com.valteren.whpe.qrcode.bean.request.LoadQrParamConfigRequestBody
import com.valteren.whpe.qrcode.bean.request.LoginRequestBody
import com.valteren.whpe.qrcode.bean.request.LoginTokenBody
import com.valteren.whpe.qrcode.bean.request.PlatfromUserSyncRequestBody
import com.valteren.whpe.qrcode.bean.request.QrcodeStatusQueryRequestBody
import com.valteren.whpe.qrcode.bean.request.QuerySmsRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.utils.MD5Util
import io.reactivex.Observable
import java.util.IllformedLocaleException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the signed envelope for each command and posts it through Retrofit. The init block reads
 * the constructor properties, so it sees the values passed in.
 */
class QrcodeRequest private constructor(var baseurl: String = "", var priKey: String = "", var netlog_flag:Boolean = false) {

    companion object {
        private var mInstance: QrcodeRequest? = null
        private val host = "www.baidu.com"
        private val HOST = "api.transit.example"
        private val PATH = "/AppServerWhpe/"
        private val BASEURL = "http://$HOST$PATH"
        /**
         * Applied separately to connect, read and write, so each phase may take up to 100 seconds.
         */
        private val TIMEOUT: Long = 100
    }

    private val mGson = GsonBuilder().disableHtmlEscaping().create()
    private val mGsonWithFilter = GsonBuilder().registerTypeAdapter(Head::class.java, HeadWithoutEmptyStringTypeAdapter()).create()

    private  var cityCode: String = ""
    private var appId: String = ""
    private var appVersion: String = ""

    private var service: QrcodeService

    // 二、基配置：
    init {
        var client = OkHttpClient.Builder()
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS).build()

        // When logging is on, this second client replaces the first one. Request and response
        // bodies, including the sign, are then logged.
        if(this.netlog_flag) {
            client = OkHttpClient.Builder()
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)

                .addNetworkInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .build()
        }

        // Retrofit rejects a baseurl that is not a valid HTTP URL or does not end in "/".
        @Suppress("UNCHECKED_CAST")
        val retrofit = Retrofit.Builder()
            .baseUrl(this.baseurl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        service = retrofit.create(QrcodeService::class.java) as QrcodeService
    }
    private var FORTEST = false

    /**短信登录验证，查询和发送
     *
     */
    fun querySms(head: Head, body: QuerySmsRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "sendCheckMsg"

        val util = MD5Util()
        var checkvalue = ""
        try {
                // The check value is the first 5 characters of md5(md5(cityCode + phoneNum) +
                // currentTime).
                var md51 = util.md5Digest(head.cityCode + body.phoneNum)
                var md52=util.md5Digest(md51 + head.currentTime)
                checkvalue = md52.substring(0, 5)
        }catch (e: Exception){
            // If hashing fails, or the digest is shorter than 5 characters, an empty check value
            // is sent.
            e.printStackTrace()
            checkvalue = ""
        }

        // This must happen before the body is serialized below, because the data tree is a
        // snapshot taken at that point.
        body.checkvalue = checkvalue

        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)
        val dataPostParam = JsonObject()
        // Head and data are sent as JSON strings inside the outer object, not as nested objects.
        dataPostParam.addProperty("head", mGson.toJson(request.head))
        dataPostParam.addProperty("data", mGson.toJson(request.data))
        dataPostParam.addProperty("sign", request.sign)

        // The call starts only on subscribe and runs again for each subscriber. Only onNext or an
        // error is emitted, never onComplete.
        return Observable.create { emitter ->
            service.baseService(dataPostParam).subscribe({
                emitter.onNext(mGson.toJson(it))

            }, {
                NetExceptionHandle<String>().handle(emitter, it)
            })
        }
    }

    /**登录*/
    fun login(head: Head, body: LoginRequestBody): Observable<String> {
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

        return Observable.create { emitter ->
            service.baseService(dataPostParam).subscribe({
                emitter.onNext(mGson.toJson(it))

            }, {
                NetExceptionHandle<String>().handle(emitter, it)
            })
        }
    }

    fun oneClickLogin(head: Head, body: LoginTokenBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "oneClickLogin"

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
                if (it.isSuccess) {
                    // The data is round-tripped through JSON to turn the generic response payload
                    // into PlatfromUserSyncAckBody.
                    val dataString = mGson.toJson(it.data?: "")
                    val m = mGson.fromJson(dataString, object : TypeToken<PlatfromUserSyncAckBody>() {}.type) as PlatfromUserSyncAckBody
                    emitter.onNext(m)
                } else {
                    // On failure the message holds respCode and the cause holds respMsg, so
                    // callers read both from here.
                    emitter.onError(IllegalArgumentException(it.respCode.toString(), IllformedLocaleException(it.respMsg.toString())))
                }
            }, {
                NetExceptionHandle<PlatfromUserSyncAckBody>().handle(emitter, it)
            })
        }
    }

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

        if (FORTEST) {
            return Observable.create { emitter ->
                emitter.onNext(mGson.toJson(Any()))
            }
        } else {
            // Card info goes to qrcodeService, not baseService like the other commands.
            return Observable.create { emitter ->
                service.qrcodeService(dataPostParam).subscribe({
                    emitter.onNext(mGson.toJson(it))

                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
            }
        }
    }


}
