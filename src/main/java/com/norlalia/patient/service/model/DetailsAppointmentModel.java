/*
 * Holds one entry of the app_historydetail array, with the same six keys as an appointment-history
 * entry plus testname and TYPE, each read by its SerializedName key. It shares no code with
 * AppointmentHistoryModel, so a change to a shared key has to be made in both classes.
 */
package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

public class DetailsAppointmentModel {

    @SerializedName("id")
    private String id;

    @SerializedName("NAME")
    private String NAME;

    @SerializedName("Mobile")
    private String Mobile;

    @SerializedName("App_Date")
    private String App_Date;

    @SerializedName("dtEntry")
    private String dtEntry;

    @SerializedName("Status")
    private String Status;

    /**
     * testname is lower case in both the JSON key and the field, and because Gson matches keys by
     * exact case the casing must stay this way.
     */
    @SerializedName("testname")
    private String testname;

    /**
     * TYPE keeps the server's upper-case key, and its values are stored as unchecked strings.
     */
    @SerializedName("TYPE")
    private String TYPE;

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

    public String getTestname() {
        return testname;
    }

    public void setTestname(String testname) {
        this.testname = testname;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
