package com.valteren.whpe.qrcode.bean.request

class PayforFaceArrearageBody {
    var tradeIds = ""
}
