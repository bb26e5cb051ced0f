package com.valteren.whpe.qrcode.bean.request

class UnRegisterQrcodeBody {
    var qrCardNo = ""
    var faceCardId = ""
}
