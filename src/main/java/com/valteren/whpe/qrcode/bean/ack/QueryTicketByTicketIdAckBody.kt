/*
 * Holds one ticket's details: two prices and a payment amount as integers, a seat layer, number
 * and x/y position, date, time, stations and a check code, with every field starting as 0 or
 * empty.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryTicketByTicketIdAckBody {
    var vipPrice: Int
    var busPrice: Int
    var chooseDate: String
    var chooseTime: String
    var beginStation: String
    var endStation: String
    var payMoeny: Int
    var palce: String
    var showSeq: String
    var layerNo: Int
    var seatNo: Int
    var seatX: Int
    var seatY: Int
    var checkTicketCode: String

    /**
     * Every property here lacks an initializer, so Kotlin requires each one to be assigned in this
     * block, and dropping any line breaks compilation.
     */
    init {
        chooseDate = ""
        chooseTime = ""
        palce = ""
        beginStation = ""
        payMoeny = 0
        showSeq = ""
        checkTicketCode = ""
        vipPrice = 0
        busPrice = 0
        layerNo = 0
        seatNo = 0
        seatX = 0
        seatY = 0
        endStation = ""
    }
}
