package com.valteren.whpe.qrcode.utils

/**
 * The system property "panzhou.server" (for example http://127.0.0.1:8099) takes the place of the
 * scheme, host and port of every URL the app calls, so that the calls reach the stand-in server on
 * this machine. Unset, each URL stays as the code gives it.
 */
object ServerUrl {
    @JvmStatic
    fun of(url: String): String {
        val server = System.getProperty("panzhou.server") ?: return url
        val origin = Regex("^[a-zA-Z]+://[^/]+").find(url) ?: return url
        return server.trimEnd('/') + url.substring(origin.range.last + 1)
    }
}
