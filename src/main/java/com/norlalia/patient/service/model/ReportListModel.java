/*
 * Describes one report entry of the Test array in a report reply, mapping twelve JSON keys onto
 * string fields. The getters and setters are plain accessors, except that PaymentStatus and
 * ReportUrl have getters only, so after parsing those two change only through Gson or reflection.
 */
package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

public class ReportListModel {

    @SerializedName("test_id")
    private String test_id;

    @SerializedName("NAME")
    private String NAME;

    @SerializedName("Gender")
    private String Gender;

    /**
     * Age arrives as a string, so any arithmetic on it needs the caller to parse it and handle
     * non-numeric text.
     */
    @SerializedName("Age")
    private String Age;

    @SerializedName("LabID")
    private String LabID;

    /**
     * DATE, ReportDate and ReportTime are separate raw strings, and nothing here combines them
     * into a single moment.
     */
    @SerializedName("DATE")
    private String DATE;

    @SerializedName("ReportDate")
    private String ReportDate;

    @SerializedName("ReportTime")
    private String ReportTime;

    @SerializedName("ReportTitle")
    private String ReportTitle;

    /**
     * Report_Ready is a string flag that holds whatever value the server sends, with no
     * conversion.
     */
    @SerializedName("Report_Ready")
    private String Report_Ready;


    @SerializedName("PaymentStatus")
    private String PaymentStatus;

    /**
     * ReportUrl is stored as received and can only be read back through its getter.
     */
    @SerializedName("ReportUrl")
    private String ReportUrl;

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getLabID() {
        return LabID;
    }

    public void setLabID(String labID) {
        LabID = labID;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getReportDate() {
        return ReportDate;
    }

    public void setReportDate(String reportDate) {
        ReportDate = reportDate;
    }

    public String getReportTime() {
        return ReportTime;
    }

    public void setReportTime(String reportTime) {
        ReportTime = reportTime;
    }

    public String getReportTitle() {
        return ReportTitle;
    }

    public void setReportTitle(String reportTitle) {
        ReportTitle = reportTitle;
    }

    public String getReport_Ready() {
        return Report_Ready;
    }

    public void setReport_Ready(String report_Ready) {
        Report_Ready = report_Ready;
    }

    public String getPaymentStatus() {
        return PaymentStatus;
    }

    public String getReportUrl() {
        return ReportUrl;
    }
}
