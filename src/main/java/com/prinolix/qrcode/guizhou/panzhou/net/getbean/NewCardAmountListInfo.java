package com.prinolix.qrcode.guizhou.panzhou.net.getbean;

/**
 * The fee of a new or reissued card of one type, in fen.
 */
public class NewCardAmountListInfo {
    private String cardType;
    private int newLossCardAmount;

    public String getCardType() {
        return cardType;
    }

    public int getNewLossCardAmount() {
        return newLossCardAmount;
    }
}
