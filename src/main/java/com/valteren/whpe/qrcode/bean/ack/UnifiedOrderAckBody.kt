/*
 * Holds an order reply with cardNo, a Gson JsonObject named payParam and the merchant order
 * number, all starting empty.
 */
package com.valteren.whpe.qrcode.bean.ack

import com.google.gson.JsonObject

class UnifiedOrderAckBody {
    var cardNo: String
    var payParam: JsonObject
    var merchantOrderNo: String//商户订单号

    init {
        cardNo = ""
        payParam = JsonObject()
        merchantOrderNo = ""
    }
}
