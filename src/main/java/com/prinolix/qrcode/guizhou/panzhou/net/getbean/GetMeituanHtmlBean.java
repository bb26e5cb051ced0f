package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

/**
 * mtHtmlBackUrl: the third-party service page to open.
 */
public class GetMeituanHtmlBean {
    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }
}
