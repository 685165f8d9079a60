/*
 * Wraps the app_history JSON array so that getAppointmentHistoryModels returns its entries; the
 * list is null when the key is absent.
 */
package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppointmentHistoryResponseModel {
    @SerializedName("app_history")
    private List<AppointmentHistoryModel> appointmentHistoryModels;

    public  List<AppointmentHistoryModel> getAppointmentHistoryModels() {
        return appointmentHistoryModels;
    }
}
