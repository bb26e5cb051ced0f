/*
 * Carries the order id and refund amount of a month-card refund, both strings that start empty.
 */
package com.valteren.whpe.qrcode.bean.ack

class MonthCardApplyRefundAckBody {
    var orderId = ""
    var refundAmount = ""
}
