package com.prinolix.qrcode.guizhou.panzhou.toolbean;

/** A pay way of type laterPay. */
public class PaytypeLaterPayBean extends PaytypePrepayBean {
}
