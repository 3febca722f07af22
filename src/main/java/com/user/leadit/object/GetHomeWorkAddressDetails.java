/*
 * Serializable bean for one address: a numeric id plus eight text parts, namely four address
 * lines, landmark, city, state and country, each with a plain getter and setter. Setters store
 * what they receive without trimming or checks, so null and empty strings pass through unchanged.
 * A new instance holds 0 and nulls until filled.
 */
package com.user.leadit.object;

import java.io.Serializable;

public class GetHomeWorkAddressDetails implements Serializable {

    /**
     * Starts at 0, the int default, until setAddressId runs.
     */
    int addressId;
    /**
     * Every text part starts null, so a reader must handle null for any part that was never set.
     */
    String addressLine1, addressLine2, addressLine3, addressLine4, landmark, city, state, country;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public void setAddressLine3(String addressLine3) {
        this.addressLine3 = addressLine3;
    }

    public String getAddressLine4() {
        return addressLine4;
    }

    public void setAddressLine4(String addressLine4) {
        this.addressLine4 = addressLine4;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
