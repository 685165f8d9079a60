/*
 * Walks every ApiInterface call once against LabServer in a fixed order, each step feeding the
 * next. It registers a mobile and confirms it with the OTP taken from the server's printed output,
 * then reads the centre list and a report's lab id. It books an appointment over SOAP, then reads,
 * details and deletes that booking. The final empty history shows that the delete took effect, so
 * the deletion must come before that check.
 */
package com.norlalia.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norlalia.patient.service.ApiClient;
import com.norlalia.patient.service.ApiInterface;
import com.norlalia.patient.service.model.AppointmentHistoryModel;
import com.norlalia.patient.service.model.DetailsAppointmentModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiInterfaceTest {

    @Test
    public void everyCallReachesTheServerAndParsesIntoItsModel() throws Exception {
        LabServer.start();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String mobile = "9811122233";

        assertEquals("1", api.getRegisterModel("register", mobile).execute().body().get(0).getStatus());
        // The OTP is known only from what the server prints, so the test waits until that line
        // exists before reading it.
        LabServer.idleUntil(() -> LabServer.printed("OTP for " + mobile + ": ") != null);
        String otp = LabServer.printed("OTP for " + mobile + ": ");
        assertEquals("1", api.getOTPModel("otp", mobile, otp).execute().body().get(0).getStatus());

        assertEquals("Main Laboratory",
                api.getCenterLocatorModel("centres").execute().body().getCenterLocatorModels().get(0).getCentre());
        assertEquals("LT-5001",
                api.getReportLabId("reportlabid", "101").execute().body().get(0).getLedgerTransactionNo());

        SoapObject request = new SoapObject("http://tempuri.org/", "bookappointment");
        request.addProperty("name", "Asha Rao");
        request.addProperty("mobile", mobile);
        request.addProperty("inv", "3,");
        request.addProperty("app_date", "2026-12-20 15:30");
        // The booking goes through ksoap2 rather than Retrofit: a SOAP 1.2 envelope with
        // .NET-style encoding is posted to the service path under the same base URL, with the
        // action naming the bookappointment method.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        new HttpTransportSE(ApiClient.getBaseUrl() + "Lab/Design/PROApp/Services/ProApp.asmx")
                .call("http://tempuri.org/bookappointment", envelope);
        // The reply's text is JSON, and its AppointmentID is the key for the history, details and
        // delete calls that follow.
        String id = new JSONObject(envelope.getResponse().toString()).getString("AppointmentID");

        List<AppointmentHistoryModel> history =
                api.getAppointmentHistoryModel("apphistory", mobile).execute().body().getAppointmentHistoryModels();
        assertEquals(id, history.get(0).getId());
        assertEquals("Open", history.get(0).getStatus());
        DetailsAppointmentModel details =
                api.getDetailsAppointmentModel("appdetail", id).execute().body().getDetailsAppointmentModels().get(0);
        // The booking sent inv "3,", and the details are expected to name that investigation Lipid
        // Profile.
        assertEquals("Lipid Profile", details.getTestname());
        assertEquals("2026-12-20 15:30", details.getApp_Date());
        assertEquals("1", api.getDeleteAppointmentModel("appdelete", id).execute().body()
                .getDeleteAppointmentModels().get(0).getStatus());
        assertTrue(api.getAppointmentHistoryModel("apphistory", mobile).execute().body()
                .getAppointmentHistoryModels().isEmpty());
    }
}
