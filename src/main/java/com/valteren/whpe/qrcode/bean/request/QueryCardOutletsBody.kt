/*
 * Holds one cardType value, which is empty until the caller assigns it.
 */
package com.valteren.whpe.qrcode.bean.request

/**
 * 线下服务网点查询
 */
class QueryCardOutletsBody {
    var cardType = ""//卡组代码

    constructor()
}
