/*
 * Holds a selectType and selectParam pair, and both are empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

/**
 * 卡充币列表
 */
class QueryCardOrderRequestBody {
    var selectType = ""
    var selectParam = ""

    constructor()

}
