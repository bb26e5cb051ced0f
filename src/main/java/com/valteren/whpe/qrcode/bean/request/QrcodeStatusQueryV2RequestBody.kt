/*
 * Holds a single qrcardCode string, which is empty until a caller sets it.
 */
package com.valteren.whpe.qrcode.bean.request

class QrcodeStatusQueryV2RequestBody {
    var qrcardCode:String = ""
    constructor()
}
