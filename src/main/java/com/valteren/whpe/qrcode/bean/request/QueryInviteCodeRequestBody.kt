/*
 * Same shape as the binding-code body: phoneNum plus actType preset to "01".
 */
package com.valteren.whpe.qrcode.bean.request

class QueryInviteCodeRequestBody {
    var actType = "01" //固定值
    var phoneNum:String = "" //手机号

    constructor()
}
