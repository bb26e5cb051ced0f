package com.valteren.whpe.qrcode.bean.request

class InfoRegisterFaceBody {
    var idNo = ""
    var name = ""
    var phone = ""
    var idImage = ""
    var bindCardNo = ""
    var otherPhoto = ""
    var cardTypeCode = ""
    var agreeStopCard = false
}
