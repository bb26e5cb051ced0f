package com.valteren.whpe.qrcode.bean.request

class QueryQrcardTypeListBody {
    var faceFlag = ""
}
