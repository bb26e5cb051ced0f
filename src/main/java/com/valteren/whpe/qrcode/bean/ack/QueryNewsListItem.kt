/*
 * Describes one news entry as seven strings and two integer counters, all given values so none
 * starts null.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryNewsListItem {
    var contentName: String
    var contentDesc: String
    var contentId: String
    var contentTime: String
    var countDown = 0
    var contentType: String
    var contentLength = 0
    var contentImage: String
    var content: String

    /**
     * countDown and contentLength are set at their declarations, so this block sets only the
     * string fields.
     */
    init {
        contentName = ""
        contentDesc = ""
        contentId = ""
        contentTime = ""
        contentType = ""
        contentImage = ""
        content = ""
    }
}
