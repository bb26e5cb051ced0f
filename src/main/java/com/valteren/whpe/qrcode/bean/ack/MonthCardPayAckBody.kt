/*
 * Holds the details of a month-card top-up as string fields that start empty. Counts and amounts
 * are text, so callers must parse them before doing arithmetic.
 */
package com.valteren.whpe.qrcode.bean.ack

class MonthCardPayAckBody {
    /**
     * 充值次数
     */
    var times = ""
    /**
     * 充值金额
     */
    var rechargeAmount = ""
    /**
     * 手机号码
     */
    var phoneNum = ""
    /**
     * 支付方式
     */
    var payWay = ""
    /**
     * 卡号
     */
    var cardNo = ""
    /**
     * 提交的交易目的
     */
    var payPurpose = ""
}
