/*
 * Decodes Base64 text with the MIME decoder, which skips line breaks.
 */
package com.prinolix.qrcode.guizhou.panzhou.utils;

public class Base64 {
    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
