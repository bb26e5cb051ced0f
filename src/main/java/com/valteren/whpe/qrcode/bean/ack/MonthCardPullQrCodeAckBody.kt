/*
 * Holds the card account, account type and maximum amount in fen for a month-card QR code, all as
 * strings that start empty.
 */
package com.valteren.whpe.qrcode.bean.ack

class MonthCardPullQrCodeAckBody {
    /**
     * 卡账号
     */
    var cardNum = ""
    /**
     * 账号类型
     */
    var accountType = ""
    /**
     * 最大金额(分)
     */
    var maxAmount = ""
}
