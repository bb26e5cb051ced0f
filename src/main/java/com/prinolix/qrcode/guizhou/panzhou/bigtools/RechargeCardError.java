package com.prinolix.qrcode.guizhou.panzhou.bigtools;

/**
 * The text shown for a recharge failure ("98"); the server puts the failure's code in respMsg.
 */
public class RechargeCardError {
    public static String getErrorByCode(String code) {
        return "充值失败(" + code + ")，请稍后重试";
    }
}
