/*
 * Turns a call's failure into an Exception that carries a short message and keeps the original as
 * its cause.
 */
package com.valteren.whpe.qrcode.bean

import com.google.gson.JsonParseException
import io.reactivex.ObservableEmitter
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Hands a failed call to the subscriber with a message a user can read.
 */
class NetExceptionHandle<T> {
    fun handle(emitter: ObservableEmitter<out T>, e: Throwable) {
        // For example, an HTTP 502 becomes 服务器异常(502); any other exception keeps its own message,
        // or gets a generic one.
        val message = when (e) {
            is SocketTimeoutException -> "网络连接超时"
            is ConnectException, is UnknownHostException -> "网络连接失败"
            is HttpException -> "服务器异常(" + e.code() + ")"
            is JsonParseException -> "数据解析错误"
            else -> e.message ?: "网络请求失败"
        }
        // tryOnError drops the error when the subscriber has gone, instead of reporting it as
        // undeliverable.
        emitter.tryOnError(Exception(message, e))
    }
}
