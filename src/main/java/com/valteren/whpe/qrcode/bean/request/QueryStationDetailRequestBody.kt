package com.valteren.whpe.qrcode.bean.request

/**
 * Holds one stationId string, which is empty until the caller sets it.
 */
class QueryStationDetailRequestBody {
    var stationId = ""
    constructor()
}
