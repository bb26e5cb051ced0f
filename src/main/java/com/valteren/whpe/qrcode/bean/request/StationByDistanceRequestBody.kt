/*
 * Holds coordinates as strings plus a search distance that defaults to "500".
 */
package com.valteren.whpe.qrcode.bean.request

class StationByDistanceRequestBody {
    var longitude: String = ""
    var latitude: String = ""
    var distance: String = "500"
}
