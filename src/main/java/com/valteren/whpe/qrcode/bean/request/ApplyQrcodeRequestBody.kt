/*
 * Holds phoneNum, which starts empty, and qrPayType, which defaults to "prepay".
 */
package com.valteren.whpe.qrcode.bean.request

class ApplyQrcodeRequestBody {
    var phoneNum = ""
    var qrPayType = "prepay"
}
