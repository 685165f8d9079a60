package com.norlalia.patient.service;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the lab's server. The server's address is the one setting
 * "lab.server" (a system property), so a run can point the app at another server.
 */
public class ApiClient {

    public static final String SERVER_SETTING = "lab.server";

    private static final String DEFAULT_SERVER = "https://203.0.113.10/";

    /**
     * The server's base address, ending in '/'.
     */
    public static String getBaseUrl() {
        return System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
    }

    /**
     * Callbacks are handed to the main thread, as they are on a device.
     */
    public static Retrofit getClient() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
