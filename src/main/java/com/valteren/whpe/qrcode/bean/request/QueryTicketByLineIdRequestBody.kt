package com.valteren.whpe.qrcode.bean.request

/**
 * Sets interfaceVersion to "0" by default, while lineId, chooseTime, chooseDate and showSeq start
 * empty.
 */
class QueryTicketByLineIdRequestBody {
    var interfaceVersion = "0"

    var lineId = ""
    var chooseTime = ""
    var chooseDate = ""
    var showSeq = ""
    constructor()
}
