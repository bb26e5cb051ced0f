package com.valteren.whpe.qrcode.bean.request

/**
 * Uses the same selectType and selectParam pair as the card order body, both empty by default.
 */
class QuerySupplementListRequestBody {
    var selectType = ""
    var selectParam = ""
    constructor()
}
