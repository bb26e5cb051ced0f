package com.valteren.whpe.qrcode.bean.request

class UnRegisterFaceBody {
    var faceCardId = ""
    var qrCardNo = ""
}
