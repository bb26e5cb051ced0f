/*
 * Places a unified payment order (unifiedOrderV2) and reports the parsed server reply through
 * PayUnifyCallBack. sendAction fills the head from the ParentActivity's version and login session
 * plus the QR parameter version held by CommonUtils. It fills the body from its arguments with a
 * fixed trade type, then shows a progress indicator. The request runs on the RxJava io scheduler
 * and is observed on the main thread, where progress is dismissed and the callback invoked.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.action

import android.util.Log

import com.valteren.whpe.qrcode.QrcodeRequest
import com.valteren.whpe.qrcode.bean.request.Head
import com.valteren.whpe.qrcode.bean.request.UnifiedOrderV2RequestBody
import com.prinolix.qrcode.guizhou.panzhou.bigtools.CommonUtils
import com.prinolix.qrcode.guizhou.panzhou.net.JsonComomUtils
import com.prinolix.qrcode.guizhou.panzhou.parent.ParentActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PayUnifyV2Action {
    var activity: ParentActivity
    var inter:PayUnifyCallBack

    interface PayUnifyCallBack{
        fun onPayUnifySuccess(getinfo: ArrayList<String>)
        fun onPayUnifyFailed(resmsg: String?)
    }

    constructor(activity: ParentActivity, inter:PayUnifyCallBack){
        this.activity = activity
        this.inter = inter
    }
    companion object {
        /**
         * Factory that only calls the constructor; the activity supplies both session data and the
         * progress UI.
         */
        fun build(context: ParentActivity, inter:PayUnifyCallBack): PayUnifyV2Action {
            return PayUnifyV2Action(context,inter)
        }
    }
    /**
     * Every argument is nullable and copied unchanged into the body; nothing is validated here.
     */
    fun sendAction(rechargeAmount:String?,payPurpose:String?,cardNo:String?,payWay:String?,phoneNum:String?,qrcardCode:String?,deposit:String?) {

        val head: Head = Head()
        head.appId="YOUR_APP_ID"
        head.appVersion=activity.getLocalVersionName()
        head.cityCode="02757131"
        head.uid=activity.sharePreferenceLogin.getUid()
        head.token=activity.sharePreferenceLogin.getToken()
        // Read from CommonUtils on every call rather than cached at construction as
        // CardAnnualReviewAction does.
        head.cityQrParamVersion= CommonUtils.getQrcodeParamBean().getCityQrParamConfig().getParamVersion()

        val body: UnifiedOrderV2RequestBody = UnifiedOrderV2RequestBody()
        body.amount=rechargeAmount
        body.cardNo=cardNo
        body.deposit=deposit
        body.payPurpose=payPurpose
        body.payWay=payWay
        body.phoneNum=phoneNum
        body.tradeType="APP"
        body.qrcardCode=qrcardCode

        activity.showProgress()
        QrcodeRequest.getInstance("https://qrcode-api.example/AppServer/").unifiedOrderV2(head, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() { }
                    override fun onSubscribe(d: Disposable) { }
                    override fun onNext(t: String) {
                        Log.e("YC","统一下单="+t)
                        // Progress is hidden before the callback runs.
                        activity.dissmissProgress()
                        val getinfo = JsonComomUtils.parseJson(t)
                        inter.onPayUnifySuccess(getinfo)
                    }

                    override fun onError(e: Throwable) {
                        // On failure the callback runs before progress is dismissed, the reverse
                        // of onNext.
                        inter.onPayUnifyFailed(e.message)
                        activity.dissmissProgress()
                    }
                })
    }
}
