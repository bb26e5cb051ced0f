/*
 * Describes one user ticket: date, time, lineNum and ticketId strings that start empty, and a
 * seatNo that starts at 0.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryUserTicketInfoAckItem {
    var chooseDate: String
    var chooseTime: String
    var lineNum: String//diDiao线路名称
    var seatNo = 0
    var ticketId: String

    init {
        chooseDate = ""
        chooseTime = ""
        lineNum = ""
        ticketId = ""
    }
}
