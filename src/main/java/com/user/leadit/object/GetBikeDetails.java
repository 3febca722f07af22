/*
 * Holds one bike's record as plain values, with a getter and setter for each field and no checks
 * or conversion on any of them. Implementing Serializable lets an instance go through Java
 * serialization, which needs every field to be serializable as well; the int and String fields
 * here are.
 */
package com.user.leadit.object;

import java.io.Serializable;

public class GetBikeDetails implements Serializable {

    /**
     * Stays 0 until setBikeId is called.
     */
    int bikeId;
    /**
     * Every date and year is kept as a raw String, so callers parse or format it themselves.
     * lastServiceDt and lastServiceDate are separate fields with separate accessors, so setting
     * one leaves the other as it was.
     */
    String brand, modelNo,modelYear,insuranceComp,insuranceExpDate,lastServiceDt,lastServiceDate,registrationNo, pucExpDate;

    public int getBikeId() {
        return bikeId;
    }

    public void setBikeId(int bikeId) {
        this.bikeId = bikeId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModelNo() {
        return modelNo;
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    public String getModelYear() {
        return modelYear;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public String getInsuranceComp() {
        return insuranceComp;
    }

    public void setInsuranceComp(String insuranceComp) {
        this.insuranceComp = insuranceComp;
    }

    public String getInsuranceExpDate() {
        return insuranceExpDate;
    }

    public void setInsuranceExpDate(String insuranceExpDate) {
        this.insuranceExpDate = insuranceExpDate;
    }

    public String getLastServiceDt() {
        return lastServiceDt;
    }

    public void setLastServiceDt(String lastServiceDt) {
        this.lastServiceDt = lastServiceDt;
    }

    public String getLastServiceDate() {
        return lastServiceDate;
    }

    public void setLastServiceDate(String lastServiceDate) {
        this.lastServiceDate = lastServiceDate;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getPucExpDate() {
        return pucExpDate;
    }

    public void setPucExpDate(String pucExpDate) {
        this.pucExpDate = pucExpDate;
    }
}
