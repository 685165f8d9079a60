/*
 * Maps the Test array of a getReportResponse reply to ReportListModel entries, or leaves the list
 * null if the key is absent.
 */
package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportResponseModel {

    @SerializedName("Test")
    private List<ReportListModel> reportListModels;

    public List<ReportListModel> getReportListModels() {
        return reportListModels;
    }
}
