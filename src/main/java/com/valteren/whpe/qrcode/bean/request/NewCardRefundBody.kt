package com.valteren.whpe.qrcode.bean.request

class NewCardRefundBody {
    var orderId = ""
}
