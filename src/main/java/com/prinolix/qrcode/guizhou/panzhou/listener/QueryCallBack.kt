/*
 * Callback contract for a query: onSuccess receives parsed result strings, onFailed a nullable
 * message.
 */
package com.prinolix.qrcode.guizhou.panzhou.listener

interface QueryCallBack {
    fun onFailed(resmsg: String?)
    fun onSuccess(getinfo: ArrayList<String>)
}
