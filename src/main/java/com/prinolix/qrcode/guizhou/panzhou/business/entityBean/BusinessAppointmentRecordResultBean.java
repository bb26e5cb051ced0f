/*
 * Carries the list of past bookings for BusinessAppointmentRecordsPresenter, which passes the list
 * to the view only when it is non-null and non-empty.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.entityBean;

import java.util.List;

public class BusinessAppointmentRecordResultBean {

    /**
     * id : 138
     * appId : 00006
     * businessType : 01
     * subscribeDate : 2021-11-24
     * subscribeTime : 14:00-15:00
     * subscribeNo : 20211124145110000041
     */

    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public String appId;
        public String uid;
        public String name;
        public String idCard;
        public String phoneNo;
        public String businessType;
        public String subscribeDate;
        public String subscribeTime;
        public String subscribeNo;
    }

}
