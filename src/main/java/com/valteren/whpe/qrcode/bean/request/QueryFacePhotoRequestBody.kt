/*
 * Carries imageType, two image strings and appUid, all empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryFacePhotoRequestBody {
    var imageType = ""
    var idFrontImage = ""
    var personImage = ""
    var appUid = ""
    constructor() {}
}
