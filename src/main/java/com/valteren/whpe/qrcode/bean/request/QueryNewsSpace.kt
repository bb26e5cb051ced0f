/*
 * Holds one pageId string, which is empty after construction.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryNewsSpace {
    var pageId = ""
    constructor()
}
