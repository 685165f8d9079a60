/*
 * Maps the app_historydelete array to DeleteAppointmentModel entries so the caller can read each
 * Status; the list is null if the key is missing.
 */
package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeleteAppointmentResponseModel {
    @SerializedName("app_historydelete")
    private List<DeleteAppointmentModel> deleteAppointmentModels;

    public List<DeleteAppointmentModel> getDeleteAppointmentModels() {
        return deleteAppointmentModels;
    }
}
