/*
 * Holds the booking number that the success dialog text embeds.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.entityBean;

public class BusinessAppointmentResultBean {

    public String subscribeNo;

}
