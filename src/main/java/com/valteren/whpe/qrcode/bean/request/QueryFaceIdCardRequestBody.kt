/*
 * Holds only idNo, which is an empty string until the caller sets it.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryFaceIdCardRequestBody {
    var idNo = "" //身份证号

    constructor() {}
}
