/*
 * Request body holding one requestNo string, which starts empty.
 */
package com.valteren.whpe.qrcode.bean.request

/**
 * {
"requestNo": "8931960185949378560"
}
 */
class LoadQrParamConfigRequestBody {
    var requestNo = ""
}
