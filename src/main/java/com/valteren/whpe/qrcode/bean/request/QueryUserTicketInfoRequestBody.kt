package com.valteren.whpe.qrcode.bean.request

/**
 * Here currentPage is the string "0", while pageNo is the Int 10.
 */
class QueryUserTicketInfoRequestBody {
    var interfaceVersion = "0"
    var currentPage = "0"
    var pageNo = 10

    constructor()
}
