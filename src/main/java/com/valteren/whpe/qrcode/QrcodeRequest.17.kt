package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.CheckFaceWithPicBody
import com.valteren.whpe.qrcode.bean.ack.LoadQrParamConfigAckBody
import com.valteren.whpe.qrcode.bean.ack.LoginAckBody
import com.valteren.whpe.qrcode.bean.request.AliyunAuthKeyRequestBody
import com.valteren.whpe.qrcode.bean.request.AliyunOneClickLoginRequestBody
import com.valteren.whpe.qrcode.bean.request.CardDiscountRequestBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.LoadQrParamConfigRequestBody
import com.valteren.whpe.qrcode.bean.request.LoginRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderRequestBody
import io.reactivex.Observable
import java.util.UUID

/**
 * Builds signed requests and wraps each service call in an Observable that emits the reply
 * re-serialized as a JSON string. One shared instance is kept in the companion object.
 */
public class QrcodeRequest {
    private lateinit var mGson : Gson
    private lateinit var service: QrcodeService
    private var priKey: String? = null
    /** 人脸比对接口
     *
     */
    fun checkFaceWithPic(head: Head, body: CheckFaceWithPicBody): Observable<String> {
        var mRequest = Request()
        mRequest.head = head
        mRequest.head.cmdType = "checkFaceWithPic"
        mRequest.data = mGson.toJsonTree(body).asJsonObject
        // Keep signing after head, cmdType and data are assigned, so all of them are set by the
        // time generateSign runs.
        mRequest.sign = mRequest.generateSign(priKey)
        var mReqJson = JsonObject()
        // addProperty with a String stores head and data as JSON text inside string fields, not as
        // nested objects, e.g. "head":"{\"cmdType\":\"checkFaceWithPic\",...}".
        mReqJson.addProperty("head", mGson.toJson(mRequest.head))
        mReqJson.addProperty("data", mGson.toJson(mRequest.data))
        mReqJson.addProperty("sign", mRequest.sign)
        // The service call runs only when this Observable is subscribed, and runs again for each
        // new subscriber.
        return Observable.create { e->
                service.checkFaceWithPic(mReqJson).subscribe(
                    {
                        // The reply object is turned back into a JSON string so every method
                        // returns Observable<String>.
                        e.onNext(mGson.toJson(it))
                    },
                    {
                        // Errors are not forwarded to the emitter directly; they are handed to
                        // NetExceptionHandle together with the emitter.
                        val nethandler : NetExceptionHandle<String> = NetExceptionHandle()
                        nethandler.handle(e, it)
                    }
                )
        }
    }

    /**
     * Sends the unRegister command through the shared baseService endpoint.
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
     * Card discount queries go through cardService rather than baseService.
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

    companion object {
        private var mInstance : QrcodeRequest? = null
        private lateinit var BASEURL : String
        private lateinit var hostName : String
        public fun getHost() : String {
            // hostName is lateinit, so reading it before it is assigned throws
            // UninitializedPropertyAccessException.
            return hostName
        }
        /**
         * Double-checked creation. Only the first call's url and keys are used, and later calls
         * return that same instance whatever arguments they pass.
         */
        public fun getInstance(url: String, priKey : String, logflag : Boolean) : QrcodeRequest {
            if (mInstance == null) {
                synchronized(this) {
                    if (mInstance == null) {
                        mInstance = QrcodeRequest(url, priKey, logflag)
                    }
                }
            }
            return mInstance!!
        }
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
        private fun mainLambda7(head: Head, loadQrParamConfigRequestBody: LoadQrParamConfigRequestBody, loginAck: String) {
            var ack: Ack = Gson().fromJson(loginAck, object : TypeToken<Ack>() {}.type)
            // ack.data is serialized back to JSON and parsed again to get a typed LoginAckBody.
            val loginAckBody: LoginAckBody = Gson().fromJson(Gson().toJson(ack.data), object : TypeToken<LoginAckBody>() {}.type)
            // uid and token from the login reply are copied into the head so the following calls
            // made with this head carry them.
            head.uid = loginAckBody.uid
            head.token = loginAckBody.token
            // Each request gets a new random requestNo.
            loadQrParamConfigRequestBody.requestNo = UUID.randomUUID().toString()
            // getInstance(BASEURL) returns the existing instance when there is one, so BASEURL
            // only matters if none has been created yet.
            getInstance(BASEURL).loadQrParam(head, loadQrParamConfigRequestBody).subscribe({
                ack = Gson().fromJson(it, object : TypeToken<Ack>() {}.type)
                // Gson returns null when ack.data is null, which is why the result is nullable.
                val loadQrParamConfigAckBody: LoadQrParamConfigAckBody? = Gson().fromJson(ack.data, object : TypeToken<LoadQrParamConfigAckBody>() {}.type)
                val unifiedOrderRequestBody = UnifiedOrderRequestBody()
                unifiedOrderRequestBody.payWay = "23"
                unifiedOrderRequestBody.payPurpose = "00"
                unifiedOrderRequestBody.rechargeAmount = 1
                getInstance(BASEURL).unifiedOrder(head, unifiedOrderRequestBody).subscribe({}, {})
            }, {})
        }

        private fun mainLambda8(it: Throwable) {}

        private fun mainLambda9(it: String) {}

        private fun mainLambda10(it: Throwable) {}
    }
}
