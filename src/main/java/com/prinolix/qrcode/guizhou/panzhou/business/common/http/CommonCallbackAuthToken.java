package com.prinolix.qrcode.guizhou.panzhou.business.common.http;

/**
 * The answer to a business request, on the main thread: onTokenFail when the login is no longer
 * valid, onSuccess with the reply's data as T, onFailed otherwise; then onFinished.
 */
public abstract class CommonCallbackAuthToken<T> {
    public abstract void onTokenFail(String msg);

    public abstract void onSuccess(T data, String msg);

    public abstract void onFailed(String errorMsg);

    public abstract void onFinished();
}
