/*
 * Wraps NewCardApplyListInfo entries in one data list, and the getter returns the stored list
 * itself, not a copy.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.util.List;

public class NewCardApplyList {
    private List<NewCardApplyListInfo> data;

    public List<NewCardApplyListInfo> getData() {
        return data;
    }

    public void setData(List<NewCardApplyListInfo> data) {
        this.data = data;
    }
}
