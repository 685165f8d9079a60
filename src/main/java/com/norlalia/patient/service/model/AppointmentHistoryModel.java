/*
 * Holds one appointment-history entry parsed from JSON. Each private field is filled from the key
 * in its SerializedName annotation, not from its Java name, and is exposed through plain getters
 * and setters.
 */
package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

public class AppointmentHistoryModel {

    @SerializedName("id")
    private String id;

    /**
     * The JSON key is NAME in capitals, and Gson matches keys by exact case, so a key with other
     * casing leaves this field null.
     */
    @SerializedName("NAME")
    private String NAME;

    @SerializedName("Mobile")
    private String Mobile;

    /**
     * Dates stay as the raw strings the server sends, and nothing here parses them or checks their
     * format.
     */
    @SerializedName("App_Date")
    private String App_Date;

    @SerializedName("dtEntry")
    private String dtEntry;

    @SerializedName("Status")
    private String Status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getApp_Date() {
        return App_Date;
    }

    public void setApp_Date(String app_Date) {
        App_Date = app_Date;
    }

    public String getDtEntry() {
        return dtEntry;
    }

    public void setDtEntry(String dtEntry) {
        this.dtEntry = dtEntry;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
