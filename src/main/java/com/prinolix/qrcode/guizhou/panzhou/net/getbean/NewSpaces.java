/*
 * Holds the news tabs of a page, each with an id, a display name and a page id.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.io.Serializable;
import java.util.List;

/**
 * queryNewSpace: the news tabs of a page.
 */
public class NewSpaces {
    private List<ContentListBean> contentList;

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    /**
     * Serializable so a tab can travel whole in a Bundle or Intent extra.
     */
    public static class ContentListBean implements Serializable {
        private int spaceId;
        private String spaceName;
        private String pageId;

        public int getSpaceId() {
            return spaceId;
        }

        public String getSpaceName() {
            return spaceName;
        }

        public String getPageId() {
            return pageId;
        }
    }
}
