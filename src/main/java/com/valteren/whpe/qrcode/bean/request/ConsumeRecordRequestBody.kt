/*
 * Holds qrcardCode, a start and end time, and paging values, all as strings that start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class ConsumeRecordRequestBody {
    var qrcardCode = ""
    var startTime = ""
    var endTime = ""
    var pageNo = ""
    var pageSize = ""
}
