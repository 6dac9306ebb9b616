/*
 * Date helpers for forecasting screens: month bounds, week lists, day differences, readable
 * durations and forecast period labels. Most of them build a new SimpleDateFormat for each call
 * rather than sharing one. Parse failures are logged or swallowed, and yield null or 0 instead of
 * throwing.
 */
package kd.ai.ids.core.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kd.ai.ids.core.constants.AppConstants;
import kd.ai.ids.core.enumtype.gpe.TimeGranularityEnum;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.KDDateFormatUtils;
import kd.bos.service.KDDateUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 日期工具类
 */
public class DateUtils {
    
    private static final Log log = LogFactory.getLog(DateUtils.class);

    public static final String DATE_TIME_FORMAT_YYYY_MM_DD_HH_MI_SS = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当月首天
     *
     * @param dateStr
     * @return
     */
    public static Date beginOfMonth(String dateStr) {
        // An unparseable date is logged, and null is returned, as parseDate does.
        Calendar cale = Calendar.getInstance();
        // The input must match AppConstants.NORMAL_DATE_FORMAT; the time of day comes from the
        // parse and is kept.
        SimpleDateFormat formatter = new SimpleDateFormat(AppConstants.NORMAL_DATE_FORMAT);
        try {
            cale.setTime(formatter.parse(dateStr));
            // Adding zero months leaves the date unchanged; only setting day 1 has an effect.
            cale.add(Calendar.MONTH, 0);
            cale.set(Calendar.DATE, 1);
        } catch (ParseException e) {
            CommonUtil.getStackTrace(e);
            return null;
        }
        return cale.getTime();
    }

    /**
     * 当月末天
     *
     * @param dateStr
     * @return
     */
    public static Date endOfMonth(String dateStr) {
        // An unparseable date is logged, and null is returned, as parseDate does.
        Calendar cale = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(AppConstants.NORMAL_DATE_FORMAT);
        try {
            cale.setTime(formatter.parse(dateStr));
            cale.add(Calendar.MONTH, 1);
            // Moving one month forward and then setting day 0 rolls back to the last day of the
            // original month: mid-February in a non-leap year becomes mid-March, and day 0 of
            // March resolves to 28 February.
            cale.set(Calendar.DATE, 0);
        } catch (ParseException e) {
            CommonUtil.getStackTrace(e);
            return null;
        }
        return cale.getTime();
    }

    /**
     * 解析日期
     *
     * @param dateStr
     * @param pattern
     * @return
     */
    public static Date parseDate(String dateStr, String pattern) {
        try {
            // Uses commons-lang parsing with the single given pattern and returns null on failure.
            return org.apache.commons.lang3.time.DateUtils.parseDate(dateStr, pattern);
        } catch (ParseException e) {
            CommonUtil.getStackTrace(e);
        }
        return null;
    }

    /**
     * 获取新品预测时间段
     *
     * @param ffirstdistributiondate 首单日期
     * @return 时间段
     */
    public static List<String> getNewProductPredictPeriodList(String ffirstdistributiondate) {
        // 获取首单所在周起12周的区间集合
        List<String> list = new ArrayList<>(12);
        // Parsing and the week start both come from KDDateUtils, and the labels are formatted in
        // its time zone.
        Date ffirstdistributiondateDate = KDDateUtils.parseDate(ffirstdistributiondate);
        // 起始位置为首单所在周的第一天
        Date theWeekStart = KDDateUtils.getTheWeekStart(0, ffirstdistributiondateDate);
        String formatString = "MM-dd";
        // Each pass labels a seven-day block "MM-dd~MM-dd" running from day d to d+6, and the next
        // block starts at d+7, giving 12 consecutive weeks with no gaps.
        for (int i = 0; i < 12; i++) {
            // 结束日期 = 开始日期+6
            Date endDate = KDDateUtils.addDays(theWeekStart, 6);
            SimpleDateFormat dateformat = new SimpleDateFormat(formatString);
            dateformat.setTimeZone(KDDateUtils.getTimeZone());
            list.add(String.format("%s~%s", dateformat.format(theWeekStart), dateformat.format(endDate)));
            // 开始日期改为后一天，遍历12周
            theWeekStart = KDDateUtils.addDays(endDate, 1);
        }
        return list;
    }

    /**
     * 获取日期所在周的七天（周一至周日，周日按下一周计）
     *
     * @param mdate
     * @return 对应本周七天的日期
     */
    public static List<Date> dateToWeek(Date mdate) {
        // Date.getDay returns 0 for Sunday through 6 for Saturday.
        int dayOfWeek = mdate.getDay();
        List<Date> list = new ArrayList<>();
        // Steps back to the preceding Sunday at the same time of day, then adds 1 to 7 days to get
        // Monday to Sunday. A Sunday input has offset 0, so its list starts on the next day, which
        // is why Sunday counts toward the following week.
        Long fTime = mdate.getTime() - dayOfWeek * 24 * 3600000;
        for (int a = 1; a <= 7; a++) {
            Date fdate = new Date();
            fdate.setTime(fTime + (a * 24 * 3600000));
            list.add(a - 1, fdate);
        }
        return list;
    }

