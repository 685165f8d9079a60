package com.norlalia.patient.utility;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A plain alert with a title, a message and an OK button that closes it.
 */
public class CustomAlertDialog {

    public void alretdialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
