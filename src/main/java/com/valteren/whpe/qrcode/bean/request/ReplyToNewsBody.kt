/*
 * Plain mutable holder pairing a content id with comment text, both empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class ReplyToNewsBody {
    var contentId = ""
    var comment = ""
}
