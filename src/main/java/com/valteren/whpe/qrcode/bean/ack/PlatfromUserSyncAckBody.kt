/*
 * Carries the platform user id and token from a user sync, both empty strings until set.
 */
package com.valteren.whpe.qrcode.bean.ack

class PlatfromUserSyncAckBody {
    // 用户平台id
    var uid = ""
    var token = ""
}
