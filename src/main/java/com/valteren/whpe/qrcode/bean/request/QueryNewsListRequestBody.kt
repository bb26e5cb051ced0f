/*
 * Sets pageChoose to "homePage" by default, while phoneNum, spaceId and startWord start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryNewsListRequestBody {
    var pageChoose = "homePage"
    var phoneNum = ""
    var spaceId = ""
    var startWord = ""
    constructor()
}
