/*
 * Wraps the user's tickets as a list of QueryUserTicketInfoAckItem that starts empty.
 */
package com.valteren.whpe.qrcode.bean.ack

import java.util.ArrayList

class QueryUserTicketInfoAckBody {
    var dataList: ArrayList<QueryUserTicketInfoAckItem>

    init {
        dataList = ArrayList()
    }
}
