package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.request.FoodMealCompanyBody
import com.valteren.whpe.qrcode.bean.request.FoodMealCompanyStationBody
import com.valteren.whpe.qrcode.bean.request.FoodMealDetailBody
import com.valteren.whpe.qrcode.bean.request.FoodMealListBody
import com.valteren.whpe.qrcode.bean.request.FoodOrderListBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.TeamOrderBody
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

// Builds signed requests for the food meal, food order, vote route and team order calls
// and forwards the service replies to the returned observables.
class QrcodeRequest private constructor(private val mGson: Gson) {

    /**
     * Nullable and passed to generateSign as it stands, so a request can be signed while it is
     * still null.
     */
    private var priKey: String? = null
    /**
     * Only read inside the subscribe lambdas, so an unset service shows up at subscription time as
     * UninitializedPropertyAccessException, not when the method is called.
     */
    private lateinit var service: QrcodeService

    /**
     * The reply Ack is serialized back to a JSON string for the caller.
     */
    fun queryFoodOrderDetail(head: Head, body: FoodMealDetailBody): Observable<String> {
        val request = Request()
        request.head = head
        // The Head passed in is not copied, so this overwrites cmdType on the caller's object too;
        // reusing one Head across calls leaves the last command type on it.
        request.head.cmdType = "mealDetail"
        // The body must serialize to a JSON object; asJsonObject throws IllegalStateException for
        // any other JSON shape.
        request.data = mGson.toJsonTree(body).asJsonObject
        // The signature is taken only after head, cmdType and data are set; a change to any of
        // them after this line is not reflected in sign.
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        // Head and data are added as JSON strings, not nested objects: data {"a":1} goes out as
        // "data":"{\"a\":1}". The receiving side has to parse those fields a second time.
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        // Nothing is sent until something subscribes, and each subscription makes its own service
        // call with the same signed body.
        return Observable.create(ObservableOnSubscribe { emitter ->
            service.queryFoodMealDetail(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(mGson.toJson(ack))
            }, Consumer { throwable ->
                val handle = NetExceptionHandle<String>()
                // Every failure goes to NetExceptionHandle, with a new instance per error, and it
                // decides what the emitter receives.
                handle.handle(emitter, throwable)
            })
        })
    }

    fun queryFoodMealList(head: Head, body: FoodMealListBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "mealList"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(ObservableOnSubscribe { emitter ->
            service.queryFoodMealList(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(mGson.toJson(ack))
            }, Consumer { throwable ->
                val handle = NetExceptionHandle<String>()
                handle.handle(emitter, throwable)
            })
        })
    }

    fun queryFoodMealCompanyList(head: Head, body: FoodMealCompanyBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "companyList"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(ObservableOnSubscribe { emitter ->
            service.queryFoodMealList(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(mGson.toJson(ack))
            }, Consumer { throwable ->
                val handle = NetExceptionHandle<String>()
                handle.handle(emitter, throwable)
            })
        })
    }

    fun queryFoodMealCompanyStationList(head: Head, body: FoodMealCompanyStationBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "stationList"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(ObservableOnSubscribe { emitter ->
            service.queryFoodMealList(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(mGson.toJson(ack))
            }, Consumer { throwable ->
                val handle = NetExceptionHandle<String>()
                handle.handle(emitter, throwable)
            })
        })
    }

    fun queryFoodOrderList(head: Head, body: FoodOrderListBody): Observable<String> {
        val request = Request()
        request.head = head
        request.head.cmdType = "mealOrderList"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        return Observable.create(ObservableOnSubscribe { emitter ->
            service.queryFoodMealList(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(mGson.toJson(ack))
            }, Consumer { throwable ->
                val handle = NetExceptionHandle<String>()
                handle.handle(emitter, throwable)
            })
        })
    }

    /**
     * Unlike the other calls, the body is already a JsonObject and becomes the data field without
     * conversion. The reply Ack is passed through unchanged.
     */
    fun queryVoteRoute(head: Head, body: JsonObject): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "queryVoteRoute"
        // This is the caller's JsonObject itself, so any change the caller makes to it later does
        // not affect the sign computed below.
        request.data = body
        request.sign = request.generateSign(priKey)

        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe { emitter ->
            service.customBus(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(ack)
            }, Consumer { throwable ->

                val handle = NetExceptionHandle<Ack>()
                handle.handle(emitter, throwable)
            })
        })
    }

    /**
     * Sent through customBus like queryVoteRoute; only cmdType tells the calls apart.
     */
    fun teamOrder(head: Head, body: TeamOrderBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "teamOrder"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)

        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe { emitter ->
            service.customBus(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(ack)
            }, Consumer { throwable ->

                val handle = NetExceptionHandle<Ack>()
                handle.handle(emitter, throwable)
            })
        })
    }

    /**
     * Same body type and path as teamOrder; the cmdType value is the only difference.
     */
    fun teamOrderUpdate(head: Head, body: TeamOrderBody): Observable<Ack> {
        val request = Request()
        request.head = head
        request.head.cmdType = "teamOrderUpdate"
        request.data = mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create(ObservableOnSubscribe { emitter ->
            service.customBus(jsonObject).subscribe(Consumer { ack ->
                emitter.onNext(ack)
            }, Consumer { throwable ->

                val handle = NetExceptionHandle<Ack>()
                handle.handle(emitter, throwable)

            })
        })
    }

}
