package com.valteren.whpe.qrcode.bean.request

/**
 * Sets interfaceVersion to "0" by default, and ticketId starts empty.
 */
class QueryTicketByTicketIdRequestBody {
    var interfaceVersion = "0"

    var ticketId = ""
    constructor()
}
