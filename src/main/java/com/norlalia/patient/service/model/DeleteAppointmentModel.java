/*
 * Holds the single Status string of one entry in the app_historydelete array returned after a
 * removal request.
 */
package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

public class DeleteAppointmentModel {

    @SerializedName("Status")
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
