/*
 * One scheduled appointment, held as package-private Strings and Serializable so it can travel in
 * an Intent or Bundle. The clock time and its am/pm marker are separate fields.
 */
package com.user.leadit.object;

import java.io.Serializable;

public class GetAllScheduleData implements Serializable {

    /**
     * All text, including id and the pick-up flag; any field not set stays null.
     */
    String name, mobile_no, id, pickUp, appointmentFor, date, time, pickupAt, service_required,
            profile_pic, ampm;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPickUp(String pickUp) {
        this.pickUp = pickUp;
    }

    public void setAppointmentFor(String appointmentFor) {
        this.appointmentFor = appointmentFor;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPickupAt(String pickupAt) {
        this.pickupAt = pickupAt;
    }

    public String getService_required() {
        return service_required;
    }

    public void setService_required(String service_required) {
        this.service_required = service_required;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    /**
     * Only a setter here, so the marker is read elsewhere only by code in the same package.
     */
    public void setAmpm(String ampm) {
        this.ampm = ampm;
    }
}
