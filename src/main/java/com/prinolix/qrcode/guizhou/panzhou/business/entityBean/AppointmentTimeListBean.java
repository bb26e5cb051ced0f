/*
 * Holds a parsed list of bookable time slots, one ListBean per slot, stored in public fields with
 * no setters or checks.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.entityBean;

import java.util.List;

public class AppointmentTimeListBean {

    /**
     * id : 00774
     * appId : 00006
     * subscribeTime : 08:00-09:00
     * maxNumber : 40
     * dateStr : 2022-07-29
     */

    public List<ListBean> list;

    public static class ListBean {
        public int id;
        public String appId;
        public String subscribeTime;
        public int maxNumber;
        public String dateStr;
        public boolean fullFlag;
    }

}
