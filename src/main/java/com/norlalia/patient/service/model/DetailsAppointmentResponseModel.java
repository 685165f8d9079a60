/*
 * Maps the app_historydetail array to DetailsAppointmentModel entries for
 * getDetailsAppointmentModel; the list is null when the key is absent.
 */
package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetailsAppointmentResponseModel {
    @SerializedName("app_historydetail")
    private List<DetailsAppointmentModel> detailsAppointmentModels;

    public List<DetailsAppointmentModel> getDetailsAppointmentModels() {
        return detailsAppointmentModels;
    }
}
