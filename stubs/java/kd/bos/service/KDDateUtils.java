// Stand-in for the host platform (kd.bos): date arithmetic and parsing in the default time zone.
package kd.bos.service;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.lang3.time.DateUtils;

public class KDDateUtils {

    public static Date now() {
        return new Date();
    }

    public static TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    public static Date parseDate(String text) {
        return parse(text, "yyyy-MM-dd");
    }

    /** "yyyy-MM-dd HH:mm:ss"; a date alone is read as its midnight. */
    public static Date parseDateTime(String text) {
        return parse(text, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
    }

    private static Date parse(String text, String... patterns) {
        try {
            return DateUtils.parseDateStrictly(text == null ? null : text.trim(), patterns);
        } catch (ParseException | IllegalArgumentException e) {
            throw new IllegalArgumentException("not a date: " + text, e);
        }
    }

    /** Monday 00:00 of the week holding date, moved by weeks weeks. */
    public static Date getTheWeekStart(int weeks, Date date) {
        Calendar c = Calendar.getInstance(getTimeZone());
        c.setTime(DateUtils.truncate(date, Calendar.DATE));
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DATE, 7 * weeks - back);
        return c.getTime();
    }

    public static Date addMinutes(Date date, int amount) {
        return DateUtils.addMinutes(date, amount);
    }

    public static Date addDays(Date date, int amount) {
        return DateUtils.addDays(date, amount);
    }

    public static Date addWeeks(Date date, int amount) {
        return DateUtils.addWeeks(date, amount);
    }

    public static Date addMonths(Date date, int amount) {
        return DateUtils.addMonths(date, amount);
    }

    public static Date addYears(Date date, int amount) {
        return DateUtils.addYears(date, amount);
    }
}
