package com.zalnetix.thekiteshow.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * The month and year in the default locale and time zone, e.g. "March 2016".
     */
    public static String monthYear(Date date) {
        // A new formatter is made per call, so no instance is shared between threads.
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date);
    }
}
