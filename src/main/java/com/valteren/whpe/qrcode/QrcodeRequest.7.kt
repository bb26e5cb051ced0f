package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.NetExceptionHandle
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.QueryFaceBindRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceIdCardRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFacePhotoRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceRegisterRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryFaceRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryNearStationRequestBody
import com.valteren.whpe.qrcode.bean.request.QuerySearchRequestBody
import com.valteren.whpe.qrcode.bean.request.QueryStationDetailRequestBody
import com.valteren.whpe.qrcode.bean.request.Request
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

// Request builders that sign a head and body, send them through the QR code
// service, and relay each reply or error to an observable.
class QrcodeRequest {
    private val mGson = Gson()
    /**
     * The service is fetched once per instance, and every method here shares it.
     */
    private var service: QrcodeService = RequestApi.INSTANCE.getService()
    /**
     * The key is read once, when this object is built. Replacing the key in FaceDataManager later
     * does not change this field, so a new QrcodeRequest is needed to sign with a new key.
     */
    private var priKey = FaceDataManager.instance.priKey


    fun faceIdcardCheck(head: Head,body: QueryFaceIdCardRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        // Each method writes its own cmdType into the head before signing. The same Head object
        // passed to two of these methods ends up with whichever cmdType was written last.
        request.head.cmdType="idNoUnique"
        // asJsonObject throws IllegalStateException if the body does not serialize to a JSON
        // object. That exception is thrown from this method directly, not delivered through the
        // observable.
        request.data=mGson.toJsonTree(body).asJsonObject
        // The sign is generated only after head, cmdType and data are set, so any of them that
        // generateSign reads already hold their final values. Moving this line up would sign an
        // earlier state of the request.
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        // Head and data are each added as a JSON string, not as a nested object, so the body sent
        // is {"head":"{\"cmdType\":...}","data":"{...}","sign":"..."}. Any reader on the other
        // side must parse those two fields a second time.
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        // Nothing is sent until something subscribes. Each subscription sends the same prepared
        // body, with the same sign, again.
        return Observable.create { emitter ->
            service.faceService(jsonObject)
                    .subscribe(
                            {
                                // Whatever type the service returns is turned back into a JSON
                                // string here, so callers always receive raw JSON text and parse
                                // it themselves.
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                // Failures are passed to NetExceptionHandle together with the
                                // emitter, so what subscribers see on error is decided there.
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    fun facePhotoCheck(head: Head,body: QueryFacePhotoRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="personImageEnable"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.faceService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    fun facetotal(head: Head,body: QueryFaceRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="queryRegister"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.faceService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    fun faceRegister(head: Head,body: QueryFaceRegisterRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="register"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.faceService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    fun faceBind(head: Head,body: QueryFaceBindRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="bindCard"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.faceService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    fun nearStation(head: Head,body: QueryNearStationRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="nearby"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        // Station queries (nearby, search, stationDetail) go through timeBusService. The face
        // methods above use faceService instead.
        return Observable.create { emitter ->
            service.timeBusService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    fun stationOrLineSearch(head: Head,body: QuerySearchRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="search"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.timeBusService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

    fun stationDetail(head: Head,body: QueryStationDetailRequestBody):Observable<String> {
        var request = Request()
        request.head=head
        request.head.cmdType="stationDetail"
        request.data=mGson.toJsonTree(body).asJsonObject
        request.sign=request.generateSign(priKey)

        var jsonObject= JsonObject()
        jsonObject.addProperty("head",mGson.toJson(request.head))
        jsonObject.addProperty("data",mGson.toJson(request.data))
        jsonObject.addProperty("sign",request.sign)

        return Observable.create { emitter ->
            service.timeBusService(jsonObject)
                    .subscribe(
                            {
                                emitter.onNext(mGson.toJson(it))
                            },
                            {
                                val handle = NetExceptionHandle<String>()
                                handle.handle(emitter, it)
                            })
        }

    }

}
