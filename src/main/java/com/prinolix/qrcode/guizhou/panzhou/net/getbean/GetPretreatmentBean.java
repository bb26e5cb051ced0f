/*
 * Serializable holder for seven values (an app id, a query, a next step, a face card id, a
 * deposit, a page path and a unique id) exposed through plain accessors.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.io.Serializable;

public class GetPretreatmentBean implements Serializable{

    private String appId;
    /**
     * Query and page path are opaque strings here, and nothing in this class combines or parses
     * them.
     */
    private String query;
    private String nextStep;
    private String faceCardId;
    /**
     * deposit is the only primitive field, so it reads 0 when unset while every other field reads
     * null.
     */
    private int deposit;
    private String pagePath;
    private String uniqueId;

    public String getFaceCardId() {
        return faceCardId;
    }

    public void setFaceCardId(String faceCardId) {
        this.faceCardId = faceCardId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getNextStep() {
        return nextStep;
    }

    public void setNextStep(String nextStep) {
        this.nextStep = nextStep;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public String getPagePath() {
        return pagePath;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
