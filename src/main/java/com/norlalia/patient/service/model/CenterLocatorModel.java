/*
 * Describes one centre entry from the Centre JSON array, keeping its id, name, address and contact
 * as strings mapped by their SerializedName keys.
 */
package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

public class CenterLocatorModel {

    @SerializedName("CentreID")
    private String CentreID;


    @SerializedName("Centre")
    private String Centre;


    @SerializedName("Address")
    private String Address;

    /**
     * Contact is a plain string, and no phone format is checked when it is parsed or set.
     */
    @SerializedName("Contact")
    private String Contact;

    public String getCentreID() {
        return CentreID;
    }

    public void setCentreID(String centreID) {
        CentreID = centreID;
    }

    public String getCentre() {
        return Centre;
    }

    public void setCentre(String centre) {
        Centre = centre;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }
}
