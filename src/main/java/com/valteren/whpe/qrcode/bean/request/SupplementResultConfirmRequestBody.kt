/*
 * Plain mutable holder for a supplement order id, a result sign and tac.
 */
package com.valteren.whpe.qrcode.bean.request

class SupplementResultConfirmRequestBody {
    var supplementOrderId: String = ""
    var resultSign: String = ""
    var tac: String = ""
}
