/*
 * Integer codes used to tag RxBus events; TYPE_BASE equals 1 << 4, that is 16.
 */
package com.prinolix.qrcode.guizhou.panzhou.rx;

/**
 * rxbus中用的code
 */
public class RxBusCode {
	public static final int TYPE_BASE = 1 << 4;
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
}
