package com.valteren.whpe.qrcode.bean.request

class QueryConsumeRecordRequestBody {
    var payPurpose = ""
}
