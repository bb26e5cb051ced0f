/*
 * Wraps one page of bus line results as a list of QueryBusLinePageAckItem that starts empty.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryBusLinePageAckBody {
    /**
     * 线路信息列表
     */
    var lineList = arrayListOf<QueryBusLinePageAckItem>()
}
