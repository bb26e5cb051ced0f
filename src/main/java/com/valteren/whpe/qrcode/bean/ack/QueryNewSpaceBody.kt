/*
 * Mutable holder of a space's id, name and page id, with zero and empty-string defaults.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryNewSpaceBody {
    var spaceId: Int = 0
    var spaceName: String = ""
    var pageId: String = ""
}
