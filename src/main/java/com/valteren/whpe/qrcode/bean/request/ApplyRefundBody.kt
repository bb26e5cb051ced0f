/*
 * A refund request; refundType and cardNo stay empty unless the five-argument constructor sets
 * them.
 */
package com.valteren.whpe.qrcode.bean.request

/**
 * refundAmount in fen; refundType "0" refunds the balance, "1" the deposit.
 */
class ApplyRefundBody(var refundAmount: String, var refundReason: String, var phoneNum: String) {
    var refundType = ""
    var cardNo = ""

    /**
     * Runs the primary constructor first, then overwrites the two empty defaults.
     */
    constructor(refundAmount: String, refundReason: String, phoneNum: String, refundType: String, cardNo: String)
            : this(refundAmount, refundReason, phoneNum) {
        this.refundType = refundType
        this.cardNo = cardNo
    }
}
