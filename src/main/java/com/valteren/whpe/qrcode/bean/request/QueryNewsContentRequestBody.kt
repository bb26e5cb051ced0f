/*
 * Holds contentId and routeName strings, both starting empty.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryNewsContentRequestBody {
    var contentId = ""

    var routeName = ""

    constructor()
}
