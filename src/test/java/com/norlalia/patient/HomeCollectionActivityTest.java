/*
 * Exercises the home collection screen end to end under Robolectric against LabServer. Before each
 * test the server is started and a profile is stored, so the screen created by open() starts
 * prefilled and waits until its test list has loaded. The helpers act for the user's taps: pick()
 * chooses from the search drop-down, and setDate() and setTime() drive the pickers. clickDialog()
 * presses a dialog button, then idles the main looper so that the work the click posted has run
 * before the next assertion.
 */
package com.norlalia.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.service.ApiClient;
import com.norlalia.patient.service.ApiInterface;
import com.norlalia.patient.service.model.ViewTestModel;
import com.norlalia.patient.service.sharedPreference.AppPreferences;
import com.norlalia.patient.view.activity.HomeCollectionActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class HomeCollectionActivityTest {
    /**
     * Both the stored profile and the booking test's history lookup use this mobile, so the
     * history read back belongs to this profile.
     */
    private static final String MOBILE = "9822233344";

    @Before
    public void storeProfile() throws Exception {
        LabServer.start();
        AppPreferences.INSTANCE.setName("Asha Rao");
        AppPreferences.INSTANCE.setEmail("asha@example.in");
        AppPreferences.INSTANCE.setAddress("12 Lake Road, Pune");
        AppPreferences.INSTANCE.setUserMobile(MOBILE);
        AppPreferences.INSTANCE.setDOB("7-5-1990");
    }

    private static HomeCollectionActivity open() {
        HomeCollectionActivity activity = Robolectric.buildActivity(HomeCollectionActivity.class).setup().get();
        AutoCompleteTextView search = activity.findViewById(R.id.autoCompleteSearchTest);
        // pick() depends on the search adapter, so open() returns only once the field has one.
        LabServer.idleUntil(() -> search.getAdapter() != null);
        return activity;
    }

    /** Picks a test from the drop-down, as a tap on its row does. */
    private static void pick(HomeCollectionActivity activity, String name) {
        AutoCompleteTextView search = activity.findViewById(R.id.autoCompleteSearchTest);
        // A detached ListView serves as the AdapterView argument of the click callback and gives
        // index access to the adapter's items.
        ListView dropDown = new ListView(activity);
        dropDown.setAdapter(search.getAdapter());
        for (int i = 0; i < dropDown.getCount(); i++) {
            // Matching the name followed by '@' stops a name from also matching a longer test name
            // that merely starts with it; every match, not only the first, is clicked.
            if (((ViewTestModel) dropDown.getItemAtPosition(i)).getItem().startsWith(name + "@")) {
                search.getOnItemClickListener().onItemClick(dropDown, null, i, i);
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickDialog(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling lets anything the click posted to the main thread run before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Calendar daysFromNow(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return day;
    }

    private static void setDate(Runnable picker, Calendar day) {
        picker.run();
        // The opener must show a DatePickerDialog synchronously, or this cast fails; Calendar
        // months are zero-based, as updateDate expects.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        clickDialog(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static void setTime(HomeCollectionActivity activity, int hour, int minute) {
        activity.onAppointmentTime(null);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours use a 24-hour clock; for example, 15 and 30 are shown as 3:30PM.
        dialog.updateTime(hour, minute);
        clickDialog(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void booksAValidFormAndShowsTheDialog() throws Exception {
        HomeCollectionActivity activity = open();
        assertEquals("Asha Rao", text(activity, R.id.etUsername));
        assertEquals("7-5-1990", text(activity, R.id.edittextForDOB));
        pick(activity, "Lipid Profile");
        pick(activity, "ESR");
        assertEquals("Total Amount : 720.00", text(activity, R.id.txtShowAmount));
        Calendar day = daysFromNow(3);
        setDate(() -> activity.onAppointmentDate(null), day);
        setTime(activity, 15, 30);
        assertEquals("3:30PM", text(activity, R.id.txtForSetTime));

        activity.findViewById(R.id.btnDone).performClick();

        // The booking answer arrives asynchronously, so the test waits until the latest alert's
        // message ends with the helpline line before it takes that dialog.
        LabServer.idleUntil(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .endsWith("helpline:\n011 5550 0100"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String booked = ApiClient.getClient().create(ApiInterface.class)
                .getAppointmentHistoryModel("apphistory", MOBILE).execute().body()
                .getAppointmentHistoryModels().get(0).getApp_Date();
        // The screen shows 12-hour time, but the server stores the date as yyyy-MM-dd with a
        // 24-hour time, so 3:30PM comes back as 15:30.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + " 15:30", booked);

        // Call must start a dial intent for the helpline rather than place the call; Close must
        // empty the form, the total and the list of picked tests.
        clickDialog(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:011 5550 0100"), dial.getData());
        clickDialog(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", text(activity, R.id.etUsername));
        assertEquals("", text(activity, R.id.txtShowAmount));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void doneShowsTheFirstErrorThenAFailedBookingTheSnackbar() throws Exception {
        HomeCollectionActivity activity = open();
        // With the profile prefilled, the first rule that fails is the missing appointment date.
        activity.findViewById(R.id.btnDone).performClick();
        assertEquals("Appointment Date required", ShadowToast.getTextOfLatestToast());

        setDate(() -> activity.onAppointmentDate(null), daysFromNow(1));
        setTime(activity, 9, 5);
        pick(activity, "HBsAg");
        // A reply whose Status is "0" makes the booking fail; the server is stopped in finally
        // even when the assertion throws.
        HttpServer server = LabServer.answering("<Envelope xmlns=\"http://www.w3.org/2003/05/soap-envelope\"><Body>"
                + "<bookappointmentResponse><bookappointmentResult>{\"Status\":\"0\"}</bookappointmentResult>"
                + "</bookappointmentResponse></Body></Envelope>");
        int bar = com.google.android.material.R.id.snackbar_text;
        try {
            activity.findViewById(R.id.btnDone).performClick();
            LabServer.idleUntil(() -> activity.findViewById(bar) != null);
            assertEquals("Failed!!", text(activity, bar));
        } finally {
            server.stop(0);
        }
        // After five seconds of idle time the snackbar is gone, and a second Done after that
        // server has stopped again ends in a snackbar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(null, activity.findViewById(bar));
        activity.findViewById(R.id.btnDone).performClick();
        LabServer.idleUntil(() -> activity.findViewById(bar) != null);
    }

    @Test
    public void deleteAsksThenRemovesTheRowAndUpdatesTheTotal() {
        HomeCollectionActivity activity = open();
        pick(activity, "Lipid Profile");
        pick(activity, "ESR");
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Rows must be laid out before a row's delete view can be found, so the test waits for
        // both children.
        LabServer.idleUntil(() -> rows.getChildCount() == 2);

        rows.getChildAt(0).findViewById(R.id.delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Investigation", shadowOf(dialog).getTitle());
        clickDialog(dialog, DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, rows.getAdapter().getItemCount());
        // Removing the first row takes the total from 720.00 to 120.00, so the remaining test
        // costs 120.00 and the removed one 600.00.
        assertEquals("Total Amount : 120.00", text(activity, R.id.txtShowAmount));
    }

    @Test
    public void pickersAndGenderKeepTheirRules() {
        HomeCollectionActivity activity = open();
        // A time picked before any date is refused with a toast.
        activity.onAppointmentTime(null);
        assertEquals("Please select appointment date!!", ShadowToast.getTextOfLatestToast());

        // Today is not accepted as a date of birth, and yesterday is not accepted as an
        // appointment date; the refused appointment date leaves the date text empty.
        setDate(() -> activity.onDob(null), daysFromNow(0));
        assertEquals("Kindly select the correct Date of Birth", ShadowToast.getTextOfLatestToast());
        setDate(() -> activity.onAppointmentDate(null), daysFromNow(-1));
        assertEquals("Please choose future date and time", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.txtForSetDate));

        setDate(() -> activity.onAppointmentDate(null), daysFromNow(2));
        // 7:30 gets the 8am-to-7pm message, and 19:00 is refused too and leaves the time text
        // empty, so 7pm itself is outside the window; noon is shown as 12:0PM, with the minute
        // unpadded.
        setTime(activity, 7, 30);
        assertEquals("Please choose date between 8am to 7pm", ShadowToast.getTextOfLatestToast());
        setTime(activity, 19, 0);
        assertEquals("", text(activity, R.id.txtForSetTime));
        setTime(activity, 12, 0);
        assertEquals("12:0PM", text(activity, R.id.txtForSetTime));

        ((RadioButton) activity.findViewById(R.id.rdbFemale)).setChecked(true);
        // Checking the female button must move the title spinner to position 1, and checking male
        // moves it back to 0.
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spinnerForTitle)).getSelectedItemPosition());
        ((RadioButton) activity.findViewById(R.id.rdbMale)).setChecked(true);
        assertEquals(0, ((Spinner) activity.findViewById(R.id.spinnerForTitle)).getSelectedItemPosition());

        activity.findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void captureAsksForStorageThenKeepsThePhotoAsBase64() throws Exception {
        HomeCollectionActivity activity = open();
        // The camera intent is checked only after LabServer.grantStorage(activity), since capture
        // first asks for storage access.
        activity.onCapture(null);
        LabServer.grantStorage(activity);

        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri comes from the app's file provider; the test writes a small JPEG at the
        // matching path under external storage and then returns RESULT_OK, playing the camera's
        // part.
        assertEquals("com.norlalia.patient.lis.provider", photo.getAuthority());
        File file = new File(Environment.getExternalStorageDirectory(), "Sample Lab/" + photo.getLastPathSegment());
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        // A non-empty string of captured images shows that the photo was read after the result;
        // onClearUI() resets it to empty.
        assertTrue(activity.getCaptureImages().length() > 0);
        activity.onClearUI();
        assertEquals("", activity.getCaptureImages());
    }
}
