/*
 * Request body carrying only qrcardCode, an empty string by default.
 */
package com.valteren.whpe.qrcode.bean.request

class PullQrcodeV2RequestBody {
    var qrcardCode = ""
}
