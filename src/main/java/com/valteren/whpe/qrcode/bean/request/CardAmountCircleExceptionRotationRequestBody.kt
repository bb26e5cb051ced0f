/*
 * Holds card and order strings; cardHome defaults to "0105" and the rest start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class CardAmountCircleExceptionRotationRequestBody {
    var plateOrderId = ""
    var cardHome = "0105"
    var cardArea = ""
    var baseFile = ""
    var appFile = ""
    var qcInit = ""
}
