package com.norlalia.patient;

import android.app.Application;

import com.norlalia.patient.service.sharedPreference.AppPreferences;

/**
 * Sets up what every screen shares: the stored profile.
 */
public class PatientApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.INSTANCE.init(this);
    }
}
