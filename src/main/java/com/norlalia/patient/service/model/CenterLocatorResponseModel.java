/*
 * Maps the top-level Centre array to a list of CenterLocatorModel; an absent key leaves the list
 * null.
 */
package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CenterLocatorResponseModel {

    @SerializedName("Centre")
    private List<CenterLocatorModel> centerLocatorModels;

    public List<CenterLocatorModel> getCenterLocatorModels() {
        return centerLocatorModels;
    }
}
