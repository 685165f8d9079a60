package com.norlalia.patient.service.model;

/**
 * The result of a form check: status is true when the form is valid, else message says why.
 */
public class ErrorData {
    private boolean status;
    private String message;

    public ErrorData(boolean status, String message) {
        this.status = status;
        this.message = message;
    }

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
