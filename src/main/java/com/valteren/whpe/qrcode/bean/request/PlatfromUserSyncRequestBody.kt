package com.valteren.whpe.qrcode.bean.request

/**
 * describe：三方登录的获取，同步至后台
 */
//用户信息同步表求体

/**
 * {
"phoneNum":"",
"uid":"",
"token":""
}
 */
class PlatfromUserSyncRequestBody {
    /**
     * All three default to empty strings, and the sample shows them empty too.
     */
    var phoneNum = ""
    var uid = ""
    var token = ""
}
