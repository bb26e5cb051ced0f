package com.valteren.whpe.qrcode.bean.request

class QueryChargeRecordBody {
    var cardNo = ""
}
