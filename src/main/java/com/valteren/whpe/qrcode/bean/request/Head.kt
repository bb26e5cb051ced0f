package com.valteren.whpe.qrcode.bean.request

import com.valteren.whpe.qrcode.utils.DateUtils
import java.util.UUID

class Head {
    var appVersion = "";   // 应用版本号
    var protocolVersion = "";    //H5协议版本
    /**
     * Fixed when the Head is constructed, not when the request is sent.
     */
    var currentTime = DateUtils.getYYYYMMddHHmmss()   //请求时间
    var token = ""
    /**
     * Each new Head gets its own random value.
     */
    var uid = UUID.randomUUID().toString(); //UUID
    var systemInfo = "";  //系统信息
    var cmdType = ""; //接口类型
    var interfaceType = "";    // 接口来源
    var cityCode = ""  // 城市标识
    var appId = "";  //APPID, 用于标识APP
    var deviceType = "Android" //设备操作系统类型
    var cityQrParamVersion = "" //二维码参数缓存版本
}
