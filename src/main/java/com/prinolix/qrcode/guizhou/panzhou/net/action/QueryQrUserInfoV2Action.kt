/*
 * Queries a QR card's status (queryCardInfoV2) and delivers either a QrcodeStatusBean or a failure
 * report. Head and progress handling match the other actions; the request runs on the io scheduler
 * and is observed on the main thread. A reply is parsed into a list of response code, message and
 * payload JSON, and code "01" counts as success.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action

import android.util.Log

import com.valteren.whpe.qrcode.QrcodeRequest
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.QrcodeStatusQueryV2RequestBody
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.QrcodeStatusBean
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QueryQrUserInfoV2Action {
    var activity: ParentActivity
    var callBack:CallBack

    interface CallBack {
        fun onSuccess(bean: QrcodeStatusBean)
        /**
         * getinfo is the parsed list when the server replied, or null when the request itself
         * failed.
         */
        fun onFailed(respCode:String, msg: String?, getinfo:ArrayList<String>?)
    }

    constructor(
            activity: ParentActivity,
            callBack:CallBack
    ){
        this.activity=activity
        this.callBack = callBack
    }

    companion object {
        fun build(context: ParentActivity, inter: CallBack): QueryQrUserInfoV2Action {
            return QueryQrUserInfoV2Action(context, inter)
        }
    }

    fun sendAction(qrcardCode: String?) {
        val head = Head()
        head.appId= "YOUR_APP_ID"
        head.appVersion=activity.getLocalVersionName()
        head.cityCode= "02757131"
        head.uid = activity.sharePreferenceLogin.getUid()
        head.token = activity.sharePreferenceLogin.getToken();
        head.cityQrParamVersion= CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion()

        val body = QrcodeStatusQueryV2RequestBody()
        // A null code leaves the body field at its default.
        qrcardCode?.run { body.qrcardCode = this }

        activity.showProgress()
        QrcodeRequest.getInstance("https://qrcode-api.example/AppServer/").queryCardInfoV2(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: String) {
                        Log.d("YC", "查询二维码信息=" + t)
                        val getinfo = JsonComomUtils.parseJson(t)
                        try {
                            // A reply with too few entries throws here or below and lands in the
                            // catch.
                            val respCode = getinfo[0]
                            // Example: ["01", msg, json] yields onSuccess with json read as a
                            // QrcodeStatusBean; ["05", "bad", ...] yields onFailed("05", "bad",
                            // list).
                            if(respCode == "01") {
                                val bean = JsonComomUtils.parseJsonToBean(getinfo[2],QrcodeStatusBean::class.java) as QrcodeStatusBean
                                callBack.onSuccess(bean)
                            }else{
                                callBack.onFailed(respCode, getinfo[1], getinfo)
                            }
                        } catch (e: Exception) {
                            // Parse, cast and index failures, and exceptions thrown by either
                            // callback, all end here without notifying the caller.
                            activity.showExceptionAlertDialog()
                        }

                    }

                    override fun onError(e: Throwable) {
                        // "-10086" marks a failed request rather than a server response code
                        callBack.onFailed("-10086",e.message,null)
                        // The failure callback fires first, then progress is hidden and the error
                        // message is shown in an alert.
                        activity.dissmissProgress()
                        activity.showExceptionAlertDialog(e.message)
                    }
                })
    }

}
