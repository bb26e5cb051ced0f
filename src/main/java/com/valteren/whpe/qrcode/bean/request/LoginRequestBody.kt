/*
 * Holds phone number and check code strings for a login request.
 */
package com.valteren.whpe.qrcode.bean.request

class LoginRequestBody {
    var phoneNum = ""
    var checkCode = ""
}
