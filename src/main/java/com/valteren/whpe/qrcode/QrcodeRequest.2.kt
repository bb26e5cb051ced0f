package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.ack.PullQrcodeAckBody
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeRequestBody
import com.valteren.whpe.qrcode.bean.request.ApplyQrcodeV2RequestBody
import com.valteren.whpe.qrcode.bean.request.ConsumeRecordRequestBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.PullQrcodeRequestBody
import com.valteren.whpe.qrcode.bean.request.PullQrcodeV2RequestBody
import com.valteren.whpe.qrcode.bean.request.QrcodeStatusQueryV2RequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import io.reactivex.Observable

/**
 * Wraps each call in a signed envelope of head, data and sign, sends it through service, and emits
 * the reply re-serialized as a JSON string.
 */
class QrcodeRequest {

    private val mGson: Gson = Gson()
    /**
     * When true, the methods that check it emit canned data and never touch service; consumeRecord
     * ignores it.
     */
    private var FORTEST = false    // 测试用，为true时返回模拟数据

    /**
     * Must be assigned before any call that reaches service, or the access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var service: QrcodeService
    /**
     * Starts as null, and is passed to generateSign as it stands.
     */
    private var priKey: String? = null


    /**
     * 1. 二维码状态查询
     */
    fun queryCardInfoV2(head: Head, body: QrcodeStatusQueryV2RequestBody)
    : Observable<String> {

        val request = Request()
        request.head = head
        // This writes cmdType into the caller's own Head object, because request.head holds the
        // same reference. Reusing one Head across calls leaves the last command name on it.
        request.head.cmdType = "cardInfoCheckV2"

        var jo = mGson.toJsonTree(body)
        request.data = jo.asJsonObject
        // Signing comes after cmdType and data are set, so both are in place when the sign is
        // computed.
        request.sign = request.generateSign(priKey)

        val json: JsonObject = JsonObject()
        // Head and data are added as serialized JSON strings, not nested objects, so the receiver
        // must parse them a second time.
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // The mock path returns before the envelope is sent.
        if (FORTEST) {
            return Observable.create { emitter ->

                val back = Any() //模拟接口返回
                emitter.onNext(mGson.toJson(back))
            }
        }

        // The Observable is cold. Each subscription runs the block again and makes a new service
        // request with the same envelope and sign.
        return Observable.create { emitter ->
            service.qrcodeService(json)
                .subscribe({

                    // The reply is turned back into a JSON string, so subscribers receive text,
                    // not the response type.
                    emitter.onNext(mGson.toJson(it))

                }, { e ->
                    NetExceptionHandle().handle(emitter, e)
                })

        }
    }

    /**
     * 2. 二维码开卡
     */
    fun applyQrCard(head: Head, body: ApplyQrcodeRequestBody)
    : Observable<String> {

        val request = Request()
        request.head = head
        request.head.cmdType = "openQrCard"

        var jo = mGson.toJsonTree(body)
        request.data = jo.asJsonObject
        request.sign = request.generateSign(priKey)

        val json: JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        if (FORTEST) {
            return Observable.create { emitter ->

                val back = Any() //模拟接口返回
                emitter.onNext(mGson.toJson(back))
            }
        }

        return Observable.create { emitter ->
            service.qrcodeService(json)
                .subscribe({

                    emitter.onNext(mGson.toJson(it))

                }, { e ->
                    NetExceptionHandle().handle(emitter, e)
                })

        }
    }

    fun applyQrCardV2(head: Head, body: ApplyQrcodeV2RequestBody)
    : Observable<String> {

        val request = Request()
        request.head = head
        request.head.cmdType = "openQrCardV2"

        var jo = mGson.toJsonTree(body)
        request.data = jo.asJsonObject
        request.sign = request.generateSign(priKey)

        val json: JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        if (FORTEST) {
            return Observable.create { emitter ->

                val back = Any() //模拟接口返回
                emitter.onNext(mGson.toJson(back))
            }
        }

        return Observable.create { emitter ->
            service.qrcodeService(json)
                .subscribe({

                    emitter.onNext(mGson.toJson(it))

                }, { e ->
                    NetExceptionHandle().handle(emitter, e)
                })

        }
    }

