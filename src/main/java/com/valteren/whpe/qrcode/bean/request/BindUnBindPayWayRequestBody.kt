/*
 * Holds pay-way binding fields; operateType defaults to "bind" and all others start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class BindUnBindPayWayRequestBody {
    var operateType = "bind"
    var payWayUnbindType = ""
    var payWay = ""
    var qrCardNo = ""
    var phoneNum = ""
}
