package com.norlalia.patient.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateConversion {

    /**
     * Reads date with the pattern from and writes it with the pattern to.
     */
    public static String convertDateString(String date, String from, String to) throws ParseException {
        return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(date));
    }
}
