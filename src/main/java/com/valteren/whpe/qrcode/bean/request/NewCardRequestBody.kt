/*
 * Request body with identity, photo and card-category strings plus mail and amount fields, every
 * one starting as an empty string.
 */
package com.valteren.whpe.qrcode.bean.request

/**
 * describe：新的乘车码接口
 */
//更新乘车码卡信息

/**
 * {
"cardType":"19",
"oldCard":"",
"studentCard":"",
"loveCard":"",
"idCard":"",
"idCardFront":"",
"idCardBack":""
}
 */
class NewCardRequestBody {
    var cardType = ""
    var idCardFront = ""
    var idCardBack = ""
    var studentCard = ""
    var oldCard = ""
    var loveCard = ""
    var facePhoto = ""
    var name = ""
    var phoneNum = ""
    var idCard = ""



    /**
     * Amounts are held as strings, like every other field here.
     */
    var mailAddress = ""
    var mailType = ""
    var mailAmount = ""
    var chargeAmount = ""
    var photoPrintAmount = ""
}
