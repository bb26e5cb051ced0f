/*
 * Plain mutable holder for a pre-order id and an interface version that defaults to "0".
 */
package com.valteren.whpe.qrcode.bean.request

class RemoveTicketOrderInfoRequestBody {
    var interfaceVersion: String = "0"
    var preOrderId: String = ""

}
