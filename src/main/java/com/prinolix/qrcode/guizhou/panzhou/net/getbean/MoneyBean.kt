/*
 * Mutable holder for a selectable amount, its discount text and a flag for showing that discount,
 * defaulting to empty and false.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean

class MoneyBean {
    var moneySelect:String=""
    var moneyDiscount:String=""
    var moneyDiscountShow:Boolean=false

    override fun toString(): String {
        return "MoneyBean(moneySelect='$moneySelect', moneyDiscount='$moneyDiscount', moneyDiscountShow=$moneyDiscountShow)"
    }
}
