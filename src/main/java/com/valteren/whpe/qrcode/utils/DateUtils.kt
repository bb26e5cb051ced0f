package com.valteren.whpe.qrcode.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    @JvmStatic
    fun getYYYYMMddHHmmss(): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(Date())
}
