/*
 * Describes one ticket row, with three integers that default to 0 and strings that default to
 * empty, so no field starts null.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryTicketByLineIdItem {
    var saleStatus: String
    var surplusTicket = 0
    var layerNum: String
    var busPrice = 0
    var vipPrice = 0
    var supportVip: String
    var dayNum: String//大日期
    var lineRunId: String//子运行id
    /**
     * Unlike the integer counts above, this count is held as a String.
     */
    var limitTicketNo = ""//本次时间段可购买的票的数量

    init {
        saleStatus = ""
        layerNum = ""
        supportVip = ""
        dayNum = ""
        lineRunId = ""
    }
}
