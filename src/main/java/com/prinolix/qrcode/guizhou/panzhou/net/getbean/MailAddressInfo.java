package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

/**
 * A place where a card can be picked up.
 */
public class MailAddressInfo {
    private String take_address;
    private String address_code;

    public String getTake_address() {
        return take_address;
    }

    public String getAddress_code() {
        return address_code;
    }
}
