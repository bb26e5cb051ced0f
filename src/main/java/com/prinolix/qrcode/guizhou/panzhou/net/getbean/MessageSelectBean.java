/*
 * A feedback type label plus a selected flag that a choice list toggles.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

/**
 * A feedback type to choose.
 */
public class MessageSelectBean {
    /**
     * Starts unselected, since select defaults to false.
     */
    public MessageSelectBean(String message) {
        this.message = message;
    }

    private String message;
    private boolean select;

    public String getMessage() {
        return message;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
