/*
 * Keeps five profile strings (name, date of birth, mobile, address and email) in one private
 * preferences file, each under its own key. init() must run before any getter or setter, because
 * every one of them goes through the preferences field, which stays null until init() sets it.
 */
package com.norlalia.patient.service.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored profile. init() is called once when the app starts.
 */
public enum AppPreferences {
    INSTANCE;

    private static final String NAME = "name";
    private static final String DOB = "dob";
    private static final String MOBILE = "mobile";
    private static final String ADDRESS = "address";
    private static final String EMAIL = "email";

    private SharedPreferences preferences;

    public void init(Context context) {
        preferences = context.getSharedPreferences("patient_profile", Context.MODE_PRIVATE);
    }

    /**
     * Each getter returns an empty string for a key that was never stored.
     */
    public String getName() {
        return preferences.getString(NAME, "");
    }

    /**
     * Each setter opens its own editor and applies it, which updates the in-memory value at once
     * and writes it to disk in the background.
     */
    public void setName(String name) {
        preferences.edit().putString(NAME, name).apply();
    }

    public String getDOB() {
        return preferences.getString(DOB, "");
    }

    public void setDOB(String dob) {
        preferences.edit().putString(DOB, dob).apply();
    }

    public String getUserMobile() {
        return preferences.getString(MOBILE, "");
    }

    public void setUserMobile(String mobile) {
        preferences.edit().putString(MOBILE, mobile).apply();
    }

    public String getAddresss() {
        return preferences.getString(ADDRESS, "");
    }

    public void setAddress(String address) {
        preferences.edit().putString(ADDRESS, address).apply();
    }

    public String getEmail() {
        return preferences.getString(EMAIL, "");
    }

    public void setEmail(String email) {
        preferences.edit().putString(EMAIL, email).apply();
    }
}
