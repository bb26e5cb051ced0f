/*
 * One entry of a card type list: display name, type code, type, and a checked marker that
 * selection updates.
 */
package com.prinolix.qrcode.guizhou.panzhou.toolbean;

/** A card type to choose; cardChecked is "1" for the chosen one. */
public class CardTypeBean {
    private final String cardTypeName;
    private final String cardTypeCode;
    /**
     * The only mutable field: "1" marks the chosen entry, and setCardChecked changes it as the
     * choice moves between entries.
     */
    private String cardChecked;
    private final String cardType;

    public CardTypeBean(String cardTypeName, String cardTypeCode, String cardChecked, String cardType) {
        this.cardTypeName = cardTypeName;
        this.cardTypeCode = cardTypeCode;
        this.cardChecked = cardChecked;
        this.cardType = cardType;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public String getCardChecked() {
        return cardChecked;
    }

    public void setCardChecked(String cardChecked) {
        this.cardChecked = cardChecked;
    }

    public String getCardType() {
        return cardType;
    }
}
