/*
 * Passes money formatting through to the Kotlin helper and builds fixed-pattern date and time
 * strings from a Calendar in the US locale, whatever the device locale is.
 */
package utils;

import app.util.ExtensionsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

/**
 * Date and time text of the item screen; money text is app.util's formatCurrency.
 */
public final class DateUtils {
    public static String formatCurrency(float amount, Currency currency) {
        return ExtensionsKt.formatCurrency(amount, currency);
    }

    /**
     * Each call builds its own formatter, so no SimpleDateFormat, which is not thread-safe, is
     * shared; 5 March 2021 gives 05-03-2021.
     */
    public static String formatDate(Calendar calendar) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.getTime());
    }

    /**
     * HH is the 24-hour clock, so 9:05 pm gives 21:05.
     */
    public static String formatTime(Calendar calendar) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(calendar.getTime());
    }
}
