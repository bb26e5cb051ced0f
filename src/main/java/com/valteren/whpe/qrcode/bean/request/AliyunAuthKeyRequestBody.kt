/*
 * Holds one platform field, which every new instance starts as "Android".
 */
package com.valteren.whpe.qrcode.bean.request

class AliyunAuthKeyRequestBody {
    var platform = "Android"
}
