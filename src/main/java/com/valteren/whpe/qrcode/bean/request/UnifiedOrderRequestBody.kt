/*
 * Mutable order holder. rechargeAmount is an Int starting at 0, payPurpose defaults to "00", and
 * the other fields are empty strings. bluetoothInfo starts as a new BluetoothInfoItem, never null.
 */
package com.valteren.whpe.qrcode.bean.request

class UnifiedOrderRequestBody {
    var rechargeAmount = 0
    var payPurpose = "00"
    var cardNo: String = ""
    var payWay: String = ""
    var phoneNum: String = ""
    var tradeType: String = ""
    var cardArea: String = ""
    var readWay: String = ""
    var balance: String = ""
    var goodsOrderNum: String = ""
    var bluetoothInfo: BluetoothInfoItem = BluetoothInfoItem()

    //***************扫一扫下车使用
    var plateOrderId: String = ""
    var name: String = ""
    var IDCard: String = ""
    var type: String = ""
}
