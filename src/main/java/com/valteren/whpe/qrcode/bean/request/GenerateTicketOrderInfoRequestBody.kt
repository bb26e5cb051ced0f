/*
 * Holds the ticket order request fields as mutable properties, each starting from a default value.
 */
package com.valteren.whpe.qrcode.bean.request

/**
 * {
"interfaceVersion": "0",
"lineRunId":"234",
"ticketNum":2
"palce":"010101"
}
 */
class GenerateTicketOrderInfoRequestBody {
    var ticketNum = 0
    var interfaceVersion = "0"
    var lineRunId = ""
    var palce = ""
    var isVip = ""
    var chooseLayerNum = 1
}
