package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

/**
 * A tile of the home grid. A tile made with hidden = true stays out of the grid until the ad
 * config turns it on.
 */
public class IndexBean {
    private final String name;
    private final int icon;
    private boolean show;

    public IndexBean(String name, int icon) {
        this(name, icon, false);
    }

    public IndexBean(String name, int icon, boolean hidden) {
        this.name = name;
        this.icon = icon;
        this.show = !hidden;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
