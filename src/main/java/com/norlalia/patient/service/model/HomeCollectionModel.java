/*
 * Holds the form values of one booking request as strings set once by the constructor, with no
 * setters. Every getter turns a null field into an empty string, so neither callers nor invalidate
 * ever see null. invalidate checks the required fields in a fixed order and reports only the first
 * failure through ErrorData, whose flag is true when no check failed.
 */
package com.norlalia.patient.service.model;

import android.util.Patterns;

public class HomeCollectionModel {
    private String title;
    private String name;
    private String mobile;
    private String email;
    private String address;
    private String dateOfBirth;
    /**
     * newDateOfBirth and newAppDateTime are held alongside dateOfBirth and the separate
     * appointment date and time. invalidate checks only the latter three, so the new-prefixed
     * values may still be empty when validation passes.
     */
    private String newDateOfBirth;
    private String appointmentDate;
    private String appointmentTime;
    private String gender;
    private String comment;
    private String state;
    private String newAppDateTime;
    private String uploadImage;
    private String investigationIds;
    /**
     * Argument order differs from field order. comment comes before appointmentDate and gender is
     * last. Swapping two String arguments compiles without error.
     */
    public HomeCollectionModel(String title, String name, String mobile, String email, String address, String dateOfBirth, String newDateOfBirth, String comment, String appointmentDate, String appointmentTime, String newAppDateTime, String state, String uploadImage, String investigationIds, String gender) {
        this.title = title;
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.address = address;
        this.dateOfBirth = dateOfBirth;
        this.newDateOfBirth = newDateOfBirth;
        this.comment = comment;
        this.appointmentDate = appointmentDate;
        this.appointmentTime = appointmentTime;
        this.newAppDateTime = newAppDateTime;
        this.state = state;
        this.uploadImage = uploadImage;
        this.investigationIds = investigationIds;
        this.gender = gender;
    }

    public String getTitle() {
        if(title == null){
            return "";
        }
        return title;
    }

    public String getName() {
        if(name == null){
            return "";
        }
        return name;
    }

    public String getMobile() {
        if(mobile == null){
            return "";
        }
        return mobile;
    }

    public String getEmail() {
        if(email == null){
            return "";
        }
        return email;
    }

    public String getAddress() {
        if(address == null){
            return "";
        }
        return address;
    }

    public String getState() {
        if(state == null){
            return "";
        }
        return state;
    }

    /**
     * This getter is private, as are the appointment date and time getters, and invalidate is the
     * only code that reads these values. From outside the class, only the new-prefixed forms can
     * be read.
     */
    private String getDateOfBirth() {
        if(dateOfBirth == null){
            return "";
        }
        return dateOfBirth;
    }

    public String getNewDateOfBirth() {
        if(newDateOfBirth == null){
            return "";
        }
        return newDateOfBirth;
    }

    public String getGender() {
        if(gender == null){
            return "";
        }
        return gender;
    }

    private String getAppointmentDate() {
        if(appointmentDate == null){
            return "";
        }
        return appointmentDate;
    }

    private String getAppointmentTime() {
        if(appointmentTime == null){
            return "";
        }
        return appointmentTime;
    }

    public String getNewAppDateTime() {
        if(newAppDateTime == null) {
            return "";
        }
        return newAppDateTime;
    }

    public String getComment() {
        if(comment == null) {
            return "";
        }
        return comment;
    }

    public String getUploadImage() {
        if(uploadImage == null) {
            return "";
        }
        return uploadImage;
    }


    public String getInvestigationIds() {
        if(investigationIds == null){
            return "";
        }
        return investigationIds;
    }

    /**
     * The checks run in this order: name, mobile, email, address, date of birth, appointment date,
     * appointment time, then selected test ids. The first failing check sets the message and the
     * rest are skipped. Title, state, gender, comment and upload image are never checked.
     */
    public ErrorData invalidate() {
        String errMsg = "";
        if(getName().isEmpty()) {
            errMsg = "Name required";
        } else if(getMobile().isEmpty()) {
            errMsg= "Mobile number required";
        } else if(!Patterns.PHONE.matcher(getMobile()).matches()) {
            errMsg = "Mobile number Invalid";
        } else if(getEmail().isEmpty()) {
            errMsg= "EmailId required";
        } else if(!Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches()) {
            errMsg = "EmailId Invalid";
        } else if(getAddress().isEmpty()) {
            errMsg= "Address required";
        } else if(getDateOfBirth().isEmpty()) {
            errMsg = "Date of Birth required";
        } else if(getAppointmentDate().isEmpty()) {
            errMsg= "Appointment Date required";
        } else if(getAppointmentTime().isEmpty()) {
            errMsg= "Appointment Time required";
        } else if(getInvestigationIds().isEmpty()) {
            errMsg = " Select Test required";
        }

        // Validity is derived from the message, so an empty errMsg means every check passed. For
        // example, all fields filled gives a true flag with an empty message, while a missing
        // mobile gives false with "Mobile number required".
        return new ErrorData(errMsg.isEmpty() , errMsg);
    }
}
