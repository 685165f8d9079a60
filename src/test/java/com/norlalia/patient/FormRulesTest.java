/*
 * Pins down the validation rules of the two forms and the date rewrite. Each form test starts from
 * all-empty input and fixes one field per step, so each assertion shows the next message in the
 * order the model checks its fields. Both helpers also require that status is true exactly when
 * the message is empty.
 */
package com.norlalia.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.norlalia.patient.service.model.ErrorData;
import com.norlalia.patient.service.model.HomeCollectionModel;
import com.norlalia.patient.service.model.RegistrationModel;
import com.norlalia.patient.utility.DateConversion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;

@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

    @Test
    public void dateConversionRewritesTheDateAndRefusesAnother() throws ParseException {
        // A single-digit day and month are accepted by the dd-MM-yyyy parse and come out
        // zero-padded in yyyy-MM-dd; an empty string cannot be parsed and throws ParseException.
        assertEquals("1990-05-07", DateConversion.convertDateString("7-5-1990", "dd-MM-yyyy", "yyyy-MM-dd"));
        assertThrows(ParseException.class, () -> DateConversion.convertDateString("", "dd-MM-yyyy", "yyyy-MM-dd"));
    }

    /**
     * Title, state and gender are fixed and the other slots are null; the last case below still
     * passes with those values, so the nulls raise no message.
     */
    private static String homeError(String name, String mobile, String email, String address, String dob,
                                    String date, String time, String tests) {
        ErrorData error = new HomeCollectionModel("Mr.", name, mobile, email, address, dob, null, null, date,
                time, null, "Delhi", null, tests, "male").invalidate();
        assertEquals(error.getMessage().isEmpty(), error.isStatus());
        return error.getMessage();
    }

    @Test
    public void homeCollectionReportsTheFirstErrorInItsOrder() {
        assertEquals("Name required", homeError("", "", "", "", "", "", "", ""));
        // A null mobile gets the same message as an empty one, and text that is not a number is
        // reported as invalid rather than required.
        assertEquals("Mobile number required", homeError("Asha", null, "", "", "", "", "", ""));
        assertEquals("Mobile number Invalid", homeError("Asha", "call me", "", "", "", "", "", ""));
        assertEquals("EmailId required", homeError("Asha", "9876543210", "", "", "", "", "", ""));
        assertEquals("EmailId Invalid", homeError("Asha", "9876543210", "asha@", "", "", "", "", ""));
        assertEquals("Address required", homeError("Asha", "9876543210", "a@b.in", "", "", "", "", ""));
        assertEquals("Date of Birth required", homeError("Asha", "9876543210", "a@b.in", "Pune", "", "", "", ""));
        assertEquals("Appointment Date required",
                homeError("Asha", "9876543210", "a@b.in", "Pune", "1-2-1990", "", "", ""));
        assertEquals("Appointment Time required",
                homeError("Asha", "9876543210", "a@b.in", "Pune", "1-2-1990", "20-12-2026", "", ""));
        // The expected message begins with a space, and a tests value of "1," is enough for the
        // form to pass.
        assertEquals(" Select Test required",
                homeError("Asha", "9876543210", "a@b.in", "Pune", "1-2-1990", "20-12-2026", "9:30AM", ""));
        assertEquals("", homeError("Asha", "9876543210", "a@b.in", "Pune", "1-2-1990", "20-12-2026", "9:30AM", "1,"));
    }

    private static String registrationError(String name, String dob, String mobile, String address, String email) {
        ErrorData error = new RegistrationModel(name, dob, mobile, address, email).invalidData();
        assertEquals(error.getMessage().isEmpty(), error.isStatus());
        return error.getMessage();
    }

    @Test
    public void registrationReportsTheFirstErrorInItsOrder() {
        assertEquals("Name required", registrationError("", "", "", "", ""));
        // Unlike the home collection form, registration asks for the date of birth right after the
        // name, and its email messages spell Email Id with a space.
        assertEquals("Date of Birth required", registrationError("Asha", "", "", "", ""));
        assertEquals("Mobile number required", registrationError("Asha", "1-2-1990", "", "", ""));
        assertEquals("Mobile number Invalid", registrationError("Asha", "1-2-1990", "call me", "", ""));
        assertEquals("Address required", registrationError("Asha", "1-2-1990", "9876543210", "", ""));
        assertEquals("Email Id required", registrationError("Asha", "1-2-1990", "9876543210", "Pune", ""));
        assertEquals("Email Id Invalid", registrationError("Asha", "1-2-1990", "9876543210", "Pune", "asha@"));
        // A fully valid form is checked through isStatus() directly, since the helper returns only
        // the message.
        assertTrue(new RegistrationModel("Asha", "1-2-1990", "9876543210", "Pune", "a@b.in").invalidData().isStatus());
    }
}
