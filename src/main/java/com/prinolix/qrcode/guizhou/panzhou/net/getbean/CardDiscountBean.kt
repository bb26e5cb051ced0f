/*
 * Wraps a list of CardDiscount entries, which defaults to empty.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean

class CardDiscountBean {
    val data:List<CardDiscount> = emptyList()

    override fun toString(): String {
        return "CardDiscountBean(cardDiscount=$data)"
    }

}
