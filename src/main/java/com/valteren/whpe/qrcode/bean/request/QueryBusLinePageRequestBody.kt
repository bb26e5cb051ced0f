/*
 * Holds paging and query fields. Both page counters start at zero and interfaceVersion starts at
 * "0".
 */
package com.valteren.whpe.qrcode.bean.request

class QueryBusLinePageRequestBody {
    var currentPage: Int = 0
    var pageNo: Int = 0

    var interfaceVersion: String = "0"
    var queryType  = ""
    var queryParam = ""


    constructor()
}
