/*
 * Runs a home sample-collection booking form. The form is prefilled from saved profile data, and
 * the catalogue of investigations is fetched over Retrofit to feed an autocomplete search. The
 * user picks tests into a list with a running total, chooses an appointment date and then a time
 * (the date must come first), optionally captures photos, and submits. Submission converts the
 * dates, validates a HomeCollectionModel, and posts it to a SOAP service on a background task. A
 * JSON status of "1" opens an AppointmentDialog, whose callbacks can dial the helpline or clear
 * the whole form.
 */
package com.norlalia.patient.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.norlalia.patient.lis.R;
import com.norlalia.patient.lis.databinding.ActivityHomeCollectionBinding;
import com.norlalia.patient.service.ApiClient;
import com.norlalia.patient.service.ApiInterface;
import com.norlalia.patient.service.model.ErrorData;
import com.norlalia.patient.service.model.HomeCollectionModel;
import com.norlalia.patient.service.model.ViewTestModel;
import com.norlalia.patient.service.sharedPreference.AppPreferences;
import com.norlalia.patient.utility.AppointmentDialog;
import com.norlalia.patient.utility.CustomAlertDialog;
import com.norlalia.patient.utility.DateConversion;
import com.norlalia.patient.utility.NetworkStatus;
import com.norlalia.patient.utility.Permissions;
import com.norlalia.patient.view.adapter.AddInvestigationAdapter;
import com.norlalia.patient.view.adapter.CustomAutoCompleteAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Acts as the listener for row deletions in AddInvestigationAdapter and for the buttons of the
 * confirmation AppointmentDialog. The fields selectedDate and formattedDate are written by the
 * date picker and read by the time picker.
 */
