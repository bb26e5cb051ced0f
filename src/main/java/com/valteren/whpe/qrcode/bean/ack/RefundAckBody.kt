/*
 * Holds a refund reply's single code string, which starts empty.
 */
package com.valteren.whpe.qrcode.bean.ack

class RefundAckBody {
    var code: String

    init {
        code = ""
    }
}
