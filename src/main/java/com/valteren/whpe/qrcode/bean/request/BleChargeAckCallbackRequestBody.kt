/*
 * Holds an orderId and status pair, both empty strings by default.
 */
package com.valteren.whpe.qrcode.bean.request

class BleChargeAckCallbackRequestBody {
    var orderId = ""
    var status = ""
}
