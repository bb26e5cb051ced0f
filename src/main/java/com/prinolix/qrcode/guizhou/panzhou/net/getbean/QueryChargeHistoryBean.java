/*
 * Holds a charge history as a plain list of strings, with entries not parsed here, and the list
 * reads null until set.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.util.List;

public class QueryChargeHistoryBean {
    private List<String> entityChargeHistory;

    public List<String> getEntityChargeHistory() {
        return entityChargeHistory;
    }

    public void setEntityChargeHistory(List<String> entityChargeHistory) {
        this.entityChargeHistory = entityChargeHistory;
    }
}
