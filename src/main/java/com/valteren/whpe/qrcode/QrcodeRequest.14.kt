package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.request.ChangeFaceInfoBody
import com.valteren.whpe.qrcode.bean.request.FoodOrderSubmitOrderBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.SearchStationOrRouteBody
import io.reactivex.Observable

// Each request builder signs its request, sends it through the service and
// forwards the result to an Observable.
class QrcodeRequest {

    private val mGson = Gson()
    /**
     * Both service and priKey must be assigned before any builder is called. Reading either while
     * unset throws UninitializedPropertyAccessException, and priKey is read while the request is
     * built, before any Observable exists.
     */
    private lateinit var service: QrcodeService
    private lateinit var priKey: String

    fun submitMealOrder(head: Head, body: FoodOrderSubmitOrderBody) : Observable<String> {
        var request = Request()

        // cmdType is written into the caller's Head object, so a Head reused for another call
        // keeps this value until that call overwrites it. Every builder here mutates the passed
        // Head the same way.
        head.cmdType = "submitMealOrder"
        request.head = head
        // The body must serialize to a JSON object, because asJsonObject throws
        // IllegalStateException for a primitive, array or null tree.
        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        // Head and data are sent as JSON text inside string properties, not as nested objects. For
        // data {"id":5} the body becomes {"head":"{...}","data":"{\"id\":5}","sign":"..."}, so the
        // receiver must parse each string again. Every builder below builds the body this same
        // way.
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        // Nothing is sent until the returned Observable is subscribed, and each new subscription
        // sends the signed request again.
        return Observable.create<String> { emitter ->
            service.queryFoodMealList(requestReal).subscribe({
                // The typed response is turned back into JSON text with the same Gson instance, so
                // subscribers of this builder get a String, not the response object.
                emitter.onNext(mGson.toJson(it))
            }, { e ->
                NetExceptionHandle<String>().handle(emitter, e)
            })
        }
    }

    fun searchStation(head: Head, body: SearchStationOrRouteBody) : Observable<Ack> {
        var request = Request()

        head.cmdType = "searchStation"
        request.head = head
        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        // searchStation, chooseCarNumber, chooseDemandType, chooseCarType, teamOrderList and
        // teamOrderDelete all call service.customBus. Only cmdType and data tell these operations
        // apart on the wire.
        return Observable.create<Ack> { emitter ->
            service.customBus(requestReal)
                 .subscribe({
                     emitter.onNext(it)
            }, { e ->
                NetExceptionHandle<Ack>().handle(emitter, e)
            })
        }
    }

    fun chooseCarNumber(head: Head, interfaceVersion : Int) : Observable<Ack> {
        var request = Request()

        head.cmdType = "chooseCarNumber"
        request.head = head
        val data = JsonObject()
        // interfaceVersion goes in as a JSON number, not a string, e.g. {"interfaceVersion":3}.
        data.addProperty("interfaceVersion", interfaceVersion)
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(requestReal)
                .subscribe({
                    emitter.onNext(it)
                }, { e ->
                    NetExceptionHandle<Ack>().handle(emitter, e)
                })
        }
    }

    fun chooseDemandType(head: Head, interfaceVersion : Int) : Observable<Ack> {
        var request = Request()

        head.cmdType = "chooseDemandType"
        request.head = head
        val data = JsonObject()
        data.addProperty("interfaceVersion", interfaceVersion)
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(requestReal)
                .subscribe({
                    emitter.onNext(it)
                }, { e ->
                    NetExceptionHandle<Ack>().handle(emitter, e)
                })
        }
    }

    fun chooseCarType(head: Head, interfaceVersion : Int) : Observable<Ack> {
        var request = Request()

        head.cmdType = "chooseCarType"
        request.head = head
        val data = JsonObject()
        data.addProperty("interfaceVersion", interfaceVersion)
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(requestReal)
                .subscribe({
                        emitter.onNext(it)
                },
                        {
                            // Failures are handed to NetExceptionHandle together with the emitter
                            // rather than calling emitter.onError directly here. Every builder
                            // routes its errors this way.
                            e ->
                            NetExceptionHandle<Ack>().handle(emitter, e)
                        })
        }
    }

    fun teamOrderList(head: Head, interfaceVersion : Int, ticketType : String) : Observable<Ack> {
        var request = Request()

        head.cmdType = "teamOrderList"
        request.head = head
        val data = JsonObject()
        data.addProperty("interfaceVersion", interfaceVersion)
        data.addProperty("ticketType", ticketType)
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(requestReal)
                .subscribe({
                    emitter.onNext(it)
                }, { e ->
                    NetExceptionHandle<Ack>().handle(emitter, e)
                })
        }
    }

    fun teamOrderDelete(head: Head, interfaceVersion : Int, id : Int) : Observable<Ack> {
        var request = Request()

        head.cmdType = "teamOrderDelete"
        request.head = head
        val data = JsonObject()
        data.addProperty("interfaceVersion", interfaceVersion)
        // id is added as a JSON number next to interfaceVersion, e.g.
        // {"interfaceVersion":3,"id":42}.
        data.addProperty("id", id)
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.customBus(requestReal)
                .subscribe({
                    emitter.onNext(it)
                }, { e ->
                    NetExceptionHandle<Ack>().handle(emitter, e)
                })
        }
    }

    fun queryNewSpace(head: Head, pageId : String) : Observable<Ack> {
        var request = Request()

        head.cmdType = "queryNewSpace"
        request.head = head
        val data = JsonObject()
        data.addProperty("pageId", pageId)
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<Ack> { emitter ->
            service.news(requestReal)
                .subscribe({
                    emitter.onNext(it)
                }, { e ->
                    NetExceptionHandle<Ack>().handle(emitter, e)
                })
        }
    }

    fun changeFaceInfo(head: Head, body: ChangeFaceInfoBody) : Observable<String> {
        var request = Request()

        head.cmdType = "modifyFaceInfo"
        request.head = head
        val data = mGson.toJsonTree(body).asJsonObject
        request.data = data
        request.sign = request.generateSign(priKey)

        val requestReal = JsonObject()
        requestReal.addProperty("head", mGson.toJson(request.head))
        requestReal.addProperty("data", mGson.toJson(request.data))
        requestReal.addProperty("sign", request.sign)

        return Observable.create<String> { emitter ->
            service.faceinfoChange(requestReal)
                .subscribe({
                    emitter.onNext(mGson.toJson(it))
                }, { e ->
                    NetExceptionHandle<String>().handle(emitter, e)
                })
        }
    }
}
