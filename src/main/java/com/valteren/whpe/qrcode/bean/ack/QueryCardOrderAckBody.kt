/*
 * Holds a card order query result: the record count as a string, plus the order list.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryCardOrderAckBody {
    var recordNum = ""
    // 订单列表
    var dataArray = arrayListOf<QueryCardOrderAckBodyItem>()
}
