/*
 * Order holder whose fields are all String? defaulting to empty, so callers may set null. Here
 * amount is a string, not an Int.
 */
package com.valteren.whpe.qrcode.bean.request

class UnifiedOrderV2RequestBody {
    var amount: String? = ""
    /**
     * 00表示余额切换
     * 01表示补扣款
     */
    var payPurpose: String? = ""
    var cardNo: String? = ""

    /**
     * 01表示支付宝
    04表示微信
     */
    var payWay: String? = ""
    var phoneNum: String? = ""
    var tradeType: String? = ""
    /**
     * 是否有押金卡
     * 0：没有押金卡
     * 1：有押金卡
     */
    var deposit: String? = ""
    var qrcardCode: String? = ""
}