    /**
     * 3. 获取二维码
     */
    fun pullQrcode(head: Head, body: PullQrcodeRequestBody)
    : Observable<String> {

        val request = Request()
        request.head = head
        request.head.cmdType = "pullQrCode"

        var jo = mGson.toJsonTree(body)
        request.data = jo.asJsonObject
        request.sign = request.generateSign(priKey)

        val json: JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        if (FORTEST) {
            // The canned reply is built once per call and serialized on each subscription.
            val back = PullQrcodeAckBody().apply {
                qrData = "80020810000000000000011000000000000000000110000001100000010100050000F8410BABB61F04CE4E2636CDC8D537791309DC98338C52BDA309A4EBDA444B912030123101200101001FBAA596B117344870418AE00C3AFA0BC43F5602E406259EA94F96DD2D7C734E4275D91DB83F5AB56271404EF50322BB7592FBCDD74BBD0FBFCCC08898CE94994A911A2300A177C6FBF2C9F01390A5ED8325716B5AAA8C893D4BDC459EB4623A9C4A309AEC60FE28082A9CA68D16C3FB5BD6DC7F7DEED7BAE6A948DA9A3374E5D74C4B68E9"
            } //模拟接口返回
            return Observable.create { emitter ->

                emitter.onNext(mGson.toJson(back))
            }
        }

        return Observable.create { emitter ->
            service.qrcodeService(json)
                .subscribe({

                    emitter.onNext(mGson.toJson(it))

                }, { e ->
                    NetExceptionHandle().handle(emitter, e)
                })

        }
    }

    fun pullQrCodeV2(head: Head, body: PullQrcodeV2RequestBody)
    : Observable<String> {

        val request = Request()
        request.head = head
        request.head.cmdType = "pullQrCodeV2"

        var jo = mGson.toJsonTree(body)
        request.data = jo.asJsonObject
        request.sign = request.generateSign(priKey)

        val json: JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        if (FORTEST) {
            val back = PullQrcodeAckBody().apply {
                qrData = "80020810000000000000011000000000000000000110000001100000010100050000F8410BABB61F04CE4E2636CDC8D537791309DC98338C52BDA309A4EBDA444B912030123101200101001FBAA596B117344870418AE00C3AFA0BC43F5602E406259EA94F96DD2D7C734E4275D91DB83F5AB56271404EF50322BB7592FBCDD74BBD0FBFCCC08898CE94994A911A2300A177C6FBF2C9F01390A5ED8325716B5AAA8C893D4BDC459EB4623A9C4A309AEC60FE28082A9CA68D16C3FB5BD6DC7F7DEED7BAE6A948DA9A3374E5D74C4B68E9"
            } //模拟接口返回
            return Observable.create { emitter ->

                emitter.onNext(mGson.toJson(back))
            }
        }

        return Observable.create { emitter ->
            service.qrcodeService(json)
                .subscribe({

                    emitter.onNext(mGson.toJson(it))

                }, { e ->
                    NetExceptionHandle().handle(emitter, e)
                })

        }
    }

    /**
     * 4. 扣费记录查询
     */
    fun consumeRecord(head: Head, body: ConsumeRecordRequestBody)
    : Observable<String> {

        val request = Request()
        request.head = head
        request.head.cmdType = "consumeRecord"

        var jo = mGson.toJsonTree(body)
        request.data = jo.asJsonObject
        request.sign = request.generateSign(priKey)

        val json: JsonObject = JsonObject()
        json.addProperty("head", mGson.toJson(request.head))
        json.addProperty("data", mGson.toJson(request.data))
        json.addProperty("sign", request.sign)

        // This call has no mock path and always goes to service.
        return Observable.create { emitter ->
            service.qrcodeService(json)
                .subscribe({

                    emitter.onNext(mGson.toJson(it))

                }, { e ->
                    NetExceptionHandle().handle(emitter, e)
                })

        }
    }

}
