/*
 * Holds applicant fields: four strings that start empty, and four nullable fields that start null.
 */
package com.valteren.whpe.qrcode.bean.request

class ApplyQrcodeV2RequestBody {
    var phoneNum = ""
    var qrcardCode = ""
    var name = ""
    var idNo = ""
    /**
     * These four are nullable, so a caller can leave them unset, unlike the strings above.
     */
    var idFrontImage: String? = null
    var credentialsImage: String? = null
    var schoolLevel: String? = null
    var agreeStopCard: Boolean? = null
}
