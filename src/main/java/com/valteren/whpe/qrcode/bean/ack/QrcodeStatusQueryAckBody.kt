/*
 * Reports a QR card's status code, card number, balance, deposit, platform user id and all its
 * payment methods. A status of "0" means the card does not exist. The balance and deposit are Ints
 * that start at zero, and the bindWay list starts empty.
 */
package com.valteren.whpe.qrcode.bean.ack

class QrcodeStatusQueryAckBody {
    /**
     * 账户卡状态:
     * 0:卡不存在
     * 1:正常，2:挂失，3:冻结,4:卡黑名单
     */
    var qrCardStatus = ""
    /**
     * 二维码卡号
     */
    var qrCardNo = ""
    /**
     * 余额
     */
    var balance = 0
    /**
     * 押金
     */
    var deposit = 0
    /**
     * 平台用户id
     */
    var platformUserId = ""
    /**
     * 所有支付方式
     */
    var bindWay = mutableListOf<PayWay>()
}
