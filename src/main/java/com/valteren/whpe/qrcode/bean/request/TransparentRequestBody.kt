/*
 * Carries a business type and route id with an arbitrary JSON object of parameters.
 */
package com.valteren.whpe.qrcode.bean.request

import com.google.gson.JsonObject

class TransparentRequestBody {
    var businessType: String = ""
    var param: JsonObject = JsonObject()
    var routeId: String = ""
}
