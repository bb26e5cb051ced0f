/*
 * Mutable holder of trip order fields. Every field is a string defaulting to empty, except id, an
 * Int starting at 0. ticketNum is typed String from its initializer.
 */
package com.valteren.whpe.qrcode.bean.request

/**
 * 组团出行订单请求实体
 */
class TeamOrderBody {

    var id: Int = 0

    var startStation: String = ""

    var endStation: String = ""

    var ticketType: String = ""

    var ticketNum = ""

    var phone: String = ""

    var name: String = ""

    var idCardNo: String = ""

    var carType: String = ""

    var interfaceVersion: String = ""

    var runDay: String = ""

    var runTime: String = ""

    var remark: String = ""

    var validTimeStr: String = ""

    var carNumId: String = ""

    var demandType: String = ""

}
