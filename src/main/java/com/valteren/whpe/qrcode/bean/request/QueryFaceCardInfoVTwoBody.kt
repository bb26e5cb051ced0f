package com.valteren.whpe.qrcode.bean.request

class QueryFaceCardInfoVTwoBody {
    var qrcardCode = ""
}
