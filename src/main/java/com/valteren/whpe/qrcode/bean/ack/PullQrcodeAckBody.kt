/*
 * Holds the QR code data string from a pull request, empty until set.
 */
package com.valteren.whpe.qrcode.bean.ack

class PullQrcodeAckBody {
    var qrData = ""
}
