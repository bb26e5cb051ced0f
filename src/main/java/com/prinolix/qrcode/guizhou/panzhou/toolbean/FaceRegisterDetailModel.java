/*
 * Holds a face registration from the detail query: the registered name, id number and face card
 * id.
 */
package com.prinolix.qrcode.guizhou.panzhou.toolbean;

/**
 * A face registration as queryInfoV2 gives it.
 */
public class FaceRegisterDetailModel {
    private String name;
    private String idNo;
    private String faceCardId;

    public String getName() {
        return name;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getFaceCardId() {
        return faceCardId;
    }
}
