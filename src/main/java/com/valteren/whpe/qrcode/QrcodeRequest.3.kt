package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.ConsumeDetailAckBody
import com.valteren.whpe.qrcode.bean.ack.ConsumeItem
import com.valteren.whpe.qrcode.bean.ack.TradeItem
import com.valteren.whpe.qrcode.bean.ack.UnifiedOrderAckBody
import com.valteren.whpe.qrcode.bean.request.BindUnBindPayWayRequestBody
import com.valteren.whpe.qrcode.bean.request.ConsumeDetailRequestBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.OrderQueryRequestBody
import com.valteren.whpe.qrcode.bean.request.RefundRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderRequestBody
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderV2RequestBody
import io.reactivex.Observable
import java.util.UUID

//我司的接口调用

class QrcodeRequest {


    /**
     * host is shared by every QrcodeRequest instance. Reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        private lateinit var host: String
    }

    /**
     * Must be assigned before any request method is subscribed, or the call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var service: QrcodeService

    /**
     * Used by every request method to sign; it must be set before the first call.
     */
    private lateinit var priKey: String

    // when set, canned test data is emitted instead of calling the service
    private var FORTEST: Boolean = false

    /**
     * One Gson instance builds request data and also turns each ack back into a JSON string for
     * subscribers.
     */
    private val mGson: Gson = Gson()


    /**
     * Queries consume detail under cmdType "sourceDetailed". The emitted string is the ack
     * serialized back to JSON.
     */
    fun consumeDetailQuery(head: Head, body: ConsumeDetailRequestBody): Observable<String> {
        val request = Request<ConsumeDetailRequestBody>()
        request.head = head
        // cmdType is written into the caller's Head before signing, so the signature covers it.
        // The caller's object keeps this value after the call.
        request.head.cmdType = "sourceDetailed"
        request.data = mGson.toJsonTree(body).asJsonObject
        // The sign must be computed after head and data are filled in. Changing either afterwards
        // would send a request whose sign no longer matches.
        request.sign = request.generateSign(priKey)

        val jsonObj = JsonObject()
        // head and data go out as JSON-encoded strings inside the envelope, not as nested objects.
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        // In test mode no request is sent. The ack is built from sourceType, and an unrecognised
        // sourceType emits an empty ConsumeDetailAckBody.
        if (FORTEST) {
            val data = ConsumeDetailAckBody()
            if ("oweData" == body.sourceType) {
                val item = ConsumeItem()
                item.tableTradeNo = "123456789"
                item.amount = 100
                item.orderStatus = "00"
                item.consumeTime = "20181010121010"
                item.routeNo = "100"
                item.terminalNo = "64001000"
                item.cityCode = "0027"
                item.cityCode = "武汉"
                data.oweData.add(item)
            } else if ("tradeData" == body.sourceType) {
                val item = TradeItem()
                item.tradeTime = "20181001120000"
                item.tradeType = "00"
                item.tradePayWay = "01"
                item.tradeAmount = 200

                data.tradeData.add(item)
            } else if ("budData" == body.sourceType) {
                val item = ConsumeItem()
                item.tableTradeNo = "123456789"
                item.amount = 100
                item.orderStatus = "00"
                item.consumeTime = "20181010121010"
                item.routeNo = "100"
                item.terminalNo = "64001000"
                item.cityCode = "0027"
                item.cityCode = "武汉"
                data.busData.add(item)
            }
            return Observable.create<String> { t ->
                t.onNext(mGson.toJson(data))
            }
        }


        // The service call runs only when this Observable is subscribed, and each subscription
        // sends a new request. Failures go through NetExceptionHandle rather than straight to
        // onError.
        return Observable.create { emitter ->
            service.qrcodeService(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }


    /**
     * Places an order under cmdType "appUnifiedOrder" through service.pay.
     */
    fun unifiedOrder(head: Head, body: UnifiedOrderRequestBody): Observable<String> {
        val request = Request<UnifiedOrderRequestBody>()
        request.head = head
        request.head.cmdType = "appUnifiedOrder"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        if (FORTEST) {
            return Observable.create { emitter ->
                val ack = UnifiedOrderAckBody()
                ack.cardNo = "74185296307418529630"
                // The canned payParam points at the configured host, so host must be set even in
                // test mode.
                ack.payParam.addProperty("html", "http://" + host)
                ack.merchantOrderNo = "20181010101010123456789"
                emitter.onNext(mGson.toJson(ack))
            }
        }

        return Observable.create { emitter ->
            service.pay(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }


    /**
     * Same envelope and endpoint as unifiedOrder, but under cmdType "appUnifiedOrderV2" with a V2
     * body.
     */
    fun unifiedOrderV2(head: Head, body: UnifiedOrderV2RequestBody): Observable<String> {
        val request = Request<UnifiedOrderRequestBody>()
        request.head = head
        request.head.cmdType = "appUnifiedOrderV2"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        if (FORTEST) {
            return Observable.create { emitter ->
                val ack = UnifiedOrderAckBody()
                ack.cardNo = "74185296307418529630"
                ack.payParam.addProperty("html", "http://" + host)
                ack.merchantOrderNo = "20181010101010123456789"
                emitter.onNext(mGson.toJson(ack))
            }
        }

        return Observable.create { emitter ->
            service.pay(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }

    /**
     * Binds or unbinds a pay way under cmdType "operateUserPayWay". It has no test branch, so it
     * always calls service.pay.
     */
    fun bindOrUnbindPayWay(head: Head, body: BindUnBindPayWayRequestBody): Observable<String> {
        val request = Request<BindUnBindPayWayRequestBody>()
        request.head = head
        request.head.cmdType = "operateUserPayWay"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.pay(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }

    /**
     * Sends cmdType "rebackDeposit" through service.pay. It has no test branch.
     */
    fun refund(head: Head, body: RefundRequestBody): Observable<String> {
        val request = Request<RefundRequestBody>()
        request.head = head
        request.head.cmdType = "rebackDeposit"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.pay(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }

    /**
     * Queries an order under cmdType "queryOrder" through service.pay.
     */
    fun queryOder(head: Head, body: OrderQueryRequestBody): Observable<String> {
        val request = Request<OrderQueryRequestBody>()
        request.head = head
        request.head.cmdType = "queryOrder"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.pay(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }

    /**
     * The only method that uses service.baseService. Its data carries just a requestNo.
     */
    fun versionCheck(head: Head): Observable<String> {
        val request = Request<JsonObject>()
        request.head = head
        request.head.cmdType = "versionCheck"
        val body = JsonObject();
        // A fresh random requestNo is made per call, so two checks never share one.
        body.addProperty("requestNo", UUID.randomUUID().toString())
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObj = JsonObject()
        jsonObj.addProperty("head", mGson.toJson(request.head))
        jsonObj.addProperty("data", mGson.toJson(request.data))
        jsonObj.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.baseService(jsonObj)
                    .subscribe({ ack ->
                        emitter.onNext(mGson.toJson(ack))
                    }, { ex ->
                        NetExceptionHandle<Any>().handle(emitter, ex)
                    })
        }
    }


}
