/*
 * Describes one payment method a city offers. payLevel is a number held as a string, and smaller
 * values rank first, so compared as text "10" would wrongly sort before "9".
 */
package com.valteren.whpe.qrcode.bean.ack

class PayWayItem{
    var payWayCode = ""
    /**
     * 支付方式类型
     */
    var payWayType = ""
    /**
     * 支付方式名称
     */
    var payWayName = ""
    /**
     * 优先级。数值越小，越优先
     */
    var payLevel = ""
}
