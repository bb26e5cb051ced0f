package com.valteren.whpe.qrcode.bean.request

/**
 * The id field starts at zero, while phoneNum, typeCode, content and anonymousFlag start empty.
 */
class QuerySuggestRequestBody {
    var id:Int = 0
    var phoneNum = ""
    var typeCode = ""
    var content = ""
    var anonymousFlag = ""
    constructor()
}
