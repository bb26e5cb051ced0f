/*
 * Request body wrapping a single loginToken string, empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class LoginTokenBody {
    var loginToken = ""

}
