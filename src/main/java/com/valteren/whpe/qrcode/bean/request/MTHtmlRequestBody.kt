/*
 * Request body with productType, phoneNum and staffNo strings, all empty initially.
 */
package com.valteren.whpe.qrcode.bean.request

/**
 * 交易明细H5地址请求体
 */


class MTHtmlRequestBody {
    var productType = ""
    var phoneNum = ""
    var staffNo = ""
}
