/*
 * One news row holding a content id, title, info text and image. Every field has a setter, so a
 * list row can be built field by field instead of only by parsing. All values are plain strings
 * kept as given.
 */
package com.prinolix.qrcode.guizhou.panzhou.toolbean;

/**
 * A row of a news list.
 */
public class TrueNewsBean {
    private String contentid;
    private String title;
    private String info;
    private String img;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
