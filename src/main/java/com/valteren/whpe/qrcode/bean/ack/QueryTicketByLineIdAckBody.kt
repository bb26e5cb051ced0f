/*
 * Holds a ticket-by-line reply: two strings and a list of QueryTicketByLineIdItem rows, all
 * starting empty.
 */
package com.valteren.whpe.qrcode.bean.ack

import java.util.ArrayList

class QueryTicketByLineIdAckBody {
    var showSeq: String
    var chooseTime: String
    var ticketList: ArrayList<QueryTicketByLineIdItem>

    init {
        showSeq = ""
        chooseTime = ""
        ticketList = ArrayList()
    }
}
