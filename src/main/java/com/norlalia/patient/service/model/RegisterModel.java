package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reads the "status" key.
 */
public class RegisterModel {

    @SerializedName("status")
    public String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
}
