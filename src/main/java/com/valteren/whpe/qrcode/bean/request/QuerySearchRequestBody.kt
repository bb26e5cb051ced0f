/*
 * Holds a single search key, which is empty until assigned.
 */
package com.valteren.whpe.qrcode.bean.request

class QuerySearchRequestBody {
    var key = ""
    constructor()
}
