package com.valteren.whpe.qrcode.bean.request

class QueryCardCarefulRequestBody {
    var phone = ""
}
