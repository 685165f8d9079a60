/*
 * Builds and shows a non-cancelable alert in its constructor, so the dialog is already on screen
 * before setListener() can be called. The button handlers read the listener only when a button is
 * tapped. A listener set after construction but before a tap still gets the call, and with no
 * listener a tap only closes the dialog.
 */
package com.norlalia.patient.utility;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells that an appointment was requested, with the helpline number. Call hands over to
 * onCall(); Close to onClearUI().
 */
public class AppointmentDialog {

    private AppointmentDialogListener listener;

    public AppointmentDialog(Context context, String message, String helpline) {
        new AlertDialog.Builder(context)
                .setTitle("Home Collection")
                .setMessage(message + "\n" + helpline)
                .setCancelable(false)
                .setPositiveButton("Call", (dialog, which) -> {
                    if (listener != null) {
                        listener.onCall();
                    }
                })
                .setNegativeButton("Close", (dialog, which) -> {
                    if (listener != null) {
                        listener.onClearUI();
                    }
                })
                .show();
    }

    public void setListener(AppointmentDialogListener listener) {
        this.listener = listener;
    }

    public interface AppointmentDialogListener {
        void onCall();

        void onClearUI();
    }
}
