/*
 * Holds deviceId, originalAmount and amount, all kept as strings that start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class BluetoothInfoItem {
    var deviceId: String = ""
    var originalAmount: String = ""
    var amount: String = ""
}
