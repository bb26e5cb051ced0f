/*
 * The base screens call onDestroy when their host is destroyed.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.common.base;

public interface BasePresenter {
    void onDestroy();
}
