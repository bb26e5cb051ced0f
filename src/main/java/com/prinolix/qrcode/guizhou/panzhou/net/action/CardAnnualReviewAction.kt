/*
 * Sends a cardCareful request built from the caller's card, identity and image URL details and
 * reports the outcome through the nested Inter_cardcareful callback. The constructor loads the
 * stored QR parameter configuration once from the hosting ParentActivity. sendAction then fills
 * the request head from that configuration and the login session, and the body from its arguments.
 * Results and errors are posted back to the UI thread before the callback runs.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action

import android.app.Activity

import com.valteren.whpe.qrcode.QrcodeRequest
import com.valteren.whpe.qrcode.bean.request.CardCarefulRequestBody
import com.valteren.whpe.qrcode.bean.request.Head
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.LoadQrcodeParamBean
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CardAnnualReviewAction {
    var activity:Activity
    var inter:Inter_cardcareful
    private var loadQrcodeParamBean: LoadQrcodeParamBean
    constructor(activity: Activity,
                inter:Inter_cardcareful
    ){
        this.activity=activity
        this.inter=inter
        loadQrcodeParamBean = LoadQrcodeParamBean()
        // The activity must be a ParentActivity or this cast throws; the stored parameter info is
        // parsed using the fresh bean from the line above, and the result must itself be a
        // LoadQrcodeParamBean.
        loadQrcodeParamBean= JsonComomUtils.parseAllInfo((activity as ParentActivity).sharePreferenceParam.getParamInfos(),loadQrcodeParamBean) as LoadQrcodeParamBean
    }

    interface  Inter_cardcareful {
        fun onCarefulSuccess(getinfo: ArrayList<String>?)
        fun onCarefulFailed(resmsg: String?)
    }

    fun sendAction(cardType: String, name: String, idCardNo: String, cardNo: String, frontImageUrl: String, credentialsImageUrl: String) {
        val head: Head = Head()
        head.appId = "YOUR_APP_ID"
        head.appVersion=(activity as ParentActivity).getLocalVersionName()
        head.cityCode = "02757131"
        head.uid = (activity as ParentActivity).sharePreferenceLogin.getUid()
        head.token = (activity as ParentActivity).sharePreferenceLogin.getToken()
        // Uses the version loaded at construction, so later changes to the stored parameters are
        // not seen by this instance.
        head.cityQrParamVersion=loadQrcodeParamBean.getCityQrParamConfig().getParamVersion()
        val body: CardCarefulRequestBody = CardCarefulRequestBody()
        body.phone=CommonUtils.getLoginPhone()
        body.type=cardType
        body.name=name
        body.IDCard=idCardNo
        body.cardNo=cardNo
        body.frontImageUrl=frontImageUrl
        body.credentialsImageUrl=credentialsImageUrl
        // The subscription is made from a new plain thread rather than through an RxJava
        // scheduler.
        Thread {
            QrcodeRequest.getInstance("https://qrcode-api.example/AppServer/").cardCareful(head ,body).subscribe(object : Observer<String> {
                override fun onComplete() {  }
                override fun onSubscribe(d: Disposable) { }
                override fun onNext(t: String) {
                    // Both outcomes are posted to the UI thread, so the callback may touch views;
                    // the reply JSON is parsed there as well.
                    activity.runOnUiThread {
                        val getinfo = JsonComomUtils.parseJson(t)
                        inter.onCarefulSuccess(getinfo)
                    }
                }
                override fun onError(e: Throwable) {
                    activity.runOnUiThread {
                        inter.onCarefulFailed(e.message)
                    }
                }
            })
        }.start()
    }
}
