package com.valteren.whpe.qrcode.bean.ack

/**
 * orderAmt is an Int, but purpose and status codes are strings; compare codes as text, since "07"
 * parsed as a number loses its leading zero.
 */
class OrderQueryItem{
    /**
     * 订单金额
     */
    var orderAmt = 0
    /**
     * 支付时需要的订单号
     */
    var merchantOderNo = ""
    /**
     * 卡号
     */
    var cardNo  = ""
    /**
     * 选择的交易目的
     * 00:城市码 03:月票押金 04:公交卡扣款 01:扫码进站 02:补差额 05:月票续费 06:月票钥匙卡充值 07:补缴欠费 08:地铁二维码补缴 09:拆分支付 10:扫码进站非接查询
     */
    var selectType: String = ""
    /**
     * 生成时间
     */
    var orderGenerateTime: String = ""
    /**
     * 完成时间
     */
    var orderResultTime: String = ""
    /**
     * 订单状态。1:待支付 2:已支付 3:失败
     */
    var orderStatus: String = ""
    /**
     * 城市编码
     */
    var cityCode: String = ""
    /**
     * 支付订单编号（需要支付的订单）
     */
    var payMerchantOrderIds: String = ""
    /**
     * 交易目的
     * 00:城市码 03:月票押金 04:公交卡扣款 01:扫码进站 02:补差额 05:月票续费 06:月票钥匙卡充值 07:补缴欠费 08:地铁二维码补缴 09:拆分支付 10:扫码进站非接查询
     */
    var payPurpose: String = "00"
}
