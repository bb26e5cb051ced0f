/*
 * Holds a single phoneNum string, which stays empty until a caller sets it.
 */
package com.valteren.whpe.qrcode.bean.request

class CardDiscountRequestBody {
    var phoneNum = ""
}
