package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

/**
 * The ad config in the city parameters (validFunction): showFlag "1" shows the face-riding and help tiles.
 */
public class AdConfigBean {
    private AllFunction allFunction;

    public AllFunction getAllFunction() {
        return allFunction;
    }

    public static class AllFunction {
        private String showFlag;

        public String getShowFlag() {
            return showFlag;
        }
    }
}
