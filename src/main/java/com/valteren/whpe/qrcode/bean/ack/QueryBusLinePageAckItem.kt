package com.valteren.whpe.qrcode.bean.ack

/**
 * busPrice, totalLen and consumTime default to -1, so a negative value marks an unset number
 * rather than a real zero.
 */
class QueryBusLinePageAckItem {
    /**
     * 起始站
     */
    var beginStation = ""
    /**
     * 结束站
     */
    var endStation = ""
    /**
     * 标准公交车次
     */
    var lineNum = ""
    /**
     * 线路id
     */
    var lineId = ""
    /**
     * 单次费用
     */
    var busPrice = -1
    /**
     * 线路总长度
     */
    var totalLen = -1
    /**
     * 上行发车时间
     */
    var ascTime = arrayListOf<String>()
    /**
     * 下行发车时间
     */
    var descTime = arrayListOf<String>()
    /**
     * 是否临时线路,Y临时线路 ，N常用线路
     */
    var isTemp = ""
    /**
     * 耗时
     */
    var consumTime = -1
    /**
     * 支持的终端类型：1：公交车 2：二维码
     */
    var supportDesc = ""
    /**
     * 显示序号
     */
    var showSeq = ""
    /**
     * 线路说明
     */
    var busDescription = ""
}
