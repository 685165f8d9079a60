/*
 * Holds the values of a registration form and validates them through invalidData, which returns
 * ErrorData built from the first failing check. Unlike HomeCollectionModel, its getters return
 * fields unchanged, so every field must be non-null before invalidData is called.
 */
package com.norlalia.patient.service.model;

import android.util.Patterns;

public class RegistrationModel {
    private String name;
    private String dateOfBirth;
    private String mobile;
    private String address;
    private String email;

    public RegistrationModel(String name, String dateOfBirth, String mobile, String address, String email) {
        this.name = name;
        this.dateOfBirth = dateOfBirth;
        this.mobile = mobile;
        this.address = address;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String getEmail() {
        return email;
    }

    /**
     * The checks run in this order: name, date of birth, mobile (present, then Patterns.PHONE),
     * address, then email (present, then Patterns.EMAIL_ADDRESS). A null field throws
     * NullPointerException at its isEmpty call instead of producing a message.
     */
    public ErrorData invalidData() {
        String errMsg = "";
        if(getName().isEmpty()) {
            errMsg = "Name required";
        } else if(getDateOfBirth().isEmpty()){
            errMsg= "Date of Birth required";
        }
        else if(getMobile().isEmpty()) {
            errMsg= "Mobile number required";
        } else if(!Patterns.PHONE.matcher(getMobile()).matches()) {
            errMsg = "Mobile number Invalid";
        } else if(getAddress().isEmpty()) {
            errMsg= "Address required";
        } else if(getEmail().isEmpty()) {
            errMsg = "Email Id required";
        }
        else if(!Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches()) {
            errMsg = "Email Id Invalid";
        }

        // The first argument is true only when no branch set errMsg. For example, a malformed
        // email with everything else filled yields false with "Email Id Invalid".
        return new ErrorData(errMsg.isEmpty(), errMsg);
    }
}
