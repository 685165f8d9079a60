package com.norlalia.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.service.sharedPreference.AppPreferences;
import com.norlalia.patient.view.activity.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The 800dp height leaves room for every row to be laid out, which openReports needs because it
 * counts child views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class ReportActivityTest {
    @Before
    public void startServer() throws Exception {
        // start launches the server only once per JVM, but every call resets the server setting
        // and the external storage folder, undoing changes made by the previous test.
        LabServer.start();
    }

    private static ReportActivity openReports(String mobile, int rows) {
        AppPreferences.INSTANCE.setUserMobile(mobile);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_data);
        // Waits for the adapter count and the laid-out children to match, because download()
        // reaches rows through getChildAt.
        LabServer.idleUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return activity;
    }

    private static void download(ReportActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_data);
        list.getChildAt(row).findViewById(R.id.download).performClick();
    }

    @Test
    public void downloadsAReadyReportAfterThePermissionAndOpensIt() throws Exception {
        ReportActivity activity = openReports("9876543210", 3);
        RecyclerView list = activity.findViewById(R.id.recycler_view_data);
        assertEquals("LAB1001", ((TextView) list.getChildAt(0).findViewById(R.id.list_report_section_labid)).getText().toString());

        download(activity, 0);
        // An empty result and a partly denied result must both be ignored; the null-dialog check
        // confirms neither led anywhere before grantStorage answers the real request with both
        // permissions granted.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        activity.onRequestPermissionsResult(1, new String[2],
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
        LabServer.grantStorage(activity);

        // The viewer intent starts only after the file is written, so waiting for it also waits
        // for the download.
        LabServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        File pdf = new File(Environment.getExternalStorageDirectory(), "Lab Reports/LabReport_101.pdf");
        // ISO-8859-1 maps each byte to one char, so the "%PDF" header check works on binary
        // content.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The content URI uses the app's provider authority and lab_reports path, so the viewer
        // receives the file through a FileProvider URI, not a file path.
        assertEquals("content://com.norlalia.patient.lis.provider/lab_reports/LabReport_101.pdf",
                viewer.getData().toString());
    }

    @Test
    public void saysWhenNoViewerCanOpenTheReport() {
        // With both permissions granted up front, the tap goes straight to the download without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes starting an activity that nothing resolves throw, which the
        // app turns into the "No Application available to view PDF" toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ReportActivity activity = openReports("9123456780", 1);

        download(activity, 0);

        LabServer.idleUntil(() -> "No Application available to view PDF".equals(ShadowToast.getTextOfLatestToast()));
        // Repoints the server setting at loopback port 1, where nothing is expected to listen, so
        // the second download fails; the next LabServer.start restores it.
        System.setProperty("lab.server", "http://127.0.0.1:1/");
        download(activity, 0);
        LabServer.idleUntil(() -> "Download failed!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReportNotReadyGivesTheReportDialog() {
        ReportActivity activity = openReports("9876543210", 3);

        // Row 2 of this number's list is not ready: tapping it shows the dialog and must never
        // request permission.
        download(activity, 2);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Keep Patience! Your report is not ready.", shadowOf(dialog).getMessage());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void noReportsGivesTheDialogThatFinishes() {
        AppPreferences.INSTANCE.setUserMobile("9000000001");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // With no reports there are no rows to wait for, so the test waits for the dialog instead.
        LabServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("There are no any reports available with this Mobile Number.", shadowOf(dialog).getMessage());
        // The positive button must finish the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LabServer.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
