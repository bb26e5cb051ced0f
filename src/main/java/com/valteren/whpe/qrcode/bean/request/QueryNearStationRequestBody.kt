/*
 * Holds lng, lat and gpstype strings, each empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryNearStationRequestBody {
    var lng = ""
    var lat = ""
    var gpstype = ""
    constructor()
}
