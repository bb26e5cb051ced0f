/*
 * Describes one card top-up order. The amount paid and the amount written to the card are separate
 * Long fields that start at zero, so the two can be compared directly.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryCardOrderAckBodyItem {
    /**
     * 充值金额
     */
    var payMoney: Long = 0
    /**
     * 写卡金额
     */
    var writeMoney: Long = 0
    /**
     * 卡号
     */
    var cardNo = ""
    /**
     * 卡区域
     */
    var cardArea = ""
    /**
     * 平台订单号
     */
    var plateOrderId = ""
    /**
     * 支付时间
     */
    var payTime = ""
    /**
     * 订单状态
     */
    var status = ""
}
