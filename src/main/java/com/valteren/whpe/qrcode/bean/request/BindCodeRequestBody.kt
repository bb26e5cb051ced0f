/*
 * Holds phoneNum and code, both empty, with actType preset to "01".
 */
package com.valteren.whpe.qrcode.bean.request

class BindCodeRequestBody {
    var actType = "01"
    var phoneNum = ""
    var code = ""
}
