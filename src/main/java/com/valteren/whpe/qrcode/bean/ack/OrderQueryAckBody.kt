/*
 * Wraps the orders returned by an order query in a list of OrderQueryItem that starts empty rather
 * than null.
 */
package com.valteren.whpe.qrcode.bean.ack

class OrderQueryAckBody {
    /**
     * 订单列表
     */
    var orderList = arrayListOf<OrderQueryItem>()
}
