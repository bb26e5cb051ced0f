package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

/**
 * versionCheck: the latest versionCode and its download URL (URL-encoded).
 */
public class GetCheckVersioncodeBean {
    private int version;
    private String url;

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