    /**
     * 计算两个日期的相差天数
     *
     * @param dateStr1 日期1，格式为 yyyy-MM-dd HH:mm:ss
     * @param dateStr2 日期2，格式为 yyyy-MM-dd HH:mm:ss
     * @return 相差天数
     * @throws Exception
     */
    public static Long getDistanceDays(String dateStr1, String dateStr2) throws Exception {
        DateFormat df = new SimpleDateFormat(DATE_TIME_FORMAT_YYYY_MM_DD_HH_MI_SS);
        // Stays 0 if either string fails to parse. Otherwise it is the absolute gap in whole days
        // with the remainder dropped, e.g. 36 hours gives 1.
        long days = 0L;
        try {
            Date one = df.parse(dateStr1);
            Date two = df.parse(dateStr2);
            long time1 = one.getTime();
            long time2 = two.getTime();
            long diff;
            if (time1 < time2) {
                diff = time2 - time1;
            } else {
                diff = time1 - time2;
            }
            // 天-时-分-秒-毫秒
            days = (diff / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            // 如果出现异常返回0
        }
        return days;
    }

    /**
     * 计算两个日期的相差天数
     *
     * @param d1 日期1，类型为Date
     * @param d2 日期2，类型为Date
     * @return 相差天数
     * @throws Exception
     */
    public static Long getDistanceDays(Date d1, Date d2) throws Exception {
        DateFormat df = new SimpleDateFormat(DATE_TIME_FORMAT_YYYY_MM_DD_HH_MI_SS);

        // Both dates are formatted to seconds and handed to the string version, so milliseconds
        // are dropped before the day count.
        return getDistanceDays(df.format(d1), df.format(d2));
    }

    /**
     * 将毫秒数换算成n天n小时n分n秒n毫秒
     * @param ms 耗时（毫秒）
     * @return 耗时文本描述
     */
    public static String formatConsuming(Long ms) {
        // Zero gets its own text, because the branches below would otherwise produce an empty
        // string.
        if (ms == 0) {
            return "0秒";
        }
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Each unit is the remainder after the larger units, e.g. 90,061,001 ms gives 1 day, 1
        // hour, 1 minute, 1 second and 1 ms.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        if (minute > 0) {
            sb.append(minute).append("分");
        }
        if (second > 0) {
            sb.append(second).append("秒");
        }
        // Milliseconds are shown only when the seconds part is zero, so the example above prints
        // "1天1小时1分1秒", while 500 prints "500毫秒".
        if (second <= 0 && milliSecond > 0) {
            sb.append(milliSecond).append("毫秒");
        }
        return sb.toString();
    }

    /**
     * 计算日期范围
     *
     * @param predictStartDate 预测开始时间
     * @param predictLength    预测长度
     * @param timeGranularity  时间粒度
     * @return 日期范围
     */
    public static List<String> calPredictPeriod(Date predictStartDate, int predictLength, String timeGranularity) {
        // 获取时间段信息(简单起见，不考虑特殊日期)
        List<String> predictPeroidList = new ArrayList<>(3);
        Date date = null;
        DateFormat dateFormat = KDDateFormatUtils.getDateFormat();
        // Element i is the start date moved i units, so the first element is the start itself; a
        // quarter steps three months and a half year six, e.g. FQUARTER with length 3 gives start,
        // +3 and +6 months. A length of 0 gives an empty list.
        for (int i = 0; i < predictLength; i++) {
            if (StringUtils.equalsIgnoreCase(timeGranularity, TimeGranularityEnum.FDATE.getId())) {
                date = KDDateUtils.addDays(predictStartDate, i);
            } else if (StringUtils.equalsIgnoreCase(timeGranularity, TimeGranularityEnum.FWEEK.getId())) {
                date = KDDateUtils.addWeeks(predictStartDate, i);
            } else if (StringUtils.equalsIgnoreCase(timeGranularity, TimeGranularityEnum.FMONTH.getId())) {
                date = KDDateUtils.addMonths(predictStartDate, i);
            } else if (StringUtils.equalsIgnoreCase(timeGranularity, TimeGranularityEnum.FYEAR.getId())) {
                date = KDDateUtils.addYears(predictStartDate, i);
            } else if (StringUtils.equalsIgnoreCase(timeGranularity, TimeGranularityEnum.FHALF_YEAR.getId())) {
                date = KDDateUtils.addMonths(predictStartDate, 6 * i);
            } else if (StringUtils.equalsIgnoreCase(timeGranularity, TimeGranularityEnum.FQUARTER.getId())) {
                date = KDDateUtils.addMonths(predictStartDate, 3 * i);
            }
            // Every element is formatted with KDDateFormatUtils' date format.
            predictPeroidList.add(dateFormat.format(date));
        }
        return predictPeroidList;
    }

}
