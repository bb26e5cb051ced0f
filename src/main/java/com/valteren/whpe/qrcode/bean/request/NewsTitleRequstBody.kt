/*
 * Request body whose pageId defaults to homePageNew unless reassigned.
 */
package com.valteren.whpe.qrcode.bean.request

class NewsTitleRequstBody {
    var pageId = "homePageNew";
}
