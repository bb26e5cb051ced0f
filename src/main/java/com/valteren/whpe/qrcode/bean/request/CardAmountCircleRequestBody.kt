/*
 * Holds card, terminal and order fields; reciveMoney is an Int starting at 0, the rest are
 * strings.
 */
package com.valteren.whpe.qrcode.bean.request

class CardAmountCircleRequestBody {
    /**
     * cardHome, isam and encryType carry presets; the other strings start empty.
     */
    var cardHome = "0105"
    var cardArea = ""
    var baseFile = ""
    var appFile = ""
    var qcInit = ""
    var csn = ""
    var isam = "200000000002"
    var encryType = "22"
    var reciveMoney: Int = 0
    var ccount = ""
    var terminalOrderNo = ""
    var plateOrderId = ""
}
