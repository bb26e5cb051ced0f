/*
 * Sends a face-registration request for the logged-in user and hands the parsed reply to a
 * QueryCallBack. sendAction fills a Head from the activity's version name, the stored login uid
 * and token, and the current QR parameter version. It shows the activity's progress indicator,
 * runs the request on the IO scheduler and delivers results on the main thread. Both success and
 * error dismiss the progress indicator. An error also passes the throwable's message to the
 * callback and to an alert dialog.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action.facecard

import android.util.Log
import com.valteren.whpe.qrcode.QrcodeRequest
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.InfoRegisterFaceBody
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils
import com.prinolix.qrcode.guizhou.panzhou.listener.QueryCallBack
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class InfoRegisterFaceKTAction(var activity: ParentActivity, var inter:QueryCallBack) {

    fun sendAction(infoRegisterFaceBody_input: InfoRegisterFaceBody) {
        val head=Head()
        head.appId="02757131PZGJ"
        head.appVersion=activity.localVersionName
        head.cityCode="02757131"
        head.uid=activity.sharePreferenceLogin.uid
        head.token=activity.sharePreferenceLogin.token
        // The version is read from CommonUtils at call time, so each request carries whichever QR
        // parameter config is loaded then.
        head.cityQrParamVersion=CommonUtils.getQrcodeParamBean().cityQrParamConfig.paramVersion

        activity.showProgress()
        QrcodeRequest.getInstance("https://mobile-api.example/AppServer/").infoRegisterFace(head,infoRegisterFaceBody_input)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {
                override fun onNext(msg: String) {
                    activity.dissmissProgress()
                    Log.e("YC", "注册人脸信息=$msg")
                    // Each emitted string is parsed and passed to onSuccess, so the callback fires
                    // once per emission.
                    var calllbackBean = JsonComomUtils.parseJson(msg)
                    inter.onSuccess(calllbackBean)
                }

                override fun onError(e: Throwable) {
                    inter.onFailed(e.message)
                    activity.showExceptionAlertDialog(e.message)
                    activity.dissmissProgress()
                }

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
    }

}
