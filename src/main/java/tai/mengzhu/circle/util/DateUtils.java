/*
 * Formats the current time or date as text and measures the gap between two dates. The helpers
 * based on now use the device's default time zone, while getMillisBetween parses both dates in UTC
 * so the result comes out in whole days.
 */
package tai.mengzhu.circle.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 24-hour clock with seconds, e.g. "14:03:09".
     */
    public static String getTime() {
        return now("HH:mm:ss");
    }

    /**
     * Four-digit year and two-digit month only, joined by a dash.
     */
    public static String getMonthYear() {
        return now("yyyy-MM");
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return now("yyyy-MM-dd");
    }

    /**
     * Milliseconds from one "yyyy-MM-dd" date to another, negative when the second is earlier.
     */
    public static long getMillisBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // In UTC no day has 23 or 25 hours, so the result is a multiple of 86400000: two days
        // later gives 172800000, and the day before gives -86400000.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(to).getTime() - format.parse(from).getTime();
        } catch (ParseException e) {
            // Text not in yyyy-MM-dd form surfaces as an IllegalArgumentException wrapping the
            // ParseException.
            throw new IllegalArgumentException(e);
        }
    }
}
