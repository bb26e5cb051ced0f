package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.ack.MonthCardApplyRefundAckBody
import com.valteren.whpe.qrcode.bean.ack.MonthCardPayAckBody
import com.valteren.whpe.qrcode.bean.ack.MonthCardPullQrCodeAckBody
import com.valteren.whpe.qrcode.bean.request.AgreeVoteRouteBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.QueryRunDateListBody
import com.valteren.whpe.qrcode.bean.request.Request
import io.reactivex.Observable

/*
 * Request builders that wrap each QR code and card call in an Observable,
 * sign the payload and send it through the service.
 */
class QrcodeRequest {

    /**
     * One Gson instance serializes every head, body and data tree, so all requests share the same
     * field naming and null handling.
     */
    private val mGson = Gson()

    /**
     * Every builder reads this to sign. Calling a builder before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var priKey: String

    /**
     * The Observable bodies read this when they are subscribed. It must be assigned before then,
     * or UninitializedPropertyAccessException is thrown.
     */
    private lateinit var service: QrcodeService

    fun agreeVoteRoute(
        head: Head,
        body: AgreeVoteRouteBody
    ): Observable<Ack> {
        val request = Request()
        request.head = head
        // This writes to the caller's Head, since request.head is the same object. A Head reused
        // for later calls keeps "agreeVoteRoute" unless it is overwritten.
        request.head.cmdType = "agreeVoteRoute"
        request.data = mGson.toJsonTree(body).asJsonObject
        // The sign is computed only after head and data are final. Changing either one after this
        // line would send a payload that no longer matches its sign.
        request.sign = request.generateSign(priKey)
        val stringJsonObject = JsonObject()
        // Head and data are sent as JSON strings inside the outer object, not as nested objects.
        // The result looks like {"head":"{...}","data":"{...}","sign":"..."}.
        stringJsonObject.addProperty("head", mGson.toJson(request.head))
        stringJsonObject.addProperty("data", mGson.toJson(request.data))
        stringJsonObject.addProperty("sign", request.sign)

        // Signing happens when this method is called, but the service call runs on each
        // subscription. Two subscribers send the same signed payload twice. On success only onNext
        // is called, and completion is not signalled from here.
        return Observable.create<Ack> { emitter ->
            service.customBus(stringJsonObject)
                .subscribe({ ack ->
                    emitter.onNext(ack)
                }, {
                    NetExceptionHandle<Ack>().handle(emitter, it)
                })
        }
    }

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

    fun queryCardTypeList(
        head: Head,
        body: Any
    ): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "cardType"
        // The body must serialize to a JSON object. A null, primitive or array body makes
        // asJsonObject throw IllegalStateException here, before any Observable is returned.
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
     * No cmdType is set here, so whatever the passed Head already holds is signed and sent. This
     * may be a value left by an earlier builder call that shared the Head.
     */
    fun getMonthCardParam(head: Head): Observable<Ack> {
        val request = Request()
        request.head = head
        // The data is an empty object, so it is serialized as "{}" and signed in that form.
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
        // These assignments change the caller's Head before it is attached to the request, so the
        // caller sees the new cmdType and interfaceType afterwards.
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

}
