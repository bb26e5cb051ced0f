package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.CardAmountCircleExceptionRotationAckBody
import com.valteren.whpe.qrcode.bean.request.BleChargeAckCallbackRequestBody
import com.valteren.whpe.qrcode.bean.request.CardAmountCircleConfirmRequestBody
import com.valteren.whpe.qrcode.bean.request.CardAmountCircleExceptionRotationRequestBody
import com.valteren.whpe.qrcode.bean.request.CardAmountCircleRequestBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.MTHtmlRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryCardOrderRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.TransparentRequestBody
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

// Builds the signed request observables for the QR code API calls and forwards their
// results or errors to the emitter.
class QrcodeRequest private constructor(var qrcode_hostUrl: String) {
    private var priKey: String? = null
    /**
     * Read by every request method; using any of them before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mGson: Gson
    private lateinit var service: QrcodeService
    /**
     * Returns the whole ack re-serialised as a JSON string rather than a typed object.
     */
    fun meiTuanHtml(head: Head, body: MTHtmlRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        // This sets cmdType on the Head the caller passed in, so one Head reused across calls
        // keeps the last command type.
        request.head.cmdType = "mtHtmlBackUrl"
        request.data = mGson.toJsonTree(body).asJsonObject
        // Signing comes after cmdType and data are assigned so the signature is computed from the
        // values actually sent.
        request.sign = request.generateSign(priKey)

        // Head and data go out as JSON strings inside the outer object, not as nested objects, so
        // the server receives them double-encoded.
        val object1 = JsonObject()
        object1.addProperty("head", mGson.toJson(request.head))
        object1.addProperty("data", mGson.toJson(request.data))
        object1.addProperty("sign", request.sign)
        // Nothing is sent until subscription, and every new subscription sends the request again
        // with the same sign.
        return Observable.create { e ->
            service.meiTuanHtml(object1).subscribe({ ack ->
                e.onNext(mGson.toJson(ack))
            }) { throwable -> NetExceptionHandle<Any>().handle(e as ObservableEmitter<Any>, throwable) }
        }
    }

    /**
     * This shares meiTuanHtml's service call; only cmdType "passThrough" tells it apart.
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
     * Same as transparent except cmdType "passThroughFree", for use without a login.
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
     * This and the CPU card calls below go through service.cpuCard; cmdType selects the operation.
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
        // Confirms a finished transaction and emits only the ack's success flag, not the ack.
        val request = Request()
        request.head = head
        request.head.cmdType = "cpuResultMakeSure"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val object1 = JsonObject()
        object1.addProperty("head", mGson.toJson(request.head))
        object1.addProperty("data", mGson.toJson(request.data))
        object1.addProperty("sign", request.sign)
        // Emitting false is still a normal item; only transport failures reach the error branch.
        return Observable.create { e ->
            service.cpuCard(object1).subscribe({ ack ->
                e.onNext(ack.isSuccess.also {  })
            }) { throwable -> NetExceptionHandle<Any>().handle(e as ObservableEmitter<Any>, throwable) }
        }
    }

    /**
     * Emits the ack's data converted into CardAmountCircleExceptionRotationAckBody, not the whole
     * ack.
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
        // The cast only changes the generic type, which is erased at runtime, so the error path
        // can share one handler.
        return Observable.create { e ->
            service.cpuCard(object1).subscribe({ ack ->
                e.onNext(mGson.fromJson(mGson.toJson(ack?.data ?: ""),
                        object : TypeToken<CardAmountCircleExceptionRotationAckBody>() {}.type))
            }) { throwable -> NetExceptionHandle<Any>().handle(e as ObservableEmitter<Any>, throwable) }
        }
    }

    /**
     * Reports the Bluetooth charge result with cmdType "bluetoolthRsultConfirm", spelled exactly
     * as shown.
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

    /**
     * Passes the error to NetExceptionHandle like the request methods' error branches.
     */
    private fun handleVersionCheckError(emitter: ObservableEmitter<Any>, e: Throwable) {
        NetExceptionHandle<Any>().handle(emitter, e)
    }

}
