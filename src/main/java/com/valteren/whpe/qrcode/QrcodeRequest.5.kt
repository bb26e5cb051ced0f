package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.QueryNewsContentAckBody
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody2
import com.valteren.whpe.qrcode.bean.request.GenerateTicketOrderInfoRequestBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.QueryBusLinePageRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewsContentRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNewsListRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryTicketByLineIdRequestBody
import com.valteren.whpe.qrcode.bean.request.RemoveTicketOrderInfoRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import io.reactivex.Observable

// Builds signed requests for news, bus line, ticket and order operations and turns
// the service replies into observables.
class QrcodeRequest {
    /**
     * Key passed to generateSign for every request built by this class.
     */
    private var priKey = "YOUR_PRIVATE_KEY"
    private val mGson: Gson = Gson()
    /**
     * Must be assigned before any returned observable is subscribed, because reading a lateinit
     * property earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var service: QrcodeService

    fun queryNewsList(head: Head, body: QueryNewsListRequestBody): Observable<QueryNewsListAckBody> {

        var request = Request<QueryNewsListRequestBody>()
        request.head = head
        // cmdType is set before generateSign so it is already in place when the sign is computed.
        // Each method writes its own cmdType onto the head it was given.
        request.head.cmdType = "showNewsContentList"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        // head and data go in as JSON text inside string properties, not as nested objects, so the
        // body carries them string-encoded next to the sign.
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)

        // Nothing is sent until subscription, and every subscription sends the request again.
        // Service errors are passed to NetExceptionHandle together with this emitter.
        return Observable.create {
            // The reply's data is serialized back to JSON and parsed with a TypeToken so it
            // arrives as QueryNewsListAckBody. The anonymous TypeToken subclass keeps the generic
            // type that erasure would otherwise drop.
            service.news(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.fromJson(mGson.toJson(rsp?.data ?: ""), object : TypeToken<QueryNewsListAckBody>() {}.type))
                    }, { e ->
                        NetExceptionHandle<QueryNewsListAckBody>().handle(it, e)
                    })
        }


    }

    /**
     * Unlike the other overload, this one goes through qrcodeService and emits the whole reply as
     * JSON text instead of a parsed data body.
     */
    fun queryNewsList(head: Head, body: QueryNewsListRequestBody, type: String): Observable<String> {

        var request = Request<QueryNewsListRequestBody>()
        request.head = head
        request.head.cmdType = "showNewsContentList"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)

        return Observable.create {
            service.qrcodeService(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.toJson(rsp))
                    }, { e ->
                        NetExceptionHandle<String>().handle(it, e)
                    })
        }
    }
    fun queryNewsListByPage(head: Head, body: QueryNewsListRequestBody): Observable<QueryNewsListAckBody2> {

        var request = Request<QueryNewsListRequestBody>()
        request.head = head
        // Same request shape as queryNewsList. Only cmdType and the ack type differ, and both
        // replies come from service.news.
        request.head.cmdType = "queryNewsListByPage"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)

        return Observable.create {
            service.news(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.fromJson(mGson.toJson(rsp?.data ?: ""), object : TypeToken<QueryNewsListAckBody2>() {}.type))
                    }, { e ->
                        NetExceptionHandle<QueryNewsListAckBody2>().handle(it, e)
                    })
        }


    }


    fun queryNewsDetail(head: Head, body: QueryNewsContentRequestBody): Observable<QueryNewsContentAckBody> {
        var request = Request<QueryNewsContentRequestBody>()

        request.head = head
        request.head.cmdType = "queryNewsContent"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)


        return Observable.create {

            service.news(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.fromJson(mGson.toJson(rsp?.data
                                ?: ""), object : TypeToken<QueryNewsContentAckBody>() {}.type)

                        )
                    }, { e ->
                        NetExceptionHandle<QueryNewsContentAckBody>().handle(it, e)
                    })
        }
    }

    fun queryBusLine(head: Head, body: QueryBusLinePageRequestBody): Observable<String> {
        var request = Request<QueryBusLinePageRequestBody>()

        request.head = head
        request.head.cmdType = "queryBusLinePage"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)


        return Observable.create {

            // The whole reply, not only its data, is emitted as JSON text, so callers parse it
            // themselves.
            service.bus(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.toJson(rsp))
                    }, { e ->
                        NetExceptionHandle<String>().handle(it, e)
                    })
        }

    }

    fun queryTicketByLineId(head: Head, body: QueryTicketByLineIdRequestBody): Observable<String> {
        var request = Request<QueryTicketByLineIdRequestBody>()

        request.head = head
        // Ticket queries and order calls share service.bus with bus line queries, so cmdType is
        // the only thing in the request that tells them apart.
        request.head.cmdType = "queryTicketsByLineId"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)


        return Observable.create {

            service.bus(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.toJson(rsp))
                    }, { e ->
                        NetExceptionHandle<String>().handle(it, e)
                    })
        }

    }


    fun generateTicketOrderInfo(head: Head, body: GenerateTicketOrderInfoRequestBody): Observable<String> {
        var request = Request<GenerateTicketOrderInfoRequestBody>()

        request.head = head
        // The order is created only when the observable is subscribed, and a second subscription
        // sends generateTicketOrderInfo a second time.
        request.head.cmdType = "generateTicketOrderInfo"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)


        return Observable.create {

            service.bus(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.toJson(rsp))
                    }, { e ->
                        NetExceptionHandle<String>().handle(it, e)
                    })
        }

    }

    fun removeTicketOrderInfo(head: Head, body: RemoveTicketOrderInfoRequestBody): Observable<String> {
        var request = Request<RemoveTicketOrderInfoRequestBody>()

        request.head = head
        request.head.cmdType = "removeTicketOrderInfo"
        var json = mGson.toJsonTree(body)
        request.data = json.asJsonObject
        request.sign = request.generateSign(priKey)

        var obj = JsonObject()
        obj.addProperty("head", mGson.toJson(request.head))
        obj.addProperty("data", mGson.toJson(request.data))
        obj.addProperty("sign", request.sign)


        return Observable.create {

            service.bus(obj)
                    .subscribe({ rsp ->
                        it.onNext(mGson.toJson(rsp))
                    }, { e ->
                        NetExceptionHandle<String>().handle(it, e)
                    })
        }

    }


}
