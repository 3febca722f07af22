/*
 * One appointment row; it has only setters, so its values are read directly by code in the same
 * package.
 */
package com.user.leadit.object;

import java.io.Serializable;

public class GetAppointmentsDetails implements Serializable {

    /**
     * Unlike GetAllScheduleData, the id is an int and pickUp a boolean; both default to 0 and
     * false.
     */
    int id;
    boolean pickUp;
    String appointmentFor, appDate, appTime, pickUpAt;

    public void setId(int id) {
        this.id = id;
    }

    public void setPickUp(boolean pickUp) {
        this.pickUp = pickUp;
    }

    public void setAppointmentFor(String appointmentFor) {
        this.appointmentFor = appointmentFor;
    }

    public void setAppDate(String appDate) {
        this.appDate = appDate;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    public void setPickUpAt(String pickUpAt) {
        this.pickUpAt = pickUpAt;
    }
}
