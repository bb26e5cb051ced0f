package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.request.CardNewApplyRequstBody
import com.valteren.whpe.qrcode.bean.request.CheckRealNameReqBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.InitAmountBody
import com.valteren.whpe.qrcode.bean.request.NewCardRefundBody
import com.valteren.whpe.qrcode.bean.request.RealNameReqBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.StudentCardPostBody
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

// Request builders that wrap a head and a body into a signed Request and expose the result
// as an Observable of Ack.
class QrcodeRequest {
    private var service: QrcodeService
    private val mGson: Gson
    /**
     * priKey must be assigned before any builder runs, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var priKey: String

    companion object {
        /**
         * Every builder in this class uses this error path, not only student charge or refund
         * calls.
         */
        private fun handleStudentChargeRefundError(emitter: ObservableEmitter<Ack>, e:Throwable) {
            val errorMessage = NetExceptionHandle<Ack>()
            errorMessage.handle(emitter, e)
        }
    }

    fun studentRideRecord(head: Head, body: StudentCardPostBody): Observable<Ack> {
        val request = Request()
        request.head = head
        // cmdType is set here whatever the caller put in head. It selects the operation and is
        // covered by the sign.
        request.head.cmdType = "byCarRecord"
        val requestBody = body
        // asJsonObject throws IllegalStateException when the body does not serialize to a JSON
        // object, such as a bare string or number.
        val bodyJson = mGson.toJsonTree(requestBody).asJsonObject
        request.data = bodyJson;
        // The sign is computed only after cmdType and data are set, so moving this line earlier
        // would sign values that differ from what is sent.
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        // head and data are sent as JSON strings inside the outer object, not as nested objects,
        // e.g. {"head":"{\"cmdType\":\"byCarRecord\",...}","data":"{...}","sign":"..."}.
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        // The request is built and signed when this method is called, but nothing is sent until
        // subscription, and each subscriber resends the same signed payload.
        return Observable.create<Ack> {
            // A successful reply is passed on with onNext only, and failures go to
            // NetExceptionHandle through the companion helper.
            emitter ->
            service.studentChargeRecord(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleStudentChargeRefundError(emitter, e) }
        }
    }

    fun getMailAddress(head: Head, body: Any): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "address"
        val requestBody = body
        // body is typed Any here, so only values that Gson turns into a JSON object are accepted.
        val bodyJson = mGson.toJsonTree(requestBody).asJsonObject
        request.data = bodyJson;
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create<Ack> {
            emitter ->
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleStudentChargeRefundError(emitter, e)}
        }
    }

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
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleStudentChargeRefundError(emitter, e)}
        }
    }

    // 申請開卡
    fun cardNewApply(head: Head, body: CardNewApplyRequstBody): Observable<Ack> {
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
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleStudentChargeRefundError(emitter, e)}
        }
    }

    // 查詢卡的種類
    fun cardType(head: Head, body: Any): Observable<Ack> {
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
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleStudentChargeRefundError(emitter, e)}
        }
    }

    // 查詢開卡申請
    fun queryCardNewApply(head: Head, body: Any): Observable<Ack> {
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
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleStudentChargeRefundError(emitter, e)}
        }
    }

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
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleStudentChargeRefundError(emitter, e)}
        }
    }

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
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleStudentChargeRefundError(emitter, e)}
        }
    }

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
            service.cardService(jsonObject).subscribe({ack -> emitter.onNext(ack)}) { e -> handleStudentChargeRefundError(emitter, e)}
        }
    }
}
