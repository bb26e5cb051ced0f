package com.valteren.whpe.qrcode.bean

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * What every request shares: the Gson that writes the signed text and the fallback signing key.
 */
open class Base {
    @Transient
    val mGson: Gson = GsonBuilder().disableHtmlEscaping().create()
    var priKey: String = ""
}