public class HomeCollectionActivity  extends Activity implements AddInvestigationAdapter.InvestigationListener,
        AppointmentDialog.AppointmentDialogListener{
    /**
     * Data-binding handle for activity_home_collection; every view access below goes through it.
     */
    private ActivityHomeCollectionBinding binding;

    /**
     * Holds the chosen investigations; its list drives both the total amount and the investigation
     * ids that are submitted.
     */
    private AddInvestigationAdapter adapter;

    // File to save image
    private File mFile;
    /**
     * Request code matched in onActivityResult to recognise the camera result; it differs from
     * RC_PERMISSIONS, which is 1.
     */
    private static final int RC_CAPTURE = 2;

    //Store Image to base64
    private List<String> mImageStringList;

    //Get Date Value
    private String selectedDate,newDateTimeApp,formattedDate,newDateDOB;

    //Set Permission
    private String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private int RC_PERMISSIONS = 1;

    /**
     * Hides the soft keyboard, binds the layout, and builds the adapter before initView, so the
     * adapter exists before any test can be added. The catalogue request runs only when a network
     * is detected; otherwise an alert is shown and the search stays without suggestions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //avoid opening the keyboard when activity starts
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_home_collection);
        setRecyclerViewData();
        initView();

        //check Internet
        if (NetworkStatus.isNetworkConnected(this)){
            //Calling API
            ViewTestRequest();
        }else {
            // Without a connection no adapter is ever set on the autocomplete, so the user cannot
            // add tests until the activity is reopened.
            CustomAlertDialog customAlertDialog = new CustomAlertDialog();
            customAlertDialog.alretdialog(this,"No Internet Connection","Please check your Internet Connection!");
        }
    }

    /**
     * THIS IS INITIALISED ALL THE VIEWS
     */
    private void initView() {
        //Initialise a storeImage
        mImageStringList = new ArrayList<>(); // Array to store image

        //SHOW Profile Details
        try {
            // Prefills the contact fields from the saved profile; any exception from the
            // preferences is printed and the remaining fields are left as they are.
            binding.etUsername.setText(AppPreferences.INSTANCE.getName());
            binding.etUserEmailid.setText(AppPreferences.INSTANCE.getEmail());
            binding.etUserAddress.setText(AppPreferences.INSTANCE.getAddresss());
            binding.etUsermobile.setText(AppPreferences.INSTANCE.getUserMobile());
            binding.edittextForDOB.setText(AppPreferences.INSTANCE.getDOB());
        }
        catch (Exception e){
            e.printStackTrace();
        }


        // Keeps the title spinner in step with gender: Female selects spinner index 1 and Male
        // selects index 0. Which titles sit at those indexes comes from the spinner's entries.
        binding.rgGender.setOnCheckedChangeListener((group, checkedId) ->{
            switch (checkedId){
                case R.id.rdbFemale:
                    binding.spinnerForTitle.setSelection(1);
                    break;
                case R.id.rdbMale:
                    binding.spinnerForTitle.setSelection(0);
                    break;
            }
        } );

    }

    /**
     * THIS IS SETUP RECYCLERVIEW DATA
     */
    private void setRecyclerViewData() {
        // Vertical, non-reversed list of the selected investigations, with a divider decoration
        // between rows.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddInvestigationAdapter(this);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        binding.recyclerView.setAdapter(adapter);
        // Registers this activity so that a row's delete action reaches onDelete.
        adapter.setListener(this);

    }


    /**
     * THIS IS API CALLING
     */
    private void ViewTestRequest() {
        // Shows a progress dialog the user cannot cancel, then requests the "investigation" list
        // asynchronously. The dialog is dismissed in both onResponse and onFailure, so it never
        // stays on screen after the call ends.
        final ProgressDialog pDialog;
        pDialog =  new  ProgressDialog(HomeCollectionActivity.this);
        pDialog.setMessage("Please Keep Patience! Investigation Loading……");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

        // Retrofit delivers these callbacks on the Android main thread, so the toasts and adapter
        // setup inside them can touch views directly.
        ApiClient.getClient().create(ApiInterface.class)
                .getViewTest("investigation").enqueue(new Callback<List<ViewTestModel>>() {
            @Override
            public void onResponse(Call<List<ViewTestModel>> call, Response<List<ViewTestModel>> response) {
                pDialog.dismiss();
                if (response.isSuccessful()){

                    // Only a successful response builds the autocomplete; for an HTTP error the
                    // status message is shown in a toast.
                    setupTestAutoComplete(response.body());

                }else {
                    Toast.makeText(HomeCollectionActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ViewTestModel>> call, Throwable t) {
                pDialog.dismiss();
                Toast.makeText(HomeCollectionActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * THIS IS AUTOCOMPLETE TEXT VIEW
     * @param mResponse List of tests
     */
    private void setupTestAutoComplete(List<ViewTestModel> mResponse) {
        // Suggestions are drawn with item_auto_complete from the returned list; picking one adds
        // it to the selected list.
        CustomAutoCompleteAdapter customAutoCompleteAdapter = new CustomAutoCompleteAdapter(this,R.layout.item_auto_complete,mResponse);
        binding.autoCompleteSearchTest.setAdapter(customAutoCompleteAdapter);
        binding.autoCompleteSearchTest.setOnItemClickListener((parent,view,position,id)->{
            ViewTestModel viewTestModel = (ViewTestModel)parent.getItemAtPosition(position);
            // Empties the search box after each pick so the next test can be typed straight away.
            binding.autoCompleteSearchTest.setText("");

            if (viewTestModel!=null){
                adapter.addTest(viewTestModel);
                setAmountUI();
            }
        });
    }

    /**
     * THIS IS SET AMOUNT
     */
    private void setAmountUI() {
        // Rebuilds the total from scratch on every add or delete, instead of adjusting it by one
        // item, so it always matches the adapter's current list.
        double mTotalAmount = 0;
        List<ViewTestModel> investigationList =  adapter.getList();
        for (ViewTestModel viewTestModel : investigationList) {
            // The price is whatever follows the last '@' in the item text, because the greedy
            // ".*@" removes everything up to and including that '@'. For example "CBC@250" becomes
            // "250", which adds 250.0. Text with no '@' is parsed whole, and non-numeric text
            // throws NumberFormatException.
            mTotalAmount = mTotalAmount + Double.parseDouble(viewTestModel.getItem().replaceAll(".*@",""));
        }
        // Formats the total through the double_value string resource.
        binding.txtShowAmount.setText(getResources().getString(R.string.double_value,mTotalAmount));
    }

    /**
     * THIS IS DELETE PRODUCTS
     * @param position position of products
     */
    @Override
    public void onDelete(int position) {
        // Asks for confirmation first: Yes removes the row and recomputes the total, No only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_investigation);
        builder.setMessage(R.string.delete_investigation_text);
        builder.setPositiveButton(getResources().getString(R.string.yes), (dialog, which) -> {
            deleteInvestigation(position);
        });
        builder.setNegativeButton(getResources().getString(R.string.no), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * THIS IS DELETE INVESTIGATIONS
     * @param position position of investigations
     */
    private void deleteInvestigation(int position) {
        // Removes the row before the total is recomputed, so the new sum leaves out the deleted
        // test.
        adapter.deleteTest(position);
        setAmountUI();
    }

    /**
     * THIS IS SET APPOINT TIME FOR REQUIRMENT
     * @param view Appointment view
     */
    public void onAppointmentTime(View view) {

        // A time can be chosen only after a date, because setTime compares selectedDate, which the
        // date picker fills.
        if (binding.txtForSetDate.length() == 0){
            Toast.makeText(this,"Please select appointment date!!",Toast.LENGTH_SHORT).show();
        }else {
            setTime();
        }
    }

    /**
     * THIS IS SET TIME FORMATE
     */
    @SuppressLint("SimpleDateFormat")
    private void setTime() {
        // Opens a 12-hour picker preset to the current hour and minute. Accepted hours are 8 to 18
        // (8am to just before 7pm). When the chosen date is today, the time must also be later
        // than now.
        Calendar calendar = Calendar.getInstance();
        int mCurrentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mCurrentMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this,(view, hourOfDay, minute)->{

            // Both the current time and the picked time are parsed from bare "HH:mm" text, so they
            // fall on the same day and after() compares only the time of day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            //get current time
            String formattedTime = simpleDateFormat.format(new Date());

            Date date1 = null,date2=null;
            try {
                //Get the time from Current time
                date1 = simpleDateFormat.parse(formattedTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Both strings are in dd-MM-yyyy form and come from the date picker, so equal strings
            // mean the appointment is for today.
            if (selectedDate.equals(formattedDate)) {

                // Afternoon slot for today, hours 12 to 18. For example, at 10:15 a pick of 14:30
                // is formatted with "hh:mm" as "02:30" and shown as "02:30PM"; a pick of 09:00 in
                // the morning branch below would be refused because it is not after 10:15.
                if (hourOfDay >= 12){
                    if (hourOfDay >= 12 && hourOfDay < 19){

                        String format = (hourOfDay) + ":" + minute;
                        //Parse the selected time
                        try {
                            date2 = simpleDateFormat.parse(format);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm");
                        String newTimeFormat = simpleTimeFormat.format(date2);

                        // Rejects a slot that is not strictly later than the current time; an
                        // equal minute also counts as past.
                        if (date2.after(date1)) {
                            System.out.println("date2 is Greater than my date1");
                            binding.txtForSetTime.setText(newTimeFormat+"PM");
                        } else {
                            Toast.makeText(getApplicationContext(),"Please choose future time",Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(),"Please choose date between 8am to 7pm",Toast.LENGTH_LONG).show();
                    }
                }

                // Morning slot for today, hours 8 to 11; the text gets an "AM" suffix after the
                // same future-time check.
                if (hourOfDay<12){
                    if (hourOfDay<12 && hourOfDay>7){
                        String format = (hourOfDay) + ":" + minute;
                        //Parse the selected time
                        try {
                            date2 = simpleDateFormat.parse(format);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm");
                        String newTimeFormat = simpleTimeFormat.format(date2);

                        if (date2.after(date1)) {
                            System.out.println("date2 is Greater than my date1");
                            binding.txtForSetTime.setText(newTimeFormat+"AM");
                        } else {
                            Toast.makeText(getApplicationContext(),"Please choose future time",Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(),"Please choose date between 8am to 7pm",Toast.LENGTH_LONG).show();
                    }

                }
            } else {
                // For a later date only the hour window applies, and the text is built by hand
                // without zero padding. For example 15:05 becomes 15-12=3 and shows as "3:5PM".
                // Hour 12 is handled on its own below and shows as "12:5PM".
                if (hourOfDay > 12){
                    if (hourOfDay > 12 && hourOfDay < 19){
                        binding.txtForSetTime.setText(hourOfDay-12+":"+minute+"PM");
                    }else {
                        Toast.makeText(getApplicationContext(),"Please choose date between 8am to 7pm",Toast.LENGTH_LONG).show();
                    }
                }

                if (hourOfDay == 12){
                    binding.txtForSetTime.setText(hourOfDay+":"+minute+"PM");
                }

                // Hours 8 to 11 on a later date show as written, for example "9:30AM"; hours 0 to
                // 7 are refused with a toast.
                if (hourOfDay < 12){
                    if (hourOfDay<12 && hourOfDay>7){
                        binding.txtForSetTime.setText(hourOfDay+":"+minute+"AM");
                    }else {
                        Toast.makeText(getApplicationContext(),"Please choose date between 8am to 7pm",Toast.LENGTH_LONG).show();
                    }
                }
            }

        },mCurrentHour, mCurrentMinute, false);
        timePickerDialog.show();
    }

    /**
     * THIS IS SET APPOINT DATE FOR REQUIRMENT
     * @param view Appointment view
     */
    public void onAppointmentDate(View view) {
        // Clears any chosen time, because whether that time was valid depended on the previous
        // date.
        setDate();
        binding.txtForSetTime.setText("");
    }

    /**
     * THIS IS SET DATE FOR REQUIRMENT
     */
    @SuppressLint("SimpleDateFormat")
    private void setDate() {
        // Opens a date picker on today and checks the pick at day precision. Today is formatted to
        // dd-MM-yyyy and parsed back, which drops the time of day, so picking today itself passes
        // the "not before today" test.
        Calendar calendar = Calendar.getInstance();
        int mCurrentYearDate = calendar.get(Calendar.YEAR);
        int mCurrentMonthDate = calendar.get(Calendar.MONTH);
        int mCurrentDateDate = calendar.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,(view, year, monthOfYear, dayOfMonth)->{
            // DatePicker months are zero-based, so the stored month is monthOfYear + 1, for
            // example 0 becomes 1 for January.
            int yourMonth = (monthOfYear +1);
            String yourDate = dayOfMonth+"-"+yourMonth+"-"+year;
            Timber.i("Selected Date %s",yourDate);

            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            Date mSpecificDate = null,date2=null;
            try {
                mSpecificDate = formatter.parse(yourDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //get selected date
            selectedDate = new SimpleDateFormat("dd-MM-yyyy").format(mSpecificDate);
            System.out.println(selectedDate);

            //get current date & time
            Calendar c = Calendar.getInstance();
            System.out.println("Current time => "+c.getTime());
            // Stores today's date string in formattedDate; setTime compares it with selectedDate
            // to decide whether the same-day future-time check applies.
            formattedDate = formatter.format(c.getTime());
            try {
                date2 = formatter.parse(formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //check current date
            if (date2!=null && date2.after(mSpecificDate)){
                Toast.makeText(getApplicationContext(),"Please choose future date and time",Toast.LENGTH_LONG).show();
            }
            else {
                // selectedDate is already updated even when a past date was refused, but the date
                // field is filled only for today or a later day. The text is unpadded d-M-yyyy,
                // which onDone later parses with the pattern dd-MM-yyyy.
                binding.txtForSetDate.setText(""+dayOfMonth+'-'+yourMonth+'-'+year);
            }
        },mCurrentYearDate,mCurrentMonthDate,mCurrentDateDate);
        datePickerDialog.show();
    }

    /**
     * THIS IS SET DOB FOR REQUIRMENT
     */
    @SuppressLint("SimpleDateFormat")
    public void onDob(View view) {
        // Date of birth must be strictly before today; choosing today or a future day shows an
        // error toast and leaves the field unchanged.
        Calendar calendar = Calendar.getInstance();

        int mCurrentYearDob = calendar.get(Calendar.YEAR);
        int mCurrentMonthDob = calendar.get(Calendar.MONTH);
        int mCurrentDateDob = calendar.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,(picker, yearDob, monthOfYearDob, dayOfMonthDob)->{
            int yourMonth = (monthOfYearDob +1);
            String yourDate = dayOfMonthDob+"-"+yourMonth+"-"+yearDob;
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            Date mCalenderDate = null,mCurrentDate=null;
            try {
                mCalenderDate = formatter.parse(yourDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //get current date & time
            Calendar c = Calendar.getInstance();
            System.out.println("Current time => "+c.getTime());
            String formattedDate = formatter.format(c.getTime());
            try {
                mCurrentDate = formatter.parse(formattedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Today's date is rebuilt at midnight precision, so after() is false for today itself,
            // and today is rejected as a birth date.
            if (mCurrentDate!=null && mCurrentDate.after(mCalenderDate)){
                binding.edittextForDOB.setText(""+dayOfMonthDob+'-'+yourMonth+'-'+yearDob);
            }
            else {
                Toast.makeText(getApplicationContext(),"Kindly select the correct Date of Birth",Toast.LENGTH_LONG).show();
            }
        },mCurrentYearDob,mCurrentMonthDob,mCurrentDateDob);

        // Replaces the picker's negative button so that Cancel also clears any date of birth
        // already entered.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which)->{
            binding.edittextForDOB.setText("");
            dialog.dismiss();
        });

        datePickerDialog.show();
    }

    /**
     * THIS IS ONCLICK METHOD
     * TO Request Home Collection Request
     * @param view View
     * */
    public void onDone(View view) {
        // Collects every field, converts the two dates to the server formats, and hands the whole
        // form to HomeCollectionModel.invalidate(). Only when that reports status true does the
        // SOAP task start; otherwise its message is shown in a toast.
        String titleName = binding.spinnerForTitle.getSelectedItem().toString().trim();
        String name = binding.etUsername.getText().toString().trim();
        String mobNo = binding.etUsermobile.getText().toString().trim();
        String email = binding.etUserEmailid.getText().toString().trim();
        String address = binding.etUserAddress.getText().toString().trim();
        String dob = binding.edittextForDOB.getText().toString().trim();
        String remarks = binding.edtComment.getText().toString().trim();
        String appDate = binding.txtForSetDate.getText().toString().trim();
        String appTime = binding.txtForSetTime.getText().toString().trim();
        // Joins date and time with a space, for example "d-M-yyyy 3:5PM". This matches the
        // "dd-MM-yyyy hh:mma" pattern used in the conversion below.
        String appDateTime = appDate + " " + appTime;
        String stateName = binding.spinnerForStates.getSelectedItem().toString().trim();
        // All captured photos travel as one comma-joined Base64 string; the selected tests travel
        // as the adapter's id string.
        String uploadImage = getCaptureImages();
        String investigations = adapter.getInvestigationIds();

        //Set DOB & Appointment Formate
        try {
            // Converts the appointment to "yyyy-MM-dd HH:mm" and the date of birth to
            // "yyyy-MM-dd". On a ParseException both fields keep their earlier values, which are
            // null the first time.
            newDateTimeApp = DateConversion.convertDateString(appDateTime,"dd-MM-yyyy hh:mma","yyyy-MM-dd HH:mm");
            newDateDOB = DateConversion.convertDateString(dob,"dd-MM-yyyy","yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //Get Gender
        String gender = binding.rgGender.getCheckedRadioButtonId() == binding.rdbMale.getId() ?
                "male":"Female";


        // The raw dob, appDate and appTime are passed alongside the converted values, presumably
        // so invalidate() can check what the user entered.
        HomeCollectionModel homeCollectionModel = new HomeCollectionModel(titleName,name,mobNo,email,address,dob,newDateDOB,
                remarks,appDate,appTime,newDateTimeApp,stateName,uploadImage,investigations,gender);
        ErrorData errorData = homeCollectionModel.invalidate();
        if (errorData.isStatus()){
            new HomeCollectionAsyncTask(homeCollectionModel).execute();
        }
        else {
            showMessage(errorData.getMessage());
        }
    }

    /**
     * Show toast message.
     * @param message Message to show
     */
    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the home collection request to the SOAP service
     */
    @SuppressLint("StaticFieldLeak")
    public class HomeCollectionAsyncTask extends AsyncTask<Void, Void, String> {
        /**
         * Blocking progress dialog created in onPreExecute and dismissed in onPostExecute.
         */
        private ProgressDialog mProgressDia;
        //Soap Action
        private final String SOAP_ACTION = "http://tempuri.org/bookappointment";

        //Soap method
        private final String SOAP_METHOD = "bookappointment";

        //Soap NameSpace
        private final String SOAP_NAMESPACE = "http://tempuri.org/";

        //Soap URL LINK
        private final String SOAP_URL = ApiClient.getBaseUrl() + "Lab/Design/PROApp/Services/ProApp.asmx";

        //TRANSPORT SE
        HttpTransportSE transport = new HttpTransportSE(SOAP_URL);

        //SERVER RESPONSE
        String serverResponse = "";

        /**
         * Form snapshot sent by doInBackground; it is taken once in onDone, so later edits to the
         * form do not affect a request already in flight.
         */
        private HomeCollectionModel homeCollectionModel;

        HomeCollectionAsyncTask(HomeCollectionModel homeCollectionModel) {
            this.homeCollectionModel = homeCollectionModel;

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the network call and blocks the form until
            // onPostExecute.
            mProgressDia = new ProgressDialog(HomeCollectionActivity.this);
            mProgressDia.setMessage("Please wait a moment ...");
            mProgressDia.setIndeterminate(false);
            mProgressDia.setCancelable(false);
            mProgressDia.show();

        }

        @Override
        protected String doInBackground(Void... params) {

            // Builds a bookappointment SoapObject from the model, wraps it in a SOAP 1.2 envelope,
            // and calls the service. The response's string form is kept in serverResponse. Any
            // failure is logged and leaves serverResponse as "", which onPostExecute then reports
            // as failed.
            try {

                //Create request
                SoapObject request = new SoapObject(SOAP_NAMESPACE, SOAP_METHOD);

                //Property which holds input parameters
                request.addProperty("title", homeCollectionModel.getTitle());
                request.addProperty("name", homeCollectionModel.getName());
                request.addProperty("address", homeCollectionModel.getAddress());
                request.addProperty("email", homeCollectionModel.getEmail());
                request.addProperty("mobile", homeCollectionModel.getMobile());
                request.addProperty("state", homeCollectionModel.getState());
                request.addProperty("gender", homeCollectionModel.getGender());
                request.addProperty("inv", homeCollectionModel.getInvestigationIds());
                request.addProperty("remarks", homeCollectionModel.getComment());
                request.addProperty("image", homeCollectionModel.getUploadImage());
                request.addProperty("dob", homeCollectionModel.getNewDateOfBirth());
                request.addProperty("app_date", homeCollectionModel.getNewAppDateTime());

                //Declare the version of the SOAP request
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);

                // dotNet makes ksoap2 serialise the request in the form expected by an ASP.NET
                // .asmx service.
                envelope.dotNet = true;

                // Debug mode makes the transport keep requestDump and responseDump, which
                // onPostExecute logs.
                transport.debug = true;

                //Set output SOAP object
                envelope.setOutputSoapObject(request);


                // A transport error is caught here, and execution still reaches getResponse. With
                // no reply, that call throws into the outer catch, so serverResponse stays "".
                try {
                    //Invoke web service
                    transport.call(SOAP_ACTION, envelope);
                } catch (IOException | XmlPullParserException e) {
                    e.printStackTrace();
                }

                //Get the response
                Object response = envelope.getResponse();
                // The reply is expected to be a JSON text carrying a "Status" key, which
                // onPostExecute parses.
                serverResponse = response.toString();
                Timber.e("Soap Response==>>>> %s",serverResponse);

            } catch (Exception e) {
                e.printStackTrace();
                Timber.d(e);
            }

            // The return value equals the serverResponse field, which onPostExecute reads
            // directly.
            return serverResponse == null ? "" : serverResponse;
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            // Guards the dismiss so that a dialog which is null or already hidden is left alone.
            if (mProgressDia != null && mProgressDia.isShowing()) {
                mProgressDia.dismiss();
            }

            try {
                // An empty or non-JSON reply throws JSONException here and shows the "Failed!!"
                // snackbar. For example, "" after a network error follows this path.
                JSONObject jsonObject = new JSONObject(serverResponse);
                String strStatus = jsonObject.getString("Status");
                // Status "1", compared case-insensitively, counts as success; the
                // AppointmentDialog then reports back through onCall and onClearUI.
                if(strStatus.equalsIgnoreCase("1")) {
                    new AppointmentDialog(HomeCollectionActivity.this,
                            "Appointment has been requested. You will receive the confirmation call soon. In case of Emergency call our helpline:",
                            "011 5550 0100").setListener(HomeCollectionActivity.this);
                } else {
                    //Show Snackbar.
                    Snackbar.make(binding.etUsername, "Failed!!", Snackbar.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Snackbar.make(binding.etUsername, "Failed!!", Snackbar.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Logs the raw SOAP request and response that debug mode captured.
            Timber.e("onPostExecute==>> %s",transport.requestDump);
            Timber.e("onPostExecute==>> %s",transport.responseDump);

        }
    }

    /**
     * THIS IS CANCEL METHOD FOR REQUIRMENT
     * @param view Cancel view
     */
    public void onCancel(View view) {
        onBackPressed();
    }

    /**
     * THIS IS CAPTURE IMAGES
     * @param view Capture view
     */
    public void onCapture(View view) {
        // Takes the photo at once when storage access is already granted; otherwise it asks for
        // permission, and onRequestPermissionsResult continues the flow.
        if (Permissions.hasPermissions(this, PERMISSIONS)) {
            takePicture();
        }else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, RC_PERMISSIONS);
        }
    }

    /**
     * THIS IS REQUESTPERMISSION RESULT
     * @param requestCode code
     * @param permissions permission
     * @param grantResults result
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // hasPermission starts true whenever any result was returned. The loop runs only for
        // RC_PERMISSIONS, and it turns the flag false and stops at the first denial.
        boolean hasPermission = grantResults.length > 0;
        if (requestCode == RC_PERMISSIONS && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    hasPermission = true;
                } else {
                    hasPermission = false;
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
                }
            }
        }
        // Resumes the capture the user asked for once the check passes.
        if (hasPermission) {
            takePicture();
        }
    }

    /**
     * Open camera with temporary file storage.
     */
    private void takePicture() {
        // Gives the camera a fixed output file, named with the current milliseconds so each shot
        // gets a new name. onActivityResult later reads this same mFile.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            mFile = new File(getOutputMediaFile(), "SampleLab-" + System.currentTimeMillis() + "_temp.jpg");

            Uri photoUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                photoUri = Uri.fromFile(mFile);
            } else {
                photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", mFile);
            }

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Lets the camera app use the content Uri; FileProvider Uris are reachable only
            // through granted permissions.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(takePictureIntent, RC_CAPTURE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Check if directory exist, if not create the directory.
     */
    private File getOutputMediaFile() throws IOException {
        // Uses a "Sample Lab" folder at the root of external storage and creates it on first use.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().toString()
                + "/Sample Lab/");
        if (!mediaStorageDir.exists()) {
            if (mediaStorageDir.mkdirs()) {
                return mediaStorageDir;
            }
        } else
            return mediaStorageDir;
        // Reached only when the folder was missing and mkdirs failed.
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed capture with the matching request code is encoded; a cancelled capture
        // adds nothing to the image list.
        if (requestCode == RC_CAPTURE && resultCode == Activity.RESULT_OK) {
            convertToBase64(mFile.getPath());
        }
    }

    /**
     * Convert image into Base64 for server upload.
     */
    private void convertToBase64(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first assignment has no effect because inJustDecodeBounds is set back to false
        // before decoding, so the call returns a full bitmap. inSampleSize 2 halves each side, for
        // example 4000x3000 decodes as 2000x1500.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[16 * 1024];
        Bitmap btm = BitmapFactory.decodeFile(filePath, options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Re-encodes as JPEG at quality 80 to reduce the upload size.
        btm.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        byte[] byteArr = stream.toByteArray();
        // Base64 output never contains a comma, so getCaptureImages can safely use commas to
        // separate images.
        String base64String = Base64.encodeToString(byteArr, Base64.DEFAULT);
        Timber.d(base64String);
        // Images build up in capture order until clearUI empties the list.
        mImageStringList.add(base64String);
    }

    /**
     * Get Captures Images.
     */
    public String getCaptureImages() {
        // An empty list gives an empty string.
        return TextUtils.join(",", mImageStringList);
    }

    @Override
    public void onCall() {
        try {
            // ACTION_DIAL only opens the dialer with the helpline prefilled; the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:011 5550 0100"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClearUI() {
        // Invoked by the AppointmentDialog after a successful booking to reset the form for a new
        // request.
        clearUI();
    }

    /**
     * To UI Clear
     */
    private void clearUI() {
        // Resets every input, the selected tests, the captured images and the total. The gender
        // radio group is left as it is.
        binding.spinnerForTitle.setSelection(0);
        binding.etUsername.setText("");
        binding.etUsermobile.setText("");
        binding.edittextForDOB.setText("");
        binding.txtForSetTime.setText("");
        binding.txtForSetDate.setText("");
        binding.etUserAddress.setText("");
        binding.etUserEmailid.setText("");
        binding.spinnerForStates.setSelection(0);
        adapter.clearTestUI();
        mImageStringList.clear();
        binding.txtShowAmount.setText("");
        binding.edtComment.setText("");
    }

}
