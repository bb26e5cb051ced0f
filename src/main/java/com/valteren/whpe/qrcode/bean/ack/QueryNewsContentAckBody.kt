/*
 * Holds a message body and its type. The type, TEXT or HTML, tells whether content is plain text
 * or an H5 address.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryNewsContentAckBody  {
    /**
     * 消息内容可能是h5地址 或者文字信息
     */
    var content = ""
    /**
     * 消息内容类型：TEXT，HTML
     */
    var contentType = ""
}
