package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.request.ChangePaytypeOrderBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.PayforFaceArrearageBody
import com.valteren.whpe.qrcode.bean.request.PretreatmentBody
import com.valteren.whpe.qrcode.bean.request.QueryConsumeRecordRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceArrearageBody
import com.valteren.whpe.qrcode.bean.request.QueryInitAliparamBody
import com.valteren.whpe.qrcode.bean.request.QueryQrcardTypeListBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.UnRegisterQrcodeBody
import com.valteren.whpe.qrcode.bean.request.UploadLogRequestBody

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

/**
 * Every call follows the same order: set cmdType on the head, convert the body to a JSON object,
 * sign with priKey, then wrap head, data and sign in a single envelope.
 */
class QrcodeRequest() {

    private lateinit var priKey: String

    private val mGson = Gson()

    private lateinit var service: QrcodeService

    /**
     * Only this constructor sets priKey and service. An instance built with the no-arg constructor
     * throws UninitializedPropertyAccessException on the first request.
     */
    constructor(_priKey: String, url: String) : this() {
        priKey = _priKey
        service = Network.createService(QrcodeService::class.java, url)
    }

    fun changePaytypeorder(head: Head, body: ChangePaytypeOrderBody): Observable<String> {
        val request = Request()
        request.setHead(head)
        request.head.setCmdType("reorderPayWay")
        val jsonTree: JsonElement = mGson.toJsonTree(body)
        // asJsonObject throws IllegalStateException when the body does not serialize to a JSON
        // object. A null body gives JsonNull, so it fails here before anything is signed or sent.
        request.data = jsonTree.asJsonObject
        // generateSign runs only after cmdType and data are set, so whatever it reads from request
        // already holds their final values. Changing head or data after this line would send
        // fields the sign was not computed over.
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        // head and data go in as JSON-encoded strings, not nested objects. The envelope looks like
        // {"head":"{...}","data":"{...}","sign":"..."}, so they are serialized twice.
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // Nothing is sent until the returned Observable is subscribed, and each new subscription
        // sends another request. The acknowledgement is re-serialized to a JSON string for onNext,
        // and errors go through NetExceptionHandle.
        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            service.unbindPaytype(json).subscribe(
                    { ack -> emitter.onNext(mGson.toJson(ack)) },
                    { t -> NetExceptionHandle<String>().handle(emitter, t) })
        })
    }

    fun uploadLog(head: Head, body: UploadLogRequestBody): Observable<String> {
        val request = Request()
        request.setHead(head)
        request.head.setCmdType("debugLog")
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

    fun queryQrcardTypeList(head: Head, body: QueryQrcardTypeListBody): Observable<String> {
        val request = Request()
        request.setHead(head)
        request.head.setCmdType("qrcardTypeList")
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

    fun getinitAliParam(head: Head, body: QueryInitAliparamBody): Observable<String> {
        val request = Request()
        request.setHead(head)
        request.head.setCmdType("initAliParam")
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

    fun queryFaceArrearage(head: Head, body: QueryFaceArrearageBody): Observable<String> {
        val request = Request()
        request.setHead(head)
        request.head.setCmdType("queryWithholdOrder")
        val jsonTree: JsonElement = mGson.toJsonTree(body)
        request.data = jsonTree.asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // queryFaceArrearage, payForFaceArrearage and pretreatment all post to service.pay. Only
        // cmdType in the head tells these three requests apart.
        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            service.pay(json).subscribe(
                    { ack -> emitter.onNext(mGson.toJson(ack)) },
                    { t -> NetExceptionHandle<String>().handle(emitter, t) })
        })
    }

    fun payForFaceArrearage(head: Head, body: PayforFaceArrearageBody): Observable<String> {
        val request = Request()
        request.setHead(head)
        request.head.setCmdType("repayWithholdOrder")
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

    fun queryConsumeRecord(head: Head, body: QueryConsumeRecordRequestBody): Observable<String> {
        val request = Request()
        request.setHead(head)
        request.head.setCmdType("consumeRecord")
        val jsonTree: JsonElement = mGson.toJsonTree(body)
        request.data = jsonTree.asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // queryQrcardTypeList, queryConsumeRecord and unRegisterQrcode share
        // service.qrcodeService. For them too, cmdType is what tells the requests apart.
        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            service.qrcodeService(json).subscribe(
                    { ack -> emitter.onNext(mGson.toJson(ack)) },
                    { t -> NetExceptionHandle<String>().handle(emitter, t) })
        })
    }

    fun unRegisterQrcode(head: Head, body: UnRegisterQrcodeBody): Observable<String> {
        val request = Request()
        request.setHead(head)
        request.head.setCmdType("unRegister")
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

    fun pretreatment(head: Head, body: PretreatmentBody): Observable<String> {
        val request = Request()
        request.setHead(head)
        request.head.setCmdType("pretreatment")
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

}
