/*
 * Declares the Retrofit client for a single server page: every method sends a GET to json.aspx or
 * Json.aspx, the cmd query parameter picks the operation, and the other parameters carry its
 * arguments. Each method returns a Call that does nothing until the caller executes or enqueues
 * it. The response body is mapped onto the model classes, which name their JSON keys with Gson
 * SerializedName annotations.
 */
package com.norlalia.patient.service;

import com.norlalia.patient.service.model.AppointmentHistoryResponseModel;
import com.norlalia.patient.service.model.CenterLocatorResponseModel;
import com.norlalia.patient.service.model.DeleteAppointmentResponseModel;
import com.norlalia.patient.service.model.DetailsAppointmentResponseModel;
import com.norlalia.patient.service.model.RegisterModel;
import com.norlalia.patient.service.model.ReportLabIDModel;
import com.norlalia.patient.service.model.ReportResponseModel;
import com.norlalia.patient.service.model.ServiceResponseModel;
import com.norlalia.patient.service.model.ViewTestModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    /**
     * Registration and OTP checks both return a list of RegisterModel, so the caller reads the
     * status from the elements of that list.
     */
    @GET("json.aspx")
    Call<List<RegisterModel>> getRegisterModel(@Query("cmd") String cmd, @Query("mobile") String mobile);

    @GET("json.aspx")
    Call<List<RegisterModel>> getOTPModel(@Query("cmd") String cmd, @Query("mobile") String mobile, @Query("otp") String otp);

    @GET("Json.aspx")
    Call<ServiceResponseModel> getSearchLabTestModel(@Query("cmd") String cmd);

    @GET("json.aspx")
    Call<List<ViewTestModel>> getViewTest(@Query("cmd") String  cmd);

    @GET("Json.aspx")
    Call<CenterLocatorResponseModel> getCenterLocatorModel(@Query("cmd") String cmd);

    @GET("Json.aspx")
    Call<List<ReportLabIDModel>> getReportLabId(@Query("cmd") String cmd, @Query("TestID") String TestID);

    @GET("json.aspx")
    Call<ReportResponseModel> getReportResponse(@Query("cmd") String cmd, @Query("q") String q);

    @GET("Json.aspx")
    Call<AppointmentHistoryResponseModel> getAppointmentHistoryModel(@Query("cmd") String cmd, @Query("q") String q);

    @GET("Json.aspx")
    Call<DetailsAppointmentResponseModel> getDetailsAppointmentModel(@Query("cmd") String cmd, @Query("q") String q);

    /**
     * The reply wraps a list of status entries for the removal rather than a single flag.
     */
    @GET("Json.aspx")
    Call<DeleteAppointmentResponseModel> getDeleteAppointmentModel(@Query("cmd") String cmd, @Query("id") String id);
}
