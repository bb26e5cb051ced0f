package com.prinolix.qrcode.guizhou.panzhou.bigtools;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.ccb.ccbnetpay.CcbPayPlatform;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity.WeichatBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Starts the pay channel that the order's pay way names. Each channel answers its own way: Alipay
 * through the handler (msg.obj, a result map), UnionPay through onActivityResult ("pay_result"),
 * chinaums through its listener. WeChat hands no answer back to the app: the pay screens ask the
 * backend for the order's state when they come back to the front.
 */
public class PayUtils {

    public static void unionPay(Activity activity, String tn) {
        com.unionpay.UPPayAssistEx.startPay(activity, null, null, tn, "00");
    }

    public static void aliPay(final Activity activity, final String orderStr, final Handler handler) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderStr, true);
            Message msg = handler.obtainMessage();
            msg.obj = result;
            handler.sendMessage(msg);
        }).start();
    }

    public static void weichatPay(Activity activity, WeichatBean bean) {
        WeichatBean.PayParamBean param = bean.getPayParam();
        IWXAPI api = WXAPIFactory.createWXAPI(activity, param.getAppid());
        api.registerApp(param.getAppid());
        PayReq req = new PayReq();
        req.appId = param.getAppid();
        req.partnerId = param.getPartnerid();
        req.prepayId = param.getPrepayid();
        req.packageValue = param.getPackageValue();
        req.nonceStr = param.getNoncestr();
        req.timeStamp = param.getTimestamp();
        req.sign = param.getSign();
        api.sendReq(req);
    }

    public static void unionAliPay(Activity activity, String payData, UnifyPayListener listener) {
        unify(activity, UnifyPayRequest.CHANNEL_ALIPAY, payData, listener);
    }

    public static void unionWechat(Activity activity, String payData, UnifyPayListener listener) {
        unify(activity, UnifyPayRequest.CHANNEL_WEIXIN, payData, listener);
    }

    private static void unify(Activity activity, String channel, String payData, UnifyPayListener listener) {
        UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = channel;
        request.payData = payData;
        UnifyPayPlugin.getInstance(activity).setListener(listener).sendPayRequest(request);
    }

    public static void ccbPay(final Activity activity, String params) {
        CcbPayPlatform.pay(activity, params, (paid, message) -> ToastUtils.showToast(activity, message));
    }
}
