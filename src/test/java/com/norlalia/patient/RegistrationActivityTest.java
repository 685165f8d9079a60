package com.norlalia.patient;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.service.sharedPreference.AppPreferences;
import com.norlalia.patient.view.activity.RegistrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    private static void type(RegistrationActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registersTheMobileChecksTheOtpAndStoresTheProfile() throws Exception {
        LabServer.start();
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(activity, R.id.etName, "Ravi Kumar");
        type(activity, R.id.etDob, "07-05-1990");
        // A non-numeric mobile must be refused at once: the toast is asserted straight after the
        // click, with no looper idling.
        type(activity, R.id.etMobile, "call me");
        type(activity, R.id.etAddress, "4 Hill Road, Pune");
        type(activity, R.id.etEmail, "ravi@example.in");
        activity.findViewById(R.id.btnRegister).performClick();
        assertEquals("Mobile number Invalid", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etMobile, "9876500011");
        activity.findViewById(R.id.btnRegister).performClick();
        View verify = activity.findViewById(R.id.btnVerify);
        // The button appears on the main looper, while the OTP line is collected on the server
        // reader's own thread, so the wait covers both in whichever order they arrive.
        LabServer.idleUntil(() -> verify.getVisibility() == View.VISIBLE
                && LabServer.printed("OTP for 9876500011: ") != null);
        String otp = LabServer.printed("OTP for 9876500011: ");

        // Picks a code certain to differ from the real one: "0000", or "1111" when the OTP itself
        // is "0000".
        type(activity, R.id.etOtp, otp.equals("0000") ? "1111" : "0000");
        verify.performClick();
        LabServer.idleUntil(() -> "Wrong OTP".equals(ShadowToast.getTextOfLatestToast()));
        // The stored mobile is still empty after the rejected code, so nothing is saved before
        // verification succeeds.
        assertEquals("", AppPreferences.INSTANCE.getUserMobile());

        type(activity, R.id.etOtp, otp);
        verify.performClick();
        // The activity finishing marks success, and only then are the saved profile fields read.
        LabServer.idleUntil(activity::isFinishing);
        assertEquals("Ravi Kumar", AppPreferences.INSTANCE.getName());
        assertEquals("07-05-1990", AppPreferences.INSTANCE.getDOB());
        assertEquals("9876500011", AppPreferences.INSTANCE.getUserMobile());
        assertEquals("4 Hill Road, Pune", AppPreferences.INSTANCE.getAddresss());
        assertEquals("ravi@example.in", AppPreferences.INSTANCE.getEmail());
    }
}
