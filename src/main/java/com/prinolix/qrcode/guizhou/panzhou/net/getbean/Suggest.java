/*
 * Holds the user's feedback entries together with count, the number of unread replies.
 */
package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

import java.io.Serializable;
import java.util.List;

/**
 * selectSuggest: the user's feedback and how many replies are unread.
 */
public class Suggest {
    /**
     * Not the size of suggestInfo: it counts unread replies only, so 5 entries may come with a
     * count of 2.
     */
    private int count;
    private List<SuggestInfoBean> suggestInfo;

    public int getCount() {
        return count;
    }

    public List<SuggestInfoBean> getSuggestInfo() {
        return suggestInfo;
    }

    /**
     * Serializable so one entry can be passed whole in an Intent or Bundle.
     */
    public static class SuggestInfoBean implements Serializable {
        private int id;
        private String content;
        private String create_time;
        /**
         * The reply text, while feedback_flag is a string flag rather than a boolean.
         */
        private String feedback;
        private String feedback_flag;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getFeedback_flag() {
            return feedback_flag;
        }
    }
}
