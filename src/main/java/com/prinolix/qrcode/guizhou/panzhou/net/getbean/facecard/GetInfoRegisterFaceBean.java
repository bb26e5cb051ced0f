/*
 * Holds the face-registration reply: nextStep names what to do next, along with mini program
 * launch values, a deposit and the face card id.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean.facecard;

/**
 * infoRegister: the next step of a face registration.
 */
public class GetInfoRegisterFaceBean {
    private String appId;
    private String pagePath;
    private String query;
    private String deposit;
    private String faceCardId;
    /**
     * A raw string the caller branches on.
     */
    private String nextStep;

    public String getAppId() {
        return appId;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getQuery() {
        return query;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getFaceCardId() {
        return faceCardId;
    }

    public String getNextStep() {
        return nextStep;
    }
}
