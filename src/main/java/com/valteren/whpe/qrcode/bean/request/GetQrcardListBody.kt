/*
 * Request body carrying a single faceFlag string, empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

//获取二维码卡列表
/**
 * {
"faceFlag":"true"
}
 */
class GetQrcardListBody {
    var faceFlag = ""
}
