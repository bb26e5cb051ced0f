/*
 * Builds a signed top-level request made of a head object, a JSON data payload and a sign string.
 * generateSign uses the inherited mGson to serialize data and head into "data=...&head=..." and
 * signs that text with RSA. Head and data must therefore be final before signing, and sign is set
 * afterwards.
 */
package com.valteren.whpe.qrcode.bean.request

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.Base
import com.valteren.whpe.qrcode.utils.RSACLS
import com.valteren.whpe.qrcode.utils.RSASecurityServerUtil
import kotlin.LazyThreadSafetyMode

/**
 * 总请求实体
 */
class Request : Base() {

    //请求头
    var head: Head = Head()

    //请求的具体数据
    var data: JsonObject = JsonObject()

    //请求的签名信息
    var sign: String = ""

    /**
     * A null or blank key falls back to the inherited priKey. Data is placed before head in the
     * signed text, so swapping them changes the signature.
     */
    fun generateSign(thePriKey: String?): String {
        val json = "data=${mGson.toJson(data)}&head=${mGson.toJson(head)}"
        return RSASecurityServerUtil.sign(json, (if (thePriKey.isNullOrBlank()) priKey else thePriKey))
    }

    fun generateSign1(fileName: String): String {
        return RSASecurityServerUtil.sign("fileName=$fileName", priKey)
    }

    fun sign(content: String, encode: String): String = RSACLS.sign(content, priKey, "UTF-8")

    companion object {
        @JvmStatic
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Request() }

        // 用固定的示例报文做一次签名
        @JvmStatic
        fun main(args: Array<String>) {
            RSASecurityServerUtil.sign("data={\"selectType\":\"withhold\",\"selectPram\":\"1052150034340069452\",\"selectPramType\":\"merchantOrderNo\"}&head={\"cmdType\":\"queryOrder\",\"cityCode\":\"57\",\"merchantName\":\"MTDP\",\"currentTime\":\"20181016190300\"}",
                    Request().priKey)
        }
    }

}
