/*
 * Holds card and order strings, plus reciveMoney as an Int that starts at 0.
 */
package com.valteren.whpe.qrcode.bean.request

class ApplySupplementRequestBody {
    var reciveMoney: Int = 0
    var plateOrderId = ""
    var terminalOrderNo = ""
    var csn = ""
    var qcInit = ""
    var baseFile = ""
    var appFile = ""
    var ccount = ""
    var cardHome = ""
    var cardArea = ""
    var isam = ""
    /**
     * Preset codes that stay as they are unless a caller assigns other values.
     */
    var encryType = "21"
    var termianlType = "02"
}
