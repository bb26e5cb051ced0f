/*
 * Holds one card discount entry: a card type with its discount rate and recharge amount,
 * defaulting to empty and zero.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean

class CardDiscount{

    val cardType:String=""
    val discountRate:Int=0
    val rechargeAmount:Int=0

    override fun toString(): String {
        return "CardDiscount(cardType='$cardType', discountRate=$discountRate, rechargeAmount=$rechargeAmount)"
    }

}
