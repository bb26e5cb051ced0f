/*
 * Holds supplementOrderId and resultSign, both empty, while tac has a preset default.
 */
package com.valteren.whpe.qrcode.bean.request

class CardAmountCircleConfirmRequestBody {
    var supplementOrderId = ""
    var resultSign = ""
    var tac = "00000000"
}
