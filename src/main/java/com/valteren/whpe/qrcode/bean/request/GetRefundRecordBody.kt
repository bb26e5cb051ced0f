package com.valteren.whpe.qrcode.bean.request

/**
 * refundType "0" asks for balance refunds, "1" for deposit refunds.
 */
class GetRefundRecordBody(var phoneNum: String) {
    var refundType = ""
}
