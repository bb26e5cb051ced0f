package com.valteren.whpe.qrcode.bean.request

class UserCardQueryBody {
    var cardType = ""
    var IDCard = ""
}
