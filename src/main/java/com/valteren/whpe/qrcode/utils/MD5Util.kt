/*
 * Computes MD5 digests and renders bytes as uppercase hexadecimal. md5Digest(String) encodes the
 * text with the platform default charset, hashes it through the byte-array overload, and passes
 * the 16-byte result to byteArrayToHexString, which appends two characters per byte.
 */
package com.valteren.whpe.qrcode.utils

import java.security.MessageDigest

class MD5Util {

    private val hexDigits = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F")

    fun byteArrayToHexString(b: ByteArray): String {
        val resultSb = StringBuffer()
        for (aB in b) {
            resultSb.append(byteToHexString(aB))
        }
        return resultSb.toString()
    }

    private fun byteToHexString(b: Byte): String {
        // Kotlin bytes are signed, so -1 must become 255 here; without this shift the hexDigits
        // index below would be negative.
        var n = b.toInt()
        if (n < 0) {
            n += 256
        }
        // Example: 255 gives d1 = 15 and d2 = 15, producing "FF"; 10 gives "0A".
        val d1 = n / 16
        val d2 = n % 16
        return hexDigits[d1] + hexDigits[d2]
    }

    @Throws(Exception::class)
    fun md5Digest(src: ByteArray): ByteArray {
        // create a md5 object
        val md = MessageDigest.getInstance("MD5")
        // update
        md.update(src)
        // compute
        return md.digest()
    }

    @Throws(Exception::class)
    fun md5Digest(src: String): String {
        return byteArrayToHexString(md5Digest(src.toByteArray()))
    }

    companion object {
        @Throws(Exception::class)
        @JvmStatic
        fun main(args: Array<String>) {
            val src = "body={\"h5_info\":\"{\\\"app_name\\\":\\\"王者荣耀\\\",\\\"package_name\\\":\\\"com.tencent.tmgp.sgame\\\",\\\"type\\\":\\\"Android\\\"}\"}&channelid=616161616161619&merid=W00000000000866&notifyurl=http://www.baidu.com&opt=wxPreOrder&termid=W0001024&tradeamt=1&tradetrace=GW9DE5FCBF80B6330BE531D020780CCD5D&tradetype=H5&key=YOUR_MERCHANT_KEY"
            val test = MD5Util()
            test.md5Digest(src)
        }
    }

}
