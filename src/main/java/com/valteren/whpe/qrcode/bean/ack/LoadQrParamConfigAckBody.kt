/*
 * Holds a city's QR-code parameter configuration from a response: deposit rule, prepay or postpay
 * mode, the offered payment methods, and the owe and refund types. Each field starts at a preset
 * default.
 */
package com.valteren.whpe.qrcode.bean.ack

class LoadQrParamConfigAckBody {
    var cityQrParamVersion: String = "" // 当前城市生成的二维码的参数定义的版本号
    var needDeposit: String = "0" // 该城市的二维码是否需要押金 1:需要，0:不需要
    var qrPayType: String = "prepay" // prepay:预付费， postpay：后付费
    /**
     * Starts empty. Each entry keeps its priority as a string in PayWayItem.payLevel, and nothing
     * here sorts the list.
     */
    var payWay: MutableList<PayWayItem> = mutableListOf()
    /**
     * 补缴类型
     * reducedOwe:营销减免欠款
     * normalUnBind：正常不补缴
     */
    var payWayUnbindType: String = "normalUnBind"
    /**
     * 退款类型
     * reducedDeposit:营销押金退款
     * normalReturnDeposit：正常退押金
     */
    var rebackDepositType: String = "normalReturnDeposit"
    /**
     * 允许的欠款总额(单位:分)
     */
    var allowOweAmnt: String = "0"
}
