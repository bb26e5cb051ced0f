package com.valteren.whpe.qrcode.bean.request

class PretreatmentBody {
    var qrcardCode = ""
}
