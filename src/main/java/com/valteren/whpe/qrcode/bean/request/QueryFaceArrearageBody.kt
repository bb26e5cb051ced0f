package com.valteren.whpe.qrcode.bean.request

class QueryFaceArrearageBody {
    var cardNo = ""
}
