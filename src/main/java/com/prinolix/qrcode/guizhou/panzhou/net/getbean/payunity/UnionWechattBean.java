package com.prinolix.qrcode.guizhou.panzhou.net.getbean.payunity;

/** appUnifiedOrder's answer for chinaums WeChat (pay way 26): the same shape as chinaums Alipay. */
public class UnionWechattBean extends UnionAlipayBean {
}
