/*
 * One consume record; amount is an Int, and every other field is text.
 */
package com.valteren.whpe.qrcode.bean.ack

class ConsumeItem {
    var tableTradeNo = ""
    var amount = 0
    var orderStatus = ""
    var consumeTime = ""
    var routeNo = ""
    var terminalNo = ""
    var cityCode = ""
}
