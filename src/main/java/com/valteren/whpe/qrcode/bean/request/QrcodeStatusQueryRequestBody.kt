package com.valteren.whpe.qrcode.bean.request

/**
 * describe：老的乘车码接口查询用户乘车码状态。并不是真正的获取乘车码
 */

/**
 * {
"qrPayType":"prepay",//二维码支付类型 （prepay-预付费，postpay-后付费，prepost-预后付费）
"phoneNum":""
}
 */
class QrcodeStatusQueryRequestBody {
    /**
     * Empty by default, while qrPayType below is preset to prepay.
     */
    var phoneNum=""
    var qrPayType="prepay"  //二维码支付类型 （prepay-预付费，postpay-后付费，prepost-预后付费）
}
