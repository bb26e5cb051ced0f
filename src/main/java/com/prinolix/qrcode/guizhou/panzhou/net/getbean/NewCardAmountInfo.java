/*
 * Holds a list of NewCardAmountListInfo entries in its data field, null until set and returned as
 * stored.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.util.List;

public class NewCardAmountInfo {
    private List<NewCardAmountListInfo> data;

    public List<NewCardAmountListInfo> getData() {
        return data;
    }

    public void setData(List<NewCardAmountListInfo> data) {
        this.data = data;
    }
}
