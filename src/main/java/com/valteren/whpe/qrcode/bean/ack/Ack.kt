package com.valteren.whpe.qrcode.bean.ack

import com.google.gson.JsonObject

/**
 * Every reply of the backend: a code ("01" is success), its message and the command's data.
 */
class Ack {
    var respCode: String = ""
    var respMsg: String = ""
    var data: JsonObject? = null

    val isSuccess: Boolean
        get() = respCode == "01"
}
