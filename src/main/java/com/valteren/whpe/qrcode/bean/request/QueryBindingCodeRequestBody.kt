/*
 * Mutable holder for a phone number, with actType preset to the fixed value "01".
 */
package com.valteren.whpe.qrcode.bean.request

class QueryBindingCodeRequestBody {
    var actType = "01" //固定值
    var phoneNum:String = "" //手机号

    constructor()
}
