/*
 * An immutable WeChat pay result with a success flag, an error code and a message, posted for the
 * paying screen to react to.
 */
package com.prinolix.qrcode.guizhou.panzhou.toolbean;

/** WeChat pay's answer, posted on EventBus. errorCode -2 is a cancel. */
public class WechatPayEvent {
    private final boolean success;
    /**
     * -2 means the user cancelled, so that case can be told apart from a real failure.
     */
    private final int errorCode;
    private final String message;

    public WechatPayEvent(boolean success, int errorCode, String message) {
        this.success = success;
        this.errorCode = errorCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
