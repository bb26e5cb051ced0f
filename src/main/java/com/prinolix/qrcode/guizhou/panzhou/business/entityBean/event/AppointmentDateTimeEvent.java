/*
 * EventBus message carrying a chosen date and time slot; BusinessAppointmentPresenter copies both
 * fields into its own state on the main thread.
 */
package com.prinolix.qrcode.guizhou.panzhou.business.entityBean.event;

public class AppointmentDateTimeEvent {

    public String selectedDate;
    public String selectedTime;

    public AppointmentDateTimeEvent(String selectedDate, String selectedTime){
        this.selectedDate = selectedDate;
        this.selectedTime = selectedTime;
    }
}
