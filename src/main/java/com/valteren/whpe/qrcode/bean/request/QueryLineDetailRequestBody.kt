/*
 * Holds line, position and station strings, all empty until set. The gpstype field sits beside lng
 * and lat.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryLineDetailRequestBody {
    var lineId = ""
    var lng = ""
    var lat = ""
    var gpstype = ""
    var targetOrder = ""
    var stationName = ""
    var nextStationName = ""
    constructor()
}
