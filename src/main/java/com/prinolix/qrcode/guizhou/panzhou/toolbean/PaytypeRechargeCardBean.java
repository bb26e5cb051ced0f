package com.prinolix.qrcode.guizhou.panzhou.toolbean;

/** A pay way offered for recharging a cloud card. */
public class PaytypeRechargeCardBean extends PaytypePrepayBean {
}
