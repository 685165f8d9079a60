/*
 * Runs a two-step sign-up over Retrofit. onRegister() validates the form through
 * RegistrationModel, checks connectivity and asks the server to register the mobile; on success it
 * reveals the OTP field and the Verify button. onVerify() sends the saved mobile with the typed
 * OTP, and when the server accepts it, writes the profile into AppPreferences and closes the
 * screen. Both calls share StatusCallback, which turns the server's reply into a single boolean.
 * Its methods run on the main thread because ApiClient posts callbacks there, so they can touch
 * views directly. registeredMobile carries the mobile from the first step to the second.
 */
package com.norlalia.patient.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.service.ApiClient;
import com.norlalia.patient.service.ApiInterface;
import com.norlalia.patient.service.model.ErrorData;
import com.norlalia.patient.service.model.RegisterModel;
import com.norlalia.patient.service.model.RegistrationModel;
import com.norlalia.patient.service.sharedPreference.AppPreferences;
import com.norlalia.patient.utility.CustomAlertDialog;
import com.norlalia.patient.utility.NetworkStatus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers the user's mobile, checks the OTP the server sent to it, then stores the profile.
 */
public class RegistrationActivity extends Activity {

    private EditText etName, etDob, etMobile, etAddress, etEmail, etOtp;

    private ApiInterface apiInterface;

    //The mobile the OTP was sent to
    private String registeredMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        etName = findViewById(R.id.etName);
        etDob = findViewById(R.id.etDob);
        etMobile = findViewById(R.id.etMobile);
        etAddress = findViewById(R.id.etAddress);
        etEmail = findViewById(R.id.etEmail);
        etOtp = findViewById(R.id.etOtp);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * THIS IS ONCLICK METHOD
     * TO REGISTER THE MOBILE NUMBER
     * @param view Register view
     */
    public void onRegister(View view) {
        RegistrationModel model = new RegistrationModel(text(etName), text(etDob), text(etMobile),
                text(etAddress), text(etEmail));
        // isStatus() is true when the form passes; otherwise the message names the first failing
        // field and nothing is sent.
        ErrorData errorData = model.invalidData();
        if (!errorData.isStatus()) {
            Toast.makeText(this, errorData.getMessage(), Toast.LENGTH_LONG).show();
        } else if (!NetworkStatus.isNetworkConnected(this)) {
            new CustomAlertDialog().alretdialog(this, "No Internet Connection", "Please connect to Internet Connection!");
        } else {
            // The mobile is taken from the validated model rather than read from the field again,
            // so the value saved on success is the one that was checked and sent.
            apiInterface.getRegisterModel("register", model.getMobile()).enqueue(new StatusCallback() {
                @Override
                void onStatus(boolean success) {
                    if (success) {
                        // Kept for onVerify(); a later edit of the mobile field does not change
                        // it.
                        registeredMobile = model.getMobile();
                        etOtp.setVisibility(View.VISIBLE);
                        findViewById(R.id.btnVerify).setVisibility(View.VISIBLE);
                        Toast.makeText(RegistrationActivity.this, "OTP sent to " + model.getMobile(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(RegistrationActivity.this, "Registration failed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * THIS IS ONCLICK METHOD
     * TO CHECK THE OTP AND STORE THE PROFILE
     * @param view Verify view
     */
    public void onVerify(View view) {
        // Uses registeredMobile rather than the mobile field, so the OTP is checked against the
        // number that was registered.
        apiInterface.getOTPModel("otp", registeredMobile, text(etOtp))
                .enqueue(new StatusCallback() {
            @Override
            void onStatus(boolean success) {
                if (success) {
                    // Name, date of birth, address and email are read from the fields again at
                    // this point, so edits made after registering are what get stored; only the
                    // mobile is the registered one.
                    AppPreferences.INSTANCE.setName(text(etName));
                    AppPreferences.INSTANCE.setDOB(text(etDob));
                    AppPreferences.INSTANCE.setUserMobile(registeredMobile);
                    AppPreferences.INSTANCE.setAddress(text(etAddress));
                    AppPreferences.INSTANCE.setEmail(text(etEmail));
                    Toast.makeText(RegistrationActivity.this, "Registered successfully", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(RegistrationActivity.this, "Wrong OTP", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Trims the surrounding spaces, so a field holding only spaces yields an empty string.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Reads the server's status: "1" is success.
     */
    private abstract class StatusCallback implements Callback<List<RegisterModel>> {
        abstract void onStatus(boolean success);

        @Override
        public void onResponse(Call<List<RegisterModel>> call, Response<List<RegisterModel>> response) {
            // Success needs an HTTP 2xx reply whose first element has status "1"; a null or empty
            // body gives false, so for example an empty list makes onVerify() show Wrong OTP.
            if (response.isSuccessful()) {
                List<RegisterModel> body = response.body();
                onStatus(body != null && !body.isEmpty() && "1".equals(body.get(0).getStatus()));
            } else {
                // A non-2xx reply shows the HTTP message and never reaches onStatus, so the screen
                // stays as it was.
                Toast.makeText(RegistrationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<List<RegisterModel>> call, Throwable t) {
            // Connection errors and replies that cannot be converted end here, also without
            // calling onStatus.
            Toast.makeText(RegistrationActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
