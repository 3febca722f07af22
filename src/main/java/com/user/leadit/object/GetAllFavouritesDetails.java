package com.user.leadit.object;

import java.io.Serializable;

public class GetAllFavouritesDetails implements Serializable {

    String comments, totalRatings, isFavourite, id, title, address, owner, garageServices,
            closedOn, openingClosingtime, expressService, pickUpAvbl, pinCode, phoneNo,
            servicing2W, servicing4W, verified, registered, speciality2W, speciality4W, imageUrl,
            latitude, longitude, vehicle_type;

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getTotalRatings() {
        return totalRatings;
    }

    public void setTotalRatings(String totalRatings) {
        this.totalRatings = totalRatings;
    }

    public void setIsFavourite(String isFavourite) {
        this.isFavourite = isFavourite;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getGarageServices() {
        return garageServices;
    }

    public void setGarageServices(String garageServices) {
        this.garageServices = garageServices;
    }

    public String getClosedOn() {
        return closedOn;
    }

    public void setClosedOn(String closedOn) {
        this.closedOn = closedOn;
    }

    public String getOpeningClosingtime() {
        return openingClosingtime;
    }

    public void setOpeningClosingtime(String openingClosingtime) {
        this.openingClosingtime = openingClosingtime;
    }

    public void setExpressService(String expressService) {
        this.expressService = expressService;
    }

    public void setPickUpAvbl(String pickUpAvbl) {
        this.pickUpAvbl = pickUpAvbl;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setServicing2W(String servicing2W) {
        this.servicing2W = servicing2W;
    }

    public void setServicing4W(String servicing4W) {
        this.servicing4W = servicing4W;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }

    public String getSpeciality2W() {
        return speciality2W;
    }

    public void setSpeciality2W(String speciality2W) {
        this.speciality2W = speciality2W;
    }

    public String getSpeciality4W() {
        return speciality4W;
    }

    public void setSpeciality4W(String speciality4W) {
        this.speciality4W = speciality4W;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }
}
