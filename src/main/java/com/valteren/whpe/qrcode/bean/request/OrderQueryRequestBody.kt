package com.valteren.whpe.qrcode.bean.request

/**
 * describe：新的乘车码交易历史
 */
//交易记录
/**
 * {
"selectType":"",
"selectPramType":"",
"selectPram":"",
"payPurpose":"",
"pageNo":"",
"pageSize":""
}
 */
class OrderQueryRequestBody {
    /**
     * Preset to query by gateway and uid. pageNo and pageSize are strings.
     */
    var selectType = "gateway"
    var selectPramType = "uid"
    var selectPram = ""
    var payPurpose = ""
    var pageNo = ""
    var pageSize = ""
}
