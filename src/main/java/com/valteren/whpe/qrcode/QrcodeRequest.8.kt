package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.request.ApplyRefundBody
import com.valteren.whpe.qrcode.bean.request.GetRefundRecordBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.NewsTitleRequstBody
import com.valteren.whpe.qrcode.bean.request.QueryCardOutletsBody
import com.valteren.whpe.qrcode.bean.request.QueryChargeRecordBody
import com.valteren.whpe.qrcode.bean.request.QueryLineDetailRequestBody
import com.valteren.whpe.qrcode.bean.request.QuerySuggestRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import io.reactivex.Observable

/**
 * Instances can only be created from inside this class.
 */
class QrcodeRequest private constructor() {

    private val mGson = Gson()
    private var priKey: String? = null
    /**
     * This must be assigned before any returned Observable is subscribed.
     */
    private lateinit var service: QrcodeService

    /**
     * 公交线路详情查询服务
     */
    fun lineDetail(head: Head, body: QueryLineDetailRequestBody): Observable<String> {
        var request = Request()
        request.head = head
        // This assignment mutates the caller's Head, since request.head is the same reference. A
        // Head reused later still carries "lineDetail" into calls that don't set cmdType
        // themselves.
        request.head.cmdType = "lineDetail"
        // asJsonObject throws IllegalStateException if the body does not serialize to a JSON
        // object, for example a null body.
        request.data = mGson.toJsonTree(body).asJsonObject
        // The sign is computed only after head.cmdType and data are assigned, so anything
        // generateSign reads from the request has its final values.
        request.sign = request.generateSign(priKey)
        var recharge = JsonObject()
        // head and data go in as JSON strings, not nested objects. The payload looks like
        // {"head":"{\"cmdType\":\"lineDetail\",...}","data":"{...}","sign":...}.
        recharge.addProperty("head", mGson.toJson(request.head))
        // The cast selects Gson's toJson(JsonElement) overload, which writes the tree as it is.
        recharge.addProperty("data", mGson.toJson(request.data as JsonElement))
        recharge.addProperty("sign", request.sign)
        // The call to service runs only when the Observable is subscribed. A service that was
        // never assigned throws UninitializedPropertyAccessException at that point. Each response
        // is forwarded as one onNext, and onComplete is not called here.
        return Observable.create { e ->
            service.timeBusService(recharge).subscribe({ it ->
                e.onNext(mGson.toJson(it))
            }, {
                // Failures are passed to NetExceptionHandle together with the emitter, which
                // decides what the subscriber receives.
                val error = NetExceptionHandle<String>()
                error.handle(e, it)
            })
        }
    }

    /**
     * 意见反馈服务
     */
    fun message(head: Head, body: QuerySuggestRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "submitSuggest"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data as JsonElement))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.suggest(recharge).subscribe({ it ->
                e.onNext(mGson.toJson(it))
            }, {
                val error = NetExceptionHandle<String>()
                error.handle(e, it)
            })
        }
    }

    /**
     * cmdType is not set here, so the request is signed and sent with whatever cmdType the
     * caller's Head already holds.
     */
    fun messageNew(head: Head, body: QuerySuggestRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data as JsonElement))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.suggest(recharge).subscribe({ it ->
                e.onNext(mGson.toJson(it))
            }, {
                val error = NetExceptionHandle<String>()
                error.handle(e, it)
            })
        }
    }

    /**
     * 卡片充值记录查询服务
     */
    fun chargeHistory(head: Head, body: QueryChargeRecordBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "entityChargeHistory"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data as JsonElement))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.chargeHistory(recharge).subscribe({ it ->
                e.onNext(mGson.toJson(it))
            }, {
                val error = NetExceptionHandle<String>()
                error.handle(e, it)
            })
        }
    }

    /**
     * 卡片可用充值网点接口
     */
    fun queryCardOutlets(head: Head, body: QueryCardOutletsBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryCardOutlets"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data as JsonElement))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.chargeHistory(recharge).subscribe({ it ->
                e.onNext(it)
            }, {
                val error = NetExceptionHandle<Ack>()
                error.handle(e, it)
            })
        }
    }

    /**
     * 公交服务新闻查询接口
     */
    fun getNewsTitle(head: Head, body: NewsTitleRequstBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryNewSpace"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data as JsonElement))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.getNewsTitle(recharge).subscribe({ it ->
                e.onNext(it)
            }, {
                val error = NetExceptionHandle<Ack>()
                error.handle(e, it)
            })
        }
    }

    /**
     * 用户退款申请接口
     */
    fun applyRefund(head: Head, body: ApplyRefundBody): Observable<Ack> {
        // No cmdType is assigned, so the caller must set it on head before calling.
        val request = Request()
        request.head = head
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data as JsonElement))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.applyRefund(recharge).subscribe({ it ->
                e.onNext(it)
            }, {
                val error = NetExceptionHandle<Ack>()
                error.handle(e, it)
            })
        }
    }

    //退款记录查询
    fun getRefundRecord(head: Head, body: GetRefundRecordBody): Observable<Ack> {
        // cmdType comes from the caller's Head, as in applyRefund.
        val request = Request()
        request.head = head
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data as JsonElement))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.getRefundRecord(recharge).subscribe({ it ->
                e.onNext(it)
            }, {
                val error = NetExceptionHandle<Ack>()
                error.handle(e, it)
            })
        }
    }

    /**
     * 卡片充值记录
     */
    fun querryCardChargeHistory(head: Head, body: Any): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "entityChargeHistory"
        // body is typed Any, so a body that is not a JSON object fails here at runtime, not at
        // compile time.
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val recharge = JsonObject()
        recharge.addProperty("head", mGson.toJson(request.head))
        recharge.addProperty("data", mGson.toJson(request.data as JsonElement))
        recharge.addProperty("sign", request.sign)
        return Observable.create { e ->
            service.chargeHistory(recharge).subscribe({ it ->
                e.onNext(it)
            }, {
                val error = NetExceptionHandle<Ack>()
                error.handle(e, it)
            })
        }
    }
}
