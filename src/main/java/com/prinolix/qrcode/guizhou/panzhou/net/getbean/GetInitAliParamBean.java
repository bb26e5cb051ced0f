/*
 * Carries the three values needed to open the Alipay mini program: its app id, the page path and
 * the query passed to that page.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

/**
 * initAliParam: where the Alipay mini program opens.
 */
public class GetInitAliParamBean {
    private String appId;
    private String pagePath;
    private String query;

    public String getAppId() {
        return appId;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getQuery() {
        return query;
    }
}
