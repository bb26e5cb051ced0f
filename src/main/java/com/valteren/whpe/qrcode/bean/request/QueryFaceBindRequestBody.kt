/*
 * Groups card, type, id and idNo strings, and every field starts empty.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryFaceBindRequestBody {
    var cardType = ""
    var cardNo = ""
    var type = ""
    var id = ""
    var idNo = "" //身份证号
    constructor() {}
}
