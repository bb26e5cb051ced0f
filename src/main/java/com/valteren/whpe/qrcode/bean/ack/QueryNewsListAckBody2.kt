/*
 * Holds a second news-list reply shape: a page string and a list of ContentList entries, both
 * starting empty.
 */
package com.valteren.whpe.qrcode.bean.ack

import java.util.ArrayList

class QueryNewsListAckBody2 {
    var pageChoose: String
    var contentList: ArrayList<ContentList>

    init {
        pageChoose = ""
        contentList = ArrayList()
    }
}
