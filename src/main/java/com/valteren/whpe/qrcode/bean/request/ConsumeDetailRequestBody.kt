/*
 * Holds platformUserId, qrCardNo, sourceType and phoneNum as strings that all start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class ConsumeDetailRequestBody {
    var platformUserId = ""
    var qrCardNo = ""
    var sourceType = ""
    var phoneNum = ""
}
