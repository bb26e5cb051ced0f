/*
 * Pairs phoneNum with checkvalue, and both strings start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class QuerySmsRequestBody {
    var phoneNum = ""
    var checkvalue = ""
    constructor()
}
