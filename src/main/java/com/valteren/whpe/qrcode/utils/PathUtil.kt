/*
 * Joins a directory and a file name with the platform file separator, adding it only when the
 * directory has no trailing separator.
 */
package com.valteren.whpe.qrcode.utils

class PathUtil {
    companion object {
        private val SPLASH = System.getProperty("file.separator")
        fun concatFilePath(path: String, filename: String): String {
            if (path.endsWith(SPLASH)) {
                return path + filename
            } else {
                val result = path + SPLASH + filename
                return result
            }
        }
    }
}
