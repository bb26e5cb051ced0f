/*
 * String helpers for hex-style text. subByte treats each two characters as one byte, and
 * splitByLen pads the text and then chunks it. toUnicode and unicodeToString convert to and from
 * backslash-u escapes, and ascii2Str decodes hex pairs into bytes through numberFormat.
 */
package com.valteren.whpe.qrcode.utils.extension

import com.valteren.whpe.qrcode.utils.numberFormat

/**
 * @param startByte start byte position in the string
 * @param endByte end byte position(excluded) in the string
 */
fun String.subByte(startByte: Int, endByte: Int): String {
    if (this.length % 2 != 0) {
        throw IllegalArgumentException("only support even length")
    }
    if (startByte > this.toByteArray().size) {
        throw IllegalArgumentException("startByte out of range")
    }
    // Indices are doubled because two characters form one byte; for example, "A1B2C3".subByte(1,
    // 2) gives "B2".
    return if (endByte < this.toByteArray().size / 2) {
        this.substring(startByte * 2, endByte * 2)
    } else {
        this.substring(startByte * 2)
    }
}

fun String.splitByLen(len: Int): ArrayList<String> {
    val arr = ArrayList<String>()
    var temp = ""
    var str = this
    //补字符串长度，使得可以正常切割
    if (str.length % len != 0) {
        // The padded length is the next multiple of len. For example, length 5 with len 4 is
        // padded to 8 with "0" via toWantLengthR before splitting.
        str = numberFormat.toWantLengthR(str, len - (str.length % len) + str.length, "0")
    }
    //获取切割之后的组数
    val num = str.length / len;
    for (i in 0 + 0 until num) {
        temp = str.substring(i * len, (i + 1) * len)
        arr.add(temp)
    }
    return arr
}

fun String.toUnicode(): String {
    val sb = StringBuffer()
    val len = this.length
    for (i in 0 until len) {
        sb.append("\\u" + Integer.toHexString(this[i].toInt()))
    }
    return sb.toString()
}

fun String.unicodeToString(): String {
    val str = StringBuffer()
    val unicodeStrs = this.split("\\u").toTypedArray()
    //默认field size=1 为空
    val ss = unicodeStrs.size
    // Index 0 holds the text before the first escape, so it is skipped.
    for (i in 1 until ss) {
        val unicodeChar = Integer.parseInt(unicodeStrs[i], 16)
        str.append(unicodeChar.toChar())
    }
    return str.toString()
}


/**
 * 十六进制字符串转换为字符串
 *
 * @return String 对应的字符串
 */
fun String.ascii2Str(): String {
    if (this.length % 2 != 0) {
        return ""
    }
    val byteArr = numberFormat.HexToByteArr(this)
    return String(byteArr)
}
