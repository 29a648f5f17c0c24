/*
 * Splits a Calendar's time into DateParts fields, optionally setting the time first.
 */
package app.http.date;

import java.util.Calendar;
import java.util.TimeZone;

import dates.DateNames;

public abstract class HttpDateHelper {
    public static final DateParts toDateParts(Calendar calendar, Long timeMillis) {
        // With null, the calendar keeps whatever time it already holds.
        if (timeMillis != null) {
            calendar.setTimeInMillis(timeMillis.longValue());
        }
        // zone offset plus daylight saving offset
        int offset = calendar.get(15) + calendar.get(16);
        int seconds = calendar.get(13);
        int minutes = calendar.get(12);
        int hours = calendar.get(11);
        int dayOfWeek = calendar.get(7);
        // For the weekday index, Monday (2) becomes (2+5)%7 = 0 and Sunday (1) becomes 6;
        // Calendar's month is zero-based, so it indexes the twelve month names directly.
        int[] weekDays = DateNames.names(7);
        // Calendar starts the week on Sunday (1); shift so that Monday comes first
        return new DateParts(seconds, minutes, hours, weekDays[(dayOfWeek + 5) % 7], calendar.get(5), calendar.get(6), DateNames.names(12)[calendar.get(2)], calendar.get(1), calendar.getTimeInMillis() + offset);
    }

    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");
}
