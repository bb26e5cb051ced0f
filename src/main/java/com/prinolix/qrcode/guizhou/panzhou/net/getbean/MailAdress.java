/*
 * Wraps a list of MailAddressInfo entries in one data field, and the list is null until set.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.util.List;

public class MailAdress {
    private List<MailAddressInfo> data;

    public List<MailAddressInfo> getData() {
        return data;
    }

    public void setData(List<MailAddressInfo> data) {
        this.data = data;
    }
}
