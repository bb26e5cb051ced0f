package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

/**
 * pullQrCodeV2: the ride code, Base64.
 */
public class InitQrcodeBean {
    private String qrData;

    public String getQrData() {
        return qrData;
    }
}
