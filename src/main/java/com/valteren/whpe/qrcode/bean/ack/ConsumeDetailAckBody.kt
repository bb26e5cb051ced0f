/*
 * Three record lists; oweData and busData use ConsumeItem, and tradeData does not.
 */
package com.valteren.whpe.qrcode.bean.ack

class ConsumeDetailAckBody {
    var oweData: MutableList<ConsumeItem> = ArrayList()
    var tradeData: MutableList<TradeItem> = ArrayList()
    var busData: MutableList<ConsumeItem> = ArrayList()
}
