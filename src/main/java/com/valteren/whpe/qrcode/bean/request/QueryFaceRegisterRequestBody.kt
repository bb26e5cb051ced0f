/*
 * Thirteen mutable string fields, each empty after the no-argument constructor runs. Any field a
 * caller skips stays empty rather than null.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryFaceRegisterRequestBody {
    var name = ""
    var bid = ""
    var recogId = ""
    var gender = ""
    var idNo = ""
    var birthday = ""
    var idFrontImage = ""
    var idBackImage = ""
    var personImage = ""
    var imageType = ""
    var phone = ""
    var type = ""
    var id = ""

    constructor() {}
}
