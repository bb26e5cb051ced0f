/*
 * Holds one accessToken string, which stays empty until a caller assigns it.
 */
package com.valteren.whpe.qrcode.bean.request

class AliyunOneClickLoginRequestBody {
    var accessToken: String = ""
}
