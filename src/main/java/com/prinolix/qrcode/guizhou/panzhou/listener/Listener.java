/*
 * A no-argument callback; onResult carries no data, only the signal.
 */
package com.prinolix.qrcode.guizhou.panzhou.listener;

public interface Listener {
    void onResult();
}
