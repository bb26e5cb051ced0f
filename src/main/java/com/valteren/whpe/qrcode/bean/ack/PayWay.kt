/*
 * Describes one payment method bound to a QR card. Its bound flag is the string "true" or "false",
 * not a Boolean.
 */
package com.valteren.whpe.qrcode.bean.ack

class PayWay{
    var payWayCode = ""
    var payWayName = ""
    /**
     * 是否已绑定，true：已绑定，false：未绑定
     */
    var payWayStatus = ""

    /**
     * 最后一次使用二维码的时间
     */
    var lastQrcodeTime = ""
}
