package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.request.BindLaterPaytypeBody
import com.valteren.whpe.qrcode.bean.request.GetQrcardListBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.InfoRegisterFaceBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceCardInfoVTwoBody
import com.valteren.whpe.qrcode.bean.request.RealNameApplyInfoBody
import com.valteren.whpe.qrcode.bean.request.RealNamecheckStatusBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.UnBindPaytypeBody
import com.valteren.whpe.qrcode.bean.request.UnRegisterFaceBody
import io.reactivex.Observable

// Request methods that sign a request, wrap it in a JSON object and send it
// through the service, passing each reply or error back to an observable emitter.
class QrcodeRequest  {

    /**
     * All three fields are lateinit and must be assigned before any request method runs. Reading
     * one that is still unset throws UninitializedPropertyAccessException.
     */
    private lateinit var service: QrcodeService
    private lateinit var mGson: Gson
    private lateinit var priKey: String


    fun getQrCardTypeList(head: Head, body: GetQrcardListBody): Observable<String> {
        var mRequest =
            Request()
        mRequest.head = head
        // This overwrites any cmdType already on the head with this call's command.
        mRequest.head.cmdType = "qrcardTypeList"
        // body must serialize to a JSON object, because asJsonObject throws IllegalStateException
        // for anything else.
        mRequest.data =mGson.toJsonTree(body).asJsonObject
        // Signing comes after head, cmdType and data are in place. Changing any of them after this
        // line leaves the stored sign as it was.
        mRequest.sign = mRequest.generateSign(priKey)
        var mBody = JsonObject().apply {
            // head and data go in as JSON strings, not nested objects, so the sent body looks like
            // {"head":"{\"cmdType\":\"qrcardTypeList\",...}","data":"{...}","sign":"..."}. Every
            // method here sends this same shape.
            addProperty("head", mGson.toJson(mRequest.head))
            // The cast selects Gson's toJson(JsonElement) overload, which writes the tree as it
            // is.
            addProperty("data", mGson.toJson(mRequest.data as JsonElement))
            addProperty("sign", mRequest.sign)

        }
        // The body is built and signed when this method is called, but nothing is sent until the
        // returned observable is subscribed. Each subscription sends the same signed body again.
        return Observable.create<String> { emitter ->
            service.qrcodeService(mBody)
                .subscribe(
                    {
                        // The reply is serialized back to a JSON string, whatever type the service
                        // returns.
                        emitter.onNext(mGson!!.toJson(it))
                    },
                    {
                        // Errors are handed to NetExceptionHandle along with the emitter, so it
                        // decides what the subscriber receives. A new handler is made for each
                        // error.
                        var exeption = NetExceptionHandle<Any>()
                        exeption.handle(emitter, it)
                    }
                )
        }
    }
    /**
     * This is built, signed and sent as in getQrCardTypeList.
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
     * This is built, signed and sent as in getQrCardTypeList.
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
     * This is built, signed and sent as in getQrCardTypeList.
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
     * This is built, signed and sent as in getQrCardTypeList.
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
     * This is built, signed and sent as in getQrCardTypeList.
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
     * This is built, signed and sent as in getQrCardTypeList.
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
     * This is built, signed and sent as in getQrCardTypeList.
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
}
