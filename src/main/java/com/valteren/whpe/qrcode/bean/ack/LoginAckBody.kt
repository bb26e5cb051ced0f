/*
 * Carries the platform user id and token from a login response, both empty strings until set.
 */
package com.valteren.whpe.qrcode.bean.ack

class LoginAckBody{
    // 用户平台id
    var uid = ""
    var token = ""
}
