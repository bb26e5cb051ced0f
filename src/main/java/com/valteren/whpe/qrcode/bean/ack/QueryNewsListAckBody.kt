/*
 * Holds a news-list reply with page and space strings plus a list of QueryNewsListItem entries.
 */
package com.valteren.whpe.qrcode.bean.ack

import java.util.ArrayList

class QueryNewsListAckBody {
    var pageChoose: String
    var spaceId: String
    var contentList: ArrayList<QueryNewsListItem>

    /**
     * Empty defaults keep every field non-null before any value is assigned.
     */
    init {
        pageChoose = ""
        spaceId = ""
        contentList = ArrayList()
    }
}
