package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.request.BindCodeRequestBody
import com.valteren.whpe.qrcode.bean.request.CardCarefulRequestBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.NewCardRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryBindingCodeRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryCardCarefulRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryInviteCodeRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewCardRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryTicketByTicketIdRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryUserTicketInfoRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import io.reactivex.Observable

// This file is one part of the QrcodeRequest class. It holds the methods that build
// signed requests for ticket, binding, invite code, card review and new card queries,
// and return each reply as an observable string. The members below are declared in
// other parts of the class and are used here:
//   private fun newCardEmit(jsonObject: JsonObject, emitter: ObservableEmitter<String>)
class QrcodeRequest {

    private val mGson : Gson

    private var service : QrcodeService

    /**
     * Key passed to generateSign for every request built here.
     */
    private var priKey: String

    /**
     * 查询优惠券信息（ 包括订历史订单，未使用的订单情况）
     */
    fun queryUserTicketInfo(head: Head, body: QueryUserTicketInfoRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryUserTicketInfo"
        request.data = mGson.toJsonTree(body).asJsonObject
        // Signing comes after cmdType and data are set, so whatever generateSign reads from the
        // request already holds its final values. The same order is kept in every method below.
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        // Head and data go in as JSON strings, not nested objects. A head with only cmdType
        // becomes the string value "{\"cmdType\":\"queryUserTicketInfo\"}" under "head".
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // Nothing is sent until the returned Observable is subscribed, and each new subscriber
        // triggers a separate service call with the same signed json.
        return Observable.create<String> { emitter ->
                service
                    .bus(json)
                    .subscribe({
                        // Whatever type bus replies with is serialized back to a JSON string, so
                        // callers get text rather than the parsed reply.
                        emitter.onNext(mGson.toJson(it))
                    }, {
                        // Failures go through NetExceptionHandle instead of straight to
                        // emitter.onError.
                        NetExceptionHandle<String>().handle(emitter, it)
                    })
        }
    }

    /**
     * 查询优惠券详情
     */
    fun queryTicketByTicketId(head: Head, body: QueryTicketByTicketIdRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        // The cmdType string is sent exactly as spelled here, including "querTicketByTicketId".
        request.head.cmdType = "querTicketByTicketId"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
                service
                    .bus(json)
                    .subscribe({
                        emitter.onNext(mGson.toJson(it))
                    }, {
                        NetExceptionHandle<String>().handle(emitter, it)
                    })
        }
    }

    /**
     * 绑定推荐码
     */
    fun bindCode(head: Head, body: BindCodeRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "bindingCode"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service
                .inviteCode(json)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
        }
    }

    /**
     * 获取绑定推荐码的情况
     */
    fun queryBindingCode(head: Head, body: QueryBindingCodeRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryBindingCode"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service
                .inviteCode(json)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
        }
    }

    /**
     * 获取自己的推荐码（邀请码）
     */
    fun queryInvitCode(head: Head, body: QueryInviteCodeRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryInviteCode"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service
                .inviteCode(json)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
        }
    }

    /**
     * 卡实名认证
     */
    fun cardCareful(head: Head, body: CardCarefulRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "cardReview"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service
                .cardService(json)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
        }
    }

    /**
     * 获取用户实名认证信息
     */
    fun queryCardCareful(head: Head, body: QueryCardCarefulRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryCardReview"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service
                .cardService(json)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
        }
    }

    /**
     * 获取用户实心卡进度
     */
    fun queryNewCardProgress(head: Head, body: QueryNewCardRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryNewCardApply"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service
                .cardService(json)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, {
                    NetExceptionHandle<String>().handle(emitter, it)
                })
        }
    }

    /**
     * 申请实心卡
     */
    fun newCard(head: Head, body: NewCardRequestBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "newCardApply"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create {
            // Unlike the other methods, the reply handling for this request is left to
            // newCardEmit, which receives the signed json and the emitter.
            newCardEmit(json, it)
        }
    }

}
