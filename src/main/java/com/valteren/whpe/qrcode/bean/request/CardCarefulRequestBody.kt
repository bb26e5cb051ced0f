/*
 * Holds nine string fields, each starting empty, covering type, identity, card, image URLs, phone
 * and learningSection.
 */
package com.valteren.whpe.qrcode.bean.request

class CardCarefulRequestBody {
    var type = ""
    var name = ""
    var IDCard = ""
    var cardNo = ""
    var imageUrl = ""
    var frontImageUrl = ""
    var credentialsImageUrl = ""
    var phone = ""
    var learningSection = ""
}
