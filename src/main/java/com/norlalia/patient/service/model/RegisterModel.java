package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reads the "status" key. getMobile and setMobile act on that same field.
 */
public class RegisterModel {

    @SerializedName("status")
    public String Status;

    public String getMobile() {
        return Status;
    }

    public void setMobile(String mobile) {
        this.Status = mobile;
    }
}
