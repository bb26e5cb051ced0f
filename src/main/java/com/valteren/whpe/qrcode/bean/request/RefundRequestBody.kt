package com.valteren.whpe.qrcode.bean.request

/**
 * Holds cardNo, refundAmount and rebackDepositType strings, all empty by default.
 */
class RefundRequestBody {
    var cardNo = ""
    var refundAmount = ""
    var rebackDepositType = ""
    constructor() {}

}
