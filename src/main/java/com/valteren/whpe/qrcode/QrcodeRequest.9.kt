package com.valteren.whpe.qrcode

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.request.ApplySupplementRequestBody
import com.valteren.whpe.qrcode.bean.request.CarefulRecordPostBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.QuerySupplementListRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import com.valteren.whpe.qrcode.bean.request.StudentCardPostBody
import com.valteren.whpe.qrcode.bean.request.StudentCardRefundBody
import com.valteren.whpe.qrcode.bean.request.StudentCardSettingPostBody
import com.valteren.whpe.qrcode.bean.request.SupplementResultConfirmRequestBody

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import okhttp3.ResponseBody

/**
 * Builds signed requests for the card service and wraps each call in an Observable; each request
 * method, exportInsurancePolicy excepted, also tags the head with its own cmdType.
 */
class QrcodeRequest {


    private val mGson: Gson = Gson()
    private var priKey : String? = null
    private lateinit var service : QrcodeService

    /**
     * Returns the raw Ack. The inner subscription's Disposable is dropped, so unsubscribing from
     * the returned Observable does not cancel the service call.
     */
    @SuppressLint("CheckResult")
    fun querryCardCarefulHistory(head: Head, body: CarefulRecordPostBody) : Observable<Ack> {
        var request = Request()
        request.setHead(head)
        // The command name is set after setHead, so it overrides any cmdType the caller put in
        // head.
        request.head.cmdType = "entityChargeHistory"

        request.setData(mGson.toJsonTree(body).asJsonObject)
        // Runs after cmdType and data are set, so whatever generateSign reads from the request
        // already holds them. Reordering these steps would sign a different request than the one
        // sent.
        request.sign = request.generateSign(priKey)
        var jsonObject = JsonObject()
        // head and data go out as JSON strings, not nested objects, e.g.
        // {"head":"{\"cmdType\":\"entityChargeHistory\",...}","data":"{...}","sign":"..."}.
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        // The success path only calls onNext, never onComplete, so subscribers get one value and
        // the stream does not end on its own.
        return Observable.create { emitter ->
            service.chargeHistory(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(ack)},
                    { e -> val exceptionHandle = NetExceptionHandle<Any>()
                        // Failures are passed with the emitter to NetExceptionHandle, which
                        // decides what the subscriber receives.
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Unlike the Ack methods, this returns the Ack re-serialised by Gson as a JSON string.
     */
    @SuppressLint("CheckResult")
    fun querySupplementList(head: Head, body: QuerySupplementListRequestBody) : Observable<String> {
        val request = Request()
        request.setHead(head)
        request.head.cmdType = "querySupplementOrder"

        request.setData(mGson.toJsonTree(body).asJsonObject)
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        // Prints the whole request body, sign included, to standard output.
        println("--> request = ${mGson.toJson(jsonObject)}")
        return Observable.create { emitter ->
            service.cardService(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(mGson.toJson(ack))},
                    { e -> val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Uses the same cardService endpoint as querySupplementList; only cmdType "cpuSupplement"
     * tells them apart.
     */
    @SuppressLint("CheckResult")
    fun applySupplement(head: Head, body: ApplySupplementRequestBody) : Observable<String> {
        val request = Request()
        request.setHead(head)
        request.head.cmdType = "cpuSupplement"

        request.setData(mGson.toJsonTree(body).asJsonObject)
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        println("--> request = ${mGson.toJson(jsonObject)}")
        return Observable.create { emitter ->
            service.cardService(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(mGson.toJson(ack))},
                    { e -> val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Also goes through cardService, with cmdType "cpuResultMakeSure".
     */
    @SuppressLint("CheckResult")
    fun supplementResultConfirm(head: Head, body: SupplementResultConfirmRequestBody) : Observable<String> {
        val request = Request()
        request.setHead(head)
        request.head.cmdType = "cpuResultMakeSure"

        request.setData(mGson.toJsonTree(body).asJsonObject)
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)
        println("--> request = ${mGson.toJson(jsonObject)}")
        return Observable.create { emitter ->
            service.cardService(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(mGson.toJson(ack))},
                    { e -> val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Takes only the order number: no head, data or sign is built, and the body is passed on as it
     * arrives.
     */
    fun exportInsurancePolicy(merchantOrderNo: String): Observable<ResponseBody> {
        return Observable.create { emitter ->
            service.exportInsurancePolicy(merchantOrderNo)
                .subscribe(
                    { body -> emitter.onNext(body) },
                    { e ->
                        val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Built the same way as querryCardCarefulHistory: cmdType, data, then sign.
     */
    fun getStudentCardsInfo(head: Head, body: StudentCardPostBody) : Observable<Ack> {
        var request = Request()
        request.setHead(head)
        request.head.cmdType = "queryInfo"

        request.setData(mGson.toJsonTree(body).asJsonObject)
        request.sign = request.generateSign(priKey)
        var jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.getStudentCardsInfo(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(ack)},
                    { e ->
                        val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Uses StudentCardSettingPostBody with cmdType "faceCardSetting" and emits the raw Ack.
     */
    fun getStudentChargeMoney(head: Head, body: StudentCardSettingPostBody) : Observable<Ack> {
        var request = Request()
        request.setHead(head)
        request.head.cmdType = "faceCardSetting"

        request.setData(mGson.toJsonTree(body).asJsonObject)
        request.sign = request.generateSign(priKey)
        var jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.studentChargeMoneyList(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(ack)},
                    { e ->
                        val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Takes the same body type as getStudentCardsInfo; the cmdType "rechargeRecord" and the
     * endpoint make the difference.
     */
    fun studentChargeRecord(head: Head, body: StudentCardPostBody) : Observable<Ack> {
        val request = Request()
        request.setHead(head)
        request.head.cmdType = "rechargeRecord"

        request.setData(mGson.toJsonTree(body).asJsonObject)
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.studentChargeRecord(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(ack)},
                    { e ->
                        val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

    /**
     * Emits the Ack as a JSON string, like the supplement calls.
     */
    fun studentChargerefund(head: Head, body: StudentCardRefundBody) : Observable<String> {
        val request = Request()
        request.setHead(head)
        request.head.cmdType = "refundOrder"
        request.setData(mGson.toJsonTree(body).asJsonObject)
        request.sign = request.generateSign(priKey)
        val jsonObject = JsonObject()
        jsonObject.addProperty("head", mGson.toJson(request.head))
        jsonObject.addProperty("data", mGson.toJson(request.data))
        jsonObject.addProperty("sign", request.sign)

        return Observable.create { emitter ->
            service.studentChargeRefund(jsonObject)
                .subscribe(
                    {ack ->emitter.onNext(mGson.toJson(ack))},
                    { e ->
                        val exceptionHandle = NetExceptionHandle<Any>()
                        exceptionHandle.handle(emitter, e)
                    }
                )
        }
    }

}
