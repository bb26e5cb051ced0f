package com.valteren.whpe.qrcode.utils

object RSACLS {
    @JvmStatic
    fun sign(content: String, priKey: String, charset: String): String =
        RSASecurityServerUtil.sign(content, priKey, charset)
}
