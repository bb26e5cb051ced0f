package com.valteren.whpe.qrcode.utils

import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64

/**
 * SHA256withRSA signature, Base64, with a PKCS#8 private key given in Base64. A key that is empty
 * or not a key (the placeholder the app ships with) gives an empty sign instead of an error.
 */
object RSASecurityServerUtil {
    @JvmStatic
    fun sign(content: String, priKey: String): String = sign(content, priKey, "UTF-8")

    @JvmStatic
    fun sign(content: String, priKey: String, charset: String): String {
        return try {
            val key = KeyFactory.getInstance("RSA")
                .generatePrivate(PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(priKey)))
            val signature = Signature.getInstance("SHA256withRSA")
            signature.initSign(key)
            signature.update(content.toByteArray(Charset.forName(charset)))
            Base64.getEncoder().encodeToString(signature.sign())
        } catch (e: Exception) {
            ""
        }
    }
}
