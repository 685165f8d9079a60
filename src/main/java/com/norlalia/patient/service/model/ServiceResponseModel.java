/*
 * Maps the services array returned by getSearchLabTestModel to SearchLabTestModel entries; an
 * absent key leaves the list null.
 */
package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceResponseModel {

    @SerializedName("services")
    private List<SearchLabTestModel> searchLabTestModels;

    public List<SearchLabTestModel> getSearchLabTestModels() {
        return searchLabTestModels;
    }
}
