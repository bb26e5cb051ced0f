package com.valteren.whpe.qrcode.bean.request

class InitAmountBody {
    var takeType = ""
    var businessType = ""
    var expressType = ""
}
