package com.prinolix.qrcode.guizhou.panzhou.business.common.base;

/** What a presenter talks to. */
public interface BaseView {
}
