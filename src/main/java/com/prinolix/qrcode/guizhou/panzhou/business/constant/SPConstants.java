/*
 * Two key strings, exposed as implicitly public static final interface fields.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.constant;

public interface SPConstants {

    String TOKEN = "token";

    String UID = "uid";

}
