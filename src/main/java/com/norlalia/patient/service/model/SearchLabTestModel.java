/*
 * Holds one element of the services array: a department name and a test name, both strings read
 * from the Department and Test keys.
 */
package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

public class SearchLabTestModel {

    @SerializedName("Department")
    private String Department;

    @SerializedName("Test")
    private String Test;

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getTest() {
        return Test;
    }

    public void setTest(String test) {
        Test = test;
    }
}
