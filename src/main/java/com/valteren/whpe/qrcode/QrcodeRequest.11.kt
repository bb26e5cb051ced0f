package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.request.CustomQueryRouteBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.LockTicketBody
import com.valteren.whpe.qrcode.bean.request.QueryRouteDetailBody
import com.valteren.whpe.qrcode.bean.request.QueryRouteRunListBody
import com.valteren.whpe.qrcode.bean.request.QueryUserTicketListBody
import com.valteren.whpe.qrcode.bean.request.RefundTicketBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.ShowTicketBody
import com.valteren.whpe.qrcode.bean.request.UnLockTicketBody
import io.reactivex.Observable

// Builds signed requests and wraps the service calls in observables,
// covering real-name records, route queries, and ticket operations.
class QrcodeRequest {
    // ------------------------------------------------------------------------------------------------- class field
    private val mGson = Gson()
    /**
     * Key handed to generateSign for every request built by this class.
     */
    private var priKey : String = ""

    //--- network module
    private var service : QrcodeService? = null

    // ---------------------------------------------------------------------------------------- methods: misc

    fun getRealNameRecord(head: Head, body: Any): Observable<Ack>{

        // The request is built and signed as soon as the method is called, not on subscribe, so
        // every subscription to the returned observable sends this same signed json.
        val request = Request().apply {
            this.head = head
            // The cmdType picks the server operation; each method fixes its own before signing.
            this.head.setCmdType("queryCardRealName")
            // Throws IllegalStateException at call time, outside the observable, when body does
            // not serialize to a JSON object, e.g. a null body becomes JsonNull.
            this.data = mGson.toJsonTree(body).asJsonObject
            // Runs after head and data are set, so the sign is computed from their final values.
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        // head and data go out as JSON strings, not nested objects, e.g.
        // "head":"{\"cmdType\":\"queryCardRealName\",...}".
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // Unlike the other calls, this one goes through cardService. On success it emits one Ack
        // through onNext and never calls onComplete.
        return Observable.create{ emitter ->
            service!!.cardService(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                // Failures are passed to NetExceptionHandle together with the emitter instead of
                // going to emitter.onError directly.
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    /**
     * Same build, sign and send steps as getRealNameRecord, but sent through customBus. The
     * methods below differ only in their cmdType and body type.
     */
    fun queryRouteList(head: Head, body : CustomQueryRouteBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            // The cmdType is set on the Head the caller passed in.
            this.head.setCmdType("queryRouteList")
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service!!.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    fun queryRouteDetail(head: Head, body : QueryRouteDetailBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.setCmdType("queryRouteDetail")
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service!!.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    fun queryRouteRunList(head: Head, body : QueryRouteRunListBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.setCmdType("queryRouteRunList")
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service!!.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    fun lockTicket(head: Head, body : LockTicketBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.setCmdType("lockTicket")
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service!!.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    fun unLockTicket(head: Head, body : UnLockTicketBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.setCmdType("unLockTicket")
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service!!.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    fun queryUserTicketList(head: Head, body : QueryUserTicketListBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.setCmdType("queryUserTicketList")
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service!!.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    fun refundTicket(head: Head, body : RefundTicketBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.setCmdType("refundTicket")
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service!!.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

    fun showTicket(head: Head, body : ShowTicketBody): Observable<Ack>{

        val request = Request().apply {
            this.head = head
            this.head.setCmdType("showTicket")
            this.data = mGson.toJsonTree(body).asJsonObject
            this.sign =this.generateSign(priKey)
        }
        var json = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        return Observable.create{ emitter ->
            service!!.customBus(json).subscribe ({
                // request successful
                emitter.onNext(it)
            }, {
                // request failed
                val  netExceptionHandle = NetExceptionHandle<Any>()
                netExceptionHandle.handle(emitter, it)
            })
        }

    }

}
