/*
 * Serializable holder for one user's profile: a numeric userId plus text fields for key, email,
 * phone, display name, creDttm, updDttm, active flag, user name and picture link. Only userId,
 * email, phone, display name and picture link can be read back through getters; the rest are only
 * set here. Setters store values unchecked.
 */
package com.user.leadit.object;

import java.io.Serializable;

public class GetUserProfileDataDetails implements Serializable {

    int userId;
    /**
     * The active flag is a String, not a boolean, so its allowed values are whatever the data
     * source sends.
     */
    String userKey, emailId, phNo, displayName, creDttm, updDttm, active, userName, profilePicurl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPhNo() {
        return phNo;
    }

    public void setPhNo(String phNo) {
        this.phNo = phNo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setCreDttm(String creDttm) {
        this.creDttm = creDttm;
    }

    public void setUpdDttm(String updDttm) {
        this.updDttm = updDttm;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfilePicurl() {
        return profilePicurl;
    }

    public void setProfilePicurl(String profilePicurl) {
        this.profilePicurl = profilePicurl;
    }
}
