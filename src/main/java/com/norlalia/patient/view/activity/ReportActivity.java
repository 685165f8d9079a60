/*
 * Lists the lab reports tied to the mobile number in AppPreferences and lets the user download and
 * open one as a PDF. onCreate starts a Retrofit request whose result fills ReportListAdapter; a
 * row tap comes back through onDownload. A ready report gets a URL built from the API base URL and
 * its test id, storage permissions are checked or requested, and DownloadFilePDF saves the file
 * under "Lab Reports" on external storage off the main thread, then viewReportPDF opens it in a
 * viewer app. Test_ID, Report_Url and fileName carry state between these steps.
 */
package com.norlalia.patient.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norlalia.patient.lis.R;
import com.norlalia.patient.service.ApiClient;
import com.norlalia.patient.service.ApiInterface;
import com.norlalia.patient.service.model.ReportListModel;
import com.norlalia.patient.service.model.ReportResponseModel;
import com.norlalia.patient.service.sharedPreference.AppPreferences;
import com.norlalia.patient.utility.CustomAlertDialog;
import com.norlalia.patient.utility.FileDownloader;
import com.norlalia.patient.utility.NetworkStatus;
import com.norlalia.patient.utility.Permissions;
import com.norlalia.patient.utility.ReportDialog;
import com.norlalia.patient.view.adapter.ReportListAdapter;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public class ReportActivity extends Activity implements ReportListAdapter.ReportListener {

    private RecyclerView mRecyclerViewData;
    private ApiInterface apiInterface;
    private ProgressDialog pDialog;
    ReportListAdapter reportListAdapter;
    /**
     * Set by the download task and read later by viewReportPDF, so both steps build the same file
     * path.
     */
    private String fileName = "";
    /**
     * Request code that onRequestPermissionsResult matches before it resumes a pending download.
     */
    private int RC_PERMISSIONS = 1;
    /**
     * Set by onDownload from the tapped row and read on the background thread to name the PDF.
     */
    private String Test_ID = "";
    private String Report_Url = "";
    ProgressBar progressBar;
    /**
     * Both storage permissions must be held before a download starts; missing ones are requested
     * together.
     */
    private String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // initView enqueues the report request before setDataOnAdapter creates reportListAdapter.
        // This works because Retrofit delivers its callback on the main thread, which runs only
        // after onCreate has returned and the adapter exists.
        initView();
        setDataOnAdapter();
    }

    private void initView() {

        progressBar = findViewById(R.id.progressBar);

        mRecyclerViewData = findViewById(R.id.recycler_view_data);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // Any exception from the network check or the request setup is printed and swallowed, so
        // the list simply stays empty.
        try {
            if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
                sendRequest(AppPreferences.INSTANCE.getUserMobile());
            } else {
               new CustomAlertDialog().alretdialog(ReportActivity.this, "No Internet Connection", "Please connect to Internet Connection!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setDataOnAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerViewData.setLayoutManager(mLayoutManager);
        mRecyclerViewData.setHasFixedSize(true);
        reportListAdapter = new ReportListAdapter(this);
        mRecyclerViewData.setAdapter(reportListAdapter);
        reportListAdapter.setListener(this);

    }

    private void sendRequest(String mobile_no) {

        progressBar.setVisibility(View.VISIBLE);

        // The user's mobile number selects whose reports come back; the first argument is a fixed
        // value passed as is.
        Call<ReportResponseModel> reportResponseCall = apiInterface.getReportResponse("test2", mobile_no);
        reportResponseCall.enqueue(new Callback<ReportResponseModel>() {
            @Override
            public void onResponse(Call<ReportResponseModel> call, Response<ReportResponseModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // An empty report list shows a dialog that cannot be dismissed by tapping
                    // outside it, and its OK button closes this screen.
                    if (!response.body().getReportListModels().isEmpty()) {
                        reportListAdapter.addList(response.body().getReportListModels());

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReportActivity.this);
                        builder.setCancelable(false);
                        builder.setTitle("Report");
                        builder.setMessage("There are no any reports available with this Mobile Number.");

                        builder.setPositiveButton("OK",
                                (dialog, which) -> finish());

                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                } else {
                    // A non-2xx HTTP reply shows its status message as a toast and leaves the list
                    // unfilled.
                    Toast.makeText(ReportActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ReportResponseModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ReportActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void downloadFile(String testId) {

        // Set before the permission check so the download after granting uses it too
        Report_Url = ApiClient.getBaseUrl() + "Lims/Design/Lab/labreportnew.aspx?TestID=" + testId + "&Phead=1";
        // With both permissions already granted the download starts at once; otherwise it waits
        // for onRequestPermissionsResult.
        if (Permissions.hasPermissions(this, PERMISSIONS)) {

            startDownload(Report_Url);
        } else {
            ActivityCompat.requestPermissions(ReportActivity.this, PERMISSIONS, RC_PERMISSIONS);

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Starts true when any result arrived; the loop then sets it per result and stops at the
        // first denial. For example, {GRANTED, DENIED} gives true, then false, then break, so
        // nothing downloads. An empty array, which is what a cancelled request returns, leaves it
        // false.
        boolean granted = grantResults.length > 0;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == RC_PERMISSIONS && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
                }
            }
        }

        // Resumes the download using the Report_Url that downloadFile saved before asking.
        if (granted) {
            startDownload(Report_Url);

        }
    }

    private void startDownload(String url) {

        Timber.d(url);

        new DownloadFilePDF().execute(url);


    }


    /**
     * Runs the download on a background thread; onPreExecute and onPostExecute run on the main
     * thread and share the pDialog field, so the dialog shown before the download is the one
     * dismissed after it.
     */
    @SuppressLint("StaticFieldLeak")
    private class DownloadFilePDF extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ReportActivity.this);
            pDialog.setMessage("Downloading Reports ......");
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            String filePath = strings[0];
            // The file name comes from Test_ID; for example "123" gives "LabReport_123.pdf".
            // Repeated downloads of the same test reuse that file name.
            fileName = "LabReport_" + Test_ID + ".pdf";
            String folder_main = "Lab Reports";

            String rootPath = Environment.getExternalStorageDirectory().toString();
            File rootFolderPath = new File(rootPath, folder_main);
            // mkdir returns false when the folder already exists, and its result is ignored, so an
            // existing folder is simply reused.
            rootFolderPath.mkdir();

            File pdfFile = new File(rootFolderPath, fileName);

            try {
                // createNewFile returns false for an existing file; an IOException is only printed
                // and the download is still attempted.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The Boolean from FileDownloader.downloadFile becomes the argument to onPostExecute.
            return FileDownloader.downloadFile(filePath, pdfFile);
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            super.onPostExecute(downloaded);
            pDialog.dismiss();
            // On failure only a toast is shown and the viewer is not opened.
            if (!downloaded) {
                Toast.makeText(ReportActivity.this, "Download failed!!", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(ReportActivity.this, "Downloaded Successfully!!", Toast.LENGTH_LONG).show();
            viewReportPDF();
        }
    }


    private void viewReportPDF() {
        try {

            // Rebuilds the same path doInBackground wrote to; the folder name here and there must
            // stay identical.
            File pdfFile = new File(Environment.getExternalStorageDirectory() + "/Lab Reports/" + fileName);
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared under that authority, or getUriForFile throws and the generic "could not be
            // opened" toast is shown.
            Uri path = FileProvider.getUriForFile(this, getPackageName() + ".provider", pdfFile);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setDataAndType(path, "application/pdf");
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Lets the chosen viewer app read the content URI without holding storage permission
            // itself.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(pdfIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(ReportActivity.this, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ReportActivity.this, "Report could not be opened", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onDownload(ReportListModel reportListModel) {
        Test_ID = reportListModel.getTest_id();
        // A Report_Ready value of "0" (ignoring case) means not ready and only shows a dialog; any
        // other value starts the download.
        if (reportListModel.getReport_Ready().equalsIgnoreCase("0")) {
            new ReportDialog().alretdialog(ReportActivity.this, "Report", "Please Keep Patience! Your report is not ready.");

        } else {

            downloadFile(Test_ID);

        }
    }
}
