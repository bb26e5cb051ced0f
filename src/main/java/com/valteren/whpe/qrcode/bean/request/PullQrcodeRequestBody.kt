package com.valteren.whpe.qrcode.bean.request

/**
 * describe：获取二维码。
 */
//获取二维码接口

/**
 * {
"platformUserId":"",
"qrCardNo":"",
"payWay":"00",  // 付款方式:00：余额
"phoneNum":"" // 手机号码
}
 */
class PullQrcodeRequestBody {
    /**
     * Only payWay has a non-empty default. The other fields start empty.
     */
    var platformUserId = ""
    var qrCardNo = ""
    var payWay = "00"       // 付款方式:00：余额
    var phoneNum = "" // 手机号码
}
