/*
 * Describes one trade record: time, type and pay-way strings plus an integer amount that defaults
 * to 0.
 */
package com.valteren.whpe.qrcode.bean.ack

class TradeItem {
    var tradeTime: String
    var tradeType: String
    var tradePayWay: String
    var tradeAmount: Int

    init {
        tradeTime = ""
        tradeType = ""
        tradePayWay = ""
        tradeAmount = 0
    }
}
