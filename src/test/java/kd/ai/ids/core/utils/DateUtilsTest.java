/*
 * Checks the DateUtils calendar helpers: twelve-week new-product periods, predict periods offset
 * by a granularity, Monday-to-Sunday weeks, duration text, whole-day distances, month bounds, and
 * parsing that gives null on a mismatch.
 */
package kd.ai.ids.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class DateUtilsTest {

    private static Date at(String dateTime) {
        // Uses the library's full date-time pattern, so inputs need a time part.
        return DateUtils.parseDate(dateTime, DateUtils.DATE_TIME_FORMAT_YYYY_MM_DD_HH_MI_SS);
    }

    private static String text(Date date) {
        // Formats with the same pattern in the default time zone, to compare dates as text.
        return new SimpleDateFormat(DateUtils.DATE_TIME_FORMAT_YYYY_MM_DD_HH_MI_SS).format(date);
    }

    @Test
    public void newProductPeriodsAreTwelveWeeksFromTheFirstOrdersMonday() {
        // 2024-03-06 is a Wednesday, so the first week starts on Monday 03-04. Index 3 starts 21
        // days later on 03-25, and index 11 starts 77 days later on 05-20. Labels have no year.
        List<String> weeks = DateUtils.getNewProductPredictPeriodList("2024-03-06");
        assertEquals(12, weeks.size());
        assertEquals("03-04~03-10", weeks.get(0));
        assertEquals("03-25~03-31", weeks.get(3));
        assertEquals("05-20~05-26", weeks.get(11));
        // a Sunday belongs to the week that began on the Monday before
        assertEquals(weeks, DateUtils.getNewProductPredictPeriodList("2024-03-10"));
        // 2023-12-27 falls in the week of 12-25, and the next week crosses into January.
        assertEquals(Arrays.asList("12-25~12-31", "01-01~01-07"),
                DateUtils.getNewProductPredictPeriodList("2023-12-27").subList(0, 2));
    }

    @Test
    public void predictPeriodsAreOffsetFromTheStartByTheGranularity() {
        // A month-end start shows that each period is offset from the start and not from the
        // previous period. Jan 31 plus one month clamps to 02-29 in the leap year, and plus two
        // months gives 03-31, not 03-29.
        Date start = at("2024-01-31 00:00:00");
        assertEquals(Arrays.asList("2024-01-31", "2024-02-29", "2024-03-31"),
                DateUtils.calPredictPeriod(start, 3, "fmonth"));
        assertEquals(Arrays.asList("2024-01-31", "2024-04-30", "2024-07-31"),
                DateUtils.calPredictPeriod(start, 3, "FQUARTER"));
        assertEquals(Arrays.asList("2024-01-31", "2024-07-31"), DateUtils.calPredictPeriod(start, 2, "fhalf_year"));
        assertEquals(Arrays.asList("2024-01-31", "2024-02-07"), DateUtils.calPredictPeriod(start, 2, "fweek"));
        assertEquals(Arrays.asList("2024-01-31", "2024-02-01"), DateUtils.calPredictPeriod(start, 2, "fdate"));
        // A year after a leap day clamps to 2025-02-28.
        assertEquals(Arrays.asList("2024-02-29", "2025-02-28"),
                DateUtils.calPredictPeriod(at("2024-02-29 00:00:00"), 2, "fyear"));
    }

    @Test
    public void weekRunsMondayToSundayAndASundayStartsTheNextWeek() {
        // 2024-05-15 is a Wednesday. The week keeps the time of day.
        List<Date> week = DateUtils.dateToWeek(at("2024-05-15 10:00:00"));
        assertEquals(7, week.size());
        assertEquals("2024-05-13 10:00:00", text(week.get(0)));
        assertEquals("2024-05-19 10:00:00", text(week.get(6)));
        // Unlike the period list above, a Sunday such as 2024-05-19 yields the week of the
        // following Monday.
        assertEquals("2024-05-20 10:00:00", text(DateUtils.dateToWeek(at("2024-05-19 10:00:00")).get(0)));
    }

    @Test
    public void consumingTimeNamesTheNonZeroUnits() {
        // Zero units are left out. 60500 ms has no whole seconds, so its text is minutes then
        // milliseconds, and 0 ms gives zero seconds.
        assertEquals("1天1小时1分1秒", DateUtils.formatConsuming(90061001L));
        assertEquals("1小时", DateUtils.formatConsuming(3600000L));
        assertEquals("1分500毫秒", DateUtils.formatConsuming(60500L));
        assertEquals("500毫秒", DateUtils.formatConsuming(500L));
        assertEquals("0秒", DateUtils.formatConsuming(0L));
    }

    @Test
    public void distanceIsInWholeDaysEitherWay() throws Exception {
        // Days are counted whole and truncated: 1 day 23 hours gives 1. Argument order does not
        // matter.
        assertEquals(Long.valueOf(1), DateUtils.getDistanceDays("2024-03-01 00:00:00", "2024-03-02 23:00:00"));
        assertEquals(Long.valueOf(2), DateUtils.getDistanceDays("2024-03-03 00:00:00", "2024-03-01 00:00:00"));
        // A first argument without a time part gives 0.
        assertEquals(Long.valueOf(0), DateUtils.getDistanceDays("2024-03-03", "2024-03-01 00:00:00"));
        // February 2024 has 29 days.
        assertEquals(Long.valueOf(29), DateUtils.getDistanceDays(at("2024-02-01 08:00:00"), at("2024-03-01 08:00:00")));
    }

    @Test
    public void monthBoundsAndParsing() {
        assertEquals("2024-02-01 00:00:00", text(DateUtils.beginOfMonth("2024-02-15")));
        // The month end is the last day at midnight, here the 29th of a leap February.
        assertEquals("2024-02-29 00:00:00", text(DateUtils.endOfMonth("2024-02-15")));
        assertEquals("2024-01-31 00:00:00", text(DateUtils.endOfMonth("2024-01-31")));
        assertEquals("2024-03-06 00:00:00", text(DateUtils.parseDate("2024-03-06", "yyyy-MM-dd")));
        // A text that does not fit the pattern gives null, not an exception.
        assertNull(DateUtils.parseDate("2024-03-06", "yyyy-MM-dd HH:mm:ss"));
    }
}
