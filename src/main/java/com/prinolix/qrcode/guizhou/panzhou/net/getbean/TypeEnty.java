package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

/** A choice in a list; checked is 1 for the chosen one. */
public class TypeEnty {
    private int checked;
    private final Object data;

    public TypeEnty(int checked, Object data) {
        this.checked = checked;
        this.data = data;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public Object getData() {
        return data;
    }
}
