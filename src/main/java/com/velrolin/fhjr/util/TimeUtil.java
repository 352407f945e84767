/*
 * Static helpers that turn server date strings and epoch milliseconds into display text (mostly
 * Chinese relative labels such as 刚刚, N分钟前, 今天 HH:mm), convert between date patterns, and decide
 * whether cached CachedModel data is stale. The string entry points pick a SimpleDateFormat
 * pattern from the input length, parse to a Date, and hand it to a Date overload. That overload
 * compares it against Calendar.getInstance() in the default zone and locale. The staleness checks
 * read the update time of a model, or of the first item in a list, as a decimal epoch-millis
 * string and compare its age with System.currentTimeMillis(). The only shared state is the static
 * SimpleDateFormat fields, one of which is built lazily on first use.
 */
package com.velrolin.fhjr.util;

import android.text.TextUtils;

import com.velrolin.fhjr.db.model.CachedModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static; apart from the formatter fields there is no state, and each
 * relative-time method reads the clock itself on every call.
 */
public class TimeUtil {

    /**
     * Log tag used by test().
     */
    private static final String TAG = TimeUtil.class.getSimpleName();

    public static final String DATE_PAT_SIMPLE = "yyyy-MM-dd";
    public static final String DATE_PAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PAT_RESULT = "yyyy-MM-dd HH:mm";

    /**
     * Shared by formatPromotionsDate: sdf parses the full pattern, and sdfResult or
     * sdfResultSimple writes the output depending on needHours.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static SimpleDateFormat sdfResult = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static SimpleDateFormat sdfResultSimple = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Each product is computed in int arithmetic and then widened; the largest, WEEK_MILLS =
     * 604,800,000, stays below Integer.MAX_VALUE, so none of these overflow.
     */
    public static final long WEEK_MILLS = 7 * 24 * 3600 * 1000;
    public static final long DAY_MILLS = 24 * 3600 * 1000;
    public static final long ONE_HOUR_MILLS = 3600 * 1000;
    public static final long TWO_HOUR_MILLS = 3600 * 1000 * 2;
    public static final long FIVE_MINUTES_MILLS = 5 * 60 * 1000;
    public static final long HALF_AN_HOUR = 60 * 30 * 1000;
    public static final long TWO_MINUTES_MILLS = 60 * 2 * 1000;
    public static final long ONE_MINUTE_MILLS = 60 * 1000;
    /**
     * SimpleDateFormat output patterns; 点 and 日 are not pattern letters and print literally, so
     * hour 9 renders as 09点 and day 6 as 6日.
     */
    public static final String DATE_LOAN_HOUR = "HH点";
    public static final String DATE_LOAN_HOUR_MIN = "HH:mm";
    public static final String DATE_LOAN_MONTH_DAY = "d日";
    /**
     * Left null until format(long) first needs it.
     */
    private static SimpleDateFormat FULL_DATE_FORMATTER;
    /**
     * Used only by formatShortly.
     */
    private static final SimpleDateFormat SHORT_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The long is boxed and read by SimpleDateFormat as epoch milliseconds, rendered in the
     * default time zone.
     */
    public static String format(long date)
    {
        // Created on first use.
        if(FULL_DATE_FORMATTER == null)
            FULL_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return FULL_DATE_FORMATTER.format(date);
    }

    /**
     * A given type formats with its own formatter, so the shared FULL_DATE_FORMATTER of
     * format(long) keeps the full pattern; an empty type is format(long) itself.
     */
    public static String format(long date, String type) {
        // TextUtils.isEmpty treats null the same as "", so a null type also falls back to the full
        // pattern.
        if(!TextUtils.isEmpty(type))
            return new SimpleDateFormat(type).format(date);
        return format(date);
    }

    /**
     * Formats epoch millis as yyyy-MM-dd; any exception from the formatter yields "" instead of
     * propagating.
     */
    public static String formatShortly(long date)
    {
        String result = "";
        try {
            result = SHORT_DATE_FORMATTER.format(date);
        }catch (Exception  e)
        {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    /**
     * 2013-03-12 13:11:00 to 今天 / 昨天 / 2013-3-12，解析失败时返回原字符串
     *
     */
    public static String getDateTime(String datetime) {

        // A null input returns "" before any string work runs.
        if (datetime == null) {
            return "";
        }
        String mFormatFull = "yyyy-MM-dd HH:mm:ss";
        String mFormat = "yyyy-MM-dd HH:mm";
        String mFormatShort = "yyyy-MM-dd";
        SimpleDateFormat sdf = null;
        datetime = datetime.replaceAll("  +", " ");
        datetime = datetime.replaceAll("?", " ");
        String mFormatStr = datetime;
        // The pattern is picked from the input length: 19 characters for full, 16 without seconds,
        // 10 for date only; the lengths differ, so at most one of the three checks assigns sdf.
        if (datetime.length() == mFormatFull.length()) {
            sdf = new SimpleDateFormat(mFormatFull);
        }
        if (datetime.length() == mFormat.length()) {
            sdf = new SimpleDateFormat(mFormat);
        }
        if (datetime.length() == mFormatShort.length()) {
            sdf = new SimpleDateFormat(mFormatShort);
        }
        // Inside the try, both a null sdf (no length matched) and a parse error land in the catch,
        // leaving mFormatStr as the whitespace-cleaned input.
        try {
            Date mPushplishTime = sdf.parse(datetime);
            mFormatStr = getToFormattedDate(mPushplishTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFormatStr;
    }

    /**
     * 2013-03-12 13:11:00 to 今天 13:11 / 昨天 13:11 / 2013-03-12
     *
     */
    public static String getDateTimeBBS(String datetime) {
        datetime = datetime.replaceAll("  +", " ");
        datetime = datetime.replaceAll("?", " ");
        String mFormatFull = "yyyy-MM-dd HH:mm:ss";
        String mFormat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = null;
        String mFormatStr = "";
        // Only the 19- and 16-character patterns are offered here; on this path mFormatStr starts
        // as "", so a failure inside the try returns "" rather than the input.
        if (datetime.length() == mFormatFull.length()) {
            sdf = new SimpleDateFormat(mFormatFull, Locale.getDefault());
        }
        if (datetime.length() == mFormat.length()) {
            sdf = new SimpleDateFormat(mFormat, Locale.getDefault());
        }
        try {
            Date mPushplishTime = sdf.parse(datetime);
            mFormatStr = getToFormattedDateBBS(mPushplishTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFormatStr;
    }

    /**
     * 2013-03-12 13:11:00 to 2013-03-12 13:11，解析失败时返回原字符串
     *
     */
    public static String getDateTimeNoS(String datetime) {
        // A null input returns "".
        if (datetime == null) {
            return "";
        }
        String mFormatFull = "yyyy-MM-dd HH:mm:ss";
        String mFormat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(mFormatFull);
        SimpleDateFormat sdf2 = new SimpleDateFormat(mFormat);
        datetime = datetime.replaceAll("  +", " ");
        String mFormatStr = datetime;
        try {
            // Only the full pattern is tried, so a 16-character value without seconds fails to
            // parse and comes back unchanged apart from collapsed double spaces.
            Date mPushplishTime = sdf.parse(datetime);
            mFormatStr = sdf2.format(mPushplishTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFormatStr;
    }

    public static String getFormattedDate(Date date) {

        // The same calendar comparison as getFormattedTime, with different thresholds and labels,
        // all compared against the device clock and default zone.
        Calendar nowCalendar = Calendar.getInstance();
        int mNowHourPublish = nowCalendar.get(Calendar.HOUR_OF_DAY);
        int mNowMinutePublish = nowCalendar.get(Calendar.MINUTE);
        int mNowTodayPublish = nowCalendar.get(Calendar.DAY_OF_MONTH);
        int mNowMonthPublish = nowCalendar.get(Calendar.MONTH) + 1;
        int mNowYearPublish = nowCalendar.get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
        int mPostMinutePublish = calendar.get(Calendar.MINUTE);
        int mPostTodayPublish = calendar.get(Calendar.DAY_OF_MONTH);
        int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
        int mPostYearPublish = calendar.get(Calendar.YEAR);

        // Raw elapsed milliseconds; negative when the date lies in the future.
        long te = nowCalendar.getTime().getTime() - date.getTime();
        // t2e subtracts each side's hour-of-day from its epoch hour count, which gives the hour
        // index of each side's local midnight; their difference is 24 times the calendar-day gap.
        // Example: now 08:30, posted 23:10 the previous evening, giving te ≈ 9h but t2e = 24.
        long t2e = nowCalendar.getTime().getTime() / (1000 * 60 * 60) - mNowHourPublish
                - (date.getTime() / (1000 * 60 * 60) - mPostHourPublish);

        String mFormatStr = null;

        // A future date or one less than 60 seconds old reads 刚刚.
        if ((te < 0) || (te / 1000 < 60)) {
            mFormatStr = "刚刚";
        } else if (te / (1000 * 60) < 60) {
            mFormatStr = (te / (1000 * 60)) + "分钟前";

        } else if (te / (1000 * 60 * 60) < 12) {
            // Hours are truncated, so 5h59m shows as 5小时前; this branch covers anything under 12
            // hours, even when it crosses midnight.
            mFormatStr = (te / (1000 * 60 * 60)) + "小时前";

        } else if ((te / (1000 * 60 * 60) >= 12) && (mNowYearPublish == mPostYearPublish) && (mNowMonthPublish == mPostMonthPublish)
                && (mNowTodayPublish == mPostTodayPublish)) {
            // Reached only when at least 12 hours have passed and the date is still today, e.g.
            // now 23:00 and posted 08:00 gives 今天 08:00.
            mFormatStr = "今天" + " " + formatInt(mPostHourPublish) + ":" + formatInt(mPostMinutePublish);
        } else if (t2e == 24) {
            // Exactly one calendar day back per t2e; 前天 below covers two days back.
            mFormatStr = "昨天" + " " + formatInt(mPostHourPublish) + ":" + formatInt(mPostMinutePublish);
        } else if (t2e == 48) {
            mFormatStr = "前天" + " " + formatInt(mPostHourPublish) + ":" + formatInt(mPostMinutePublish);
        } else if ((mNowYearPublish == mPostYearPublish) && (t2e > 48)) {
            // Same year and more than two days back; there is no space between 日 and the time,
            // e.g. 5月3日09:15.
            mFormatStr = mPostMonthPublish + "月" + mPostTodayPublish + "日" + formatInt(mPostHourPublish) + ":"
                    + formatInt(mPostMinutePublish);
        } else if ((mNowYearPublish != mPostYearPublish)) {
            mFormatStr = mPostYearPublish + "/" + mPostMonthPublish + "/" + mPostTodayPublish;
        }
        return mFormatStr;
    }

    /**
     * @param datetime 2013-03-12 13:11:00
     * @return 相对时间，如 6分钟前，或 03-12
     *
     */
    public static String getRegularDateTime(String datetime) {
        datetime = datetime.replaceAll("  +", " ");
        datetime = datetime.replaceAll("?", " ");
        String mFormatFull = "yyyy-MM-dd HH:mm:ss";
        String mFormat = "yyyy-MM-dd HH:mm";
        String mFormat3 = "yyyy-MM-dd";
        SimpleDateFormat sdf = null;
        String mFormatStr = "";

        // As in getDateTime, the length of 19, 16 or 10 characters selects the pattern, and the
        // parsed Date is passed to getFormattedTime.
        if (datetime.length() == mFormatFull.length()) {
            Logger.v("devlog", datetime + "");
            sdf = new SimpleDateFormat(mFormatFull, Locale.getDefault());
        }
        if (datetime.length() == mFormat.length()) {
            sdf = new SimpleDateFormat(mFormat, Locale.getDefault());
        }
        if (datetime.length() == mFormat3.length()) {
            sdf = new SimpleDateFormat(mFormat3, Locale.getDefault());
        }
        try {
            Date mPushplishTime = sdf.parse(datetime);
            mFormatStr = getFormattedTime(mPushplishTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFormatStr;
    }

    public static String getFormattedDateNews(String time) {
        // Only an exact yyyy-MM-dd match is replaced; a value with a time part or an unpadded
        // month passes through unchanged. Today is tested before yesterday.
        if (TimeUtil.isToady(time)) {
            time = "今天";
        } else if (TimeUtil.isYesterday(time)) {
            time = "昨天";
        }

        return time;
    }

    /**
     * Compares strings, not instants: time must equal today's yyyy-MM-dd in the default zone
     * exactly. TextUtils.equals returns false for a null time instead of throwing.
     */
    public static boolean isToady(String time) {
        boolean isToday = false;
        try {
            Date date = new Date();
            Calendar calendarToday = new GregorianCalendar();
            calendarToday.setTime(date);
            date = calendarToday.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = formatter.format(date);
            isToday = TextUtils.equals(time, dateString);
        } catch (Exception e) {
            e.printStackTrace();
            isToday = false;
        }
        return isToday;
    }

    public static boolean isYesterday(String time) {
        boolean isYestoday = false;
        try {
            Date date = new Date();
            Calendar calendarYesterday = new GregorianCalendar();
            calendarYesterday.setTime(date);
            // Calendar.add rolls over month and year boundaries, so on the first of a month this
            // yields the previous month's last day.
            calendarYesterday.add(Calendar.DATE, -1);
            date = calendarYesterday.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = formatter.format(date);
            isYestoday = TextUtils.equals(time, dateString);
        } catch (Exception e) {
            e.printStackTrace();
            isYestoday = false;
        }
        return isYestoday;
    }

    public static boolean isTomorrow(String time) {
        boolean isTomorrow = false;
        try {
            Date date = new Date();
            Calendar calendarTomorrow = new GregorianCalendar();
            calendarTomorrow.setTime(date);
            // Same string comparison as isToady, one calendar day forward.
            calendarTomorrow.add(Calendar.DATE, +1);
            date = calendarTomorrow.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = formatter.format(date);
            isTomorrow = TextUtils.equals(time, dateString);
        } catch (Exception e) {
            e.printStackTrace();
            isTomorrow = false;
        }
        return isTomorrow;
    }

    public static String getFormattedTime(Date date) {
        String mFormatStr = null;
        // Buckets by raw elapsed time only; unlike getFormattedDate there is no 今天 or 昨天 label.
        Calendar nowCalendar = Calendar.getInstance();
        int mNowHourPublish = nowCalendar.get(Calendar.HOUR_OF_DAY);
        int mNowMinutePublish = nowCalendar.get(Calendar.MINUTE);
        int mNowTodayPublish = nowCalendar.get(Calendar.DAY_OF_MONTH);
        int mNowMonthPublish = nowCalendar.get(Calendar.MONTH) + 1;
        int mNowYearPublish = nowCalendar.get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
        int mPostMinutePublish = calendar.get(Calendar.MINUTE);
        int mPostTodayPublish = calendar.get(Calendar.DAY_OF_MONTH);
        int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
        int mPostYearPublish = calendar.get(Calendar.YEAR);

        long te = nowCalendar.getTime().getTime() - date.getTime();
        long t2e = nowCalendar.getTime().getTime() / (1000 * 60 * 60) - mNowHourPublish
                - (date.getTime() / (1000 * 60 * 60) - mPostHourPublish);
        Logger.v("devlog", te + "");
        // A future date or one less than a second old reads 刚刚.
        if ((te < 0) || (te / 1000 < 1)) {
            mFormatStr = "刚刚";
        } else if (te / 1000 < 60) {
            mFormatStr = (te / 1000) + "秒前";
        } else if (te / (1000 * 60) < 60) {
            mFormatStr = (te / (1000 * 60)) + "分钟前";
        } else if (te / (1000 * 60 * 60) < 24) {
            mFormatStr = (te / (1000 * 60 * 60)) + "小时前";
        } else if (mNowYearPublish == mPostYearPublish) {
            // Same year gives zero-padded MM-dd, e.g. month 3 day 7 gives 03-07.
            mFormatStr = formatInt(mPostMonthPublish) + "-" + formatInt(mPostTodayPublish);
        } else if (mNowYearPublish != mPostYearPublish) {
            mFormatStr = mPostYearPublish + "-" + formatInt(mPostMonthPublish) + "-" + formatInt(mPostTodayPublish);
        }
        return mFormatStr;
    }

    /**
     * 将服务器的时间 转化为 想要格式的 时间格式
     *
     * @param datetime
     * @return 今天 12:12 / 昨天 12:12 / 2012-12-12，解析失败时返回原字符串
     */
    public static String getToFormattedDateBBS(String datetime) {
        // A null input returns "".
        if (datetime == null) {
            return "";
        }
        String mFormatFull = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(mFormatFull);
        datetime = datetime.replaceAll("  +", " ");
        String mFormatStr = datetime;
        try {
            // Only the full 19-character pattern is tried; on failure the input with double spaces
            // collapsed is returned.
            Date mPushplishTime = sdf.parse(datetime);
            mFormatStr = getToFormattedDateBBS(mPushplishTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFormatStr;
    }

    /**
     * 将服务器的时间 转化为 想要格式的 时间格式
     *
     * @param date
     * @return 今天 12:12 / 昨天 12:12 / 2012-12-12
     */
    public static String getToFormattedDateBBS(Date date) {

        // Uses the t2e midnight-to-midnight hour count explained in getFormattedDate to tell
        // today, yesterday and older apart.
        Calendar nowCalendar = Calendar.getInstance();
        int mNowHourPublish = nowCalendar.get(Calendar.HOUR_OF_DAY);
        int mNowMinutePublish = nowCalendar.get(Calendar.MINUTE);
        int mNowTodayPublish = nowCalendar.get(Calendar.DAY_OF_MONTH);
        int mNowMonthPublish = nowCalendar.get(Calendar.MONTH) + 1;
        int mNowYearPublish = nowCalendar.get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
        int mPostMinutePublish = calendar.get(Calendar.MINUTE);
        int mPostTodayPublish = calendar.get(Calendar.DAY_OF_MONTH);
        int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
        int mPostYearPublish = calendar.get(Calendar.YEAR);

        long te = nowCalendar.getTime().getTime() - date.getTime();
        long t2e = nowCalendar.getTime().getTime() / (1000 * 60 * 60) - mNowHourPublish
                - (date.getTime() / (1000 * 60 * 60) - mPostHourPublish);

        String mFormatStr = "";

        // Today needs both t2e < 24 and matching year, month and day; a date on a later day gives
        // a negative t2e, fails the matching day, and falls to the date branch.
        if ((t2e < 24) && (mNowYearPublish == mPostYearPublish) && (mNowMonthPublish == mPostMonthPublish) && (mNowTodayPublish == mPostTodayPublish)) {
            mFormatStr = "今天" + " " + formatTimeWithZero(mPostHourPublish) + ":" + formatTimeWithZero(mPostMinutePublish);
        } else if ((t2e >= 24) && (t2e < 48)) {
            mFormatStr = "昨天" + " " + formatTimeWithZero(mPostHourPublish) + ":" + formatTimeWithZero(mPostMinutePublish);
        } else {
            // Anything else shows yyyy-MM-dd with padded month and day, unlike getToFormattedDate.
            mFormatStr = mPostYearPublish + "-" + formatTimeWithZero(mPostMonthPublish) + "-" + formatTimeWithZero(mPostTodayPublish);

        }
        return mFormatStr;
    }

    /**
     * 将服务器的时间 转化为 想要格式的 时间格式
     *
     * @param date
     * @return 今天 / 昨天 / 2012-12-12
     */
    public static String getToFormattedDate(Date date) {

        // Uses the same today and yesterday tests as the Date overload of getToFormattedDateBBS
        // but drops the time of day.
        Calendar nowCalendar = Calendar.getInstance();
        int mNowHourPublish = nowCalendar.get(Calendar.HOUR_OF_DAY);
        int mNowMinutePublish = nowCalendar.get(Calendar.MINUTE);
        int mNowTodayPublish = nowCalendar.get(Calendar.DAY_OF_MONTH);
        int mNowMonthPublish = nowCalendar.get(Calendar.MONTH) + 1;
        int mNowYearPublish = nowCalendar.get(Calendar.YEAR);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
        int mPostMinutePublish = calendar.get(Calendar.MINUTE);
        int mPostTodayPublish = calendar.get(Calendar.DAY_OF_MONTH);
        int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
        int mPostYearPublish = calendar.get(Calendar.YEAR);

        long te = nowCalendar.getTime().getTime() - date.getTime();
        long t2e = nowCalendar.getTime().getTime() / (1000 * 60 * 60) - mNowHourPublish
                - (date.getTime() / (1000 * 60 * 60) - mPostHourPublish);

        String mFormatStr = "";

        if ((t2e < 24) && (mNowYearPublish == mPostYearPublish) && (mNowMonthPublish == mPostMonthPublish) && (mNowTodayPublish == mPostTodayPublish)) {
            // The label keeps a trailing space, so callers receive 今天 followed by a space, not the
            // bare word.
            mFormatStr = "今天" + " ";
        } else if ((t2e >= 24) && (t2e < 48)) {
            mFormatStr = "昨天" + " ";
        } else {
            // Month and day are not padded here, so month 3 day 7 prints as 3-7 after the year.
            mFormatStr = mPostYearPublish + "-" + mPostMonthPublish + "-" + mPostTodayPublish;

        }
        return mFormatStr;
    }

    /**
     * @param datetime
     * @return 空字符串（参数为 null 时）或 null
     */
    public static String time2timeFormation(String datetime) {
        if (datetime == null) {
            return "";
        }
        String mFormatShort = "yyyy.MM.dd";
        SimpleDateFormat sdf = null;
        String mFormatStr = null;
        datetime = datetime.replaceAll("  +", " ");
        datetime = datetime.replaceAll("?", " ");
        sdf = new SimpleDateFormat(mFormatShort);
        return mFormatStr;
    }

    /**
     * 2013-03-12 13:11:00 to 2013-3-12
     *
     */
    public static String getDateTimeHuoDuo(String datetime) {
        datetime = datetime.replaceAll("  +", " ");
        datetime = datetime.replaceAll("?", " ");
        String mFormatFull = "yyyy-MM-dd HH:mm:ss";
        String mFormat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = null;
        String mFormatStr = "";
        // Pattern chosen by length (19 or 16 characters) before getToFormattedDateHuoDong builds
        // the y-M-d text.
        if (datetime.length() == mFormatFull.length()) {
            sdf = new SimpleDateFormat(mFormatFull, Locale.getDefault());
        }
        if (datetime.length() == mFormat.length()) {
            sdf = new SimpleDateFormat(mFormat, Locale.getDefault());
        }
        try {
            Date mPushplishTime = sdf.parse(datetime);
            mFormatStr = getToFormattedDateHuoDong(mPushplishTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mFormatStr;
    }

    /**
     * @param date
     * @return 年-月-日，月和日不补 0，如 2014-5-6
     */
    public static String getToFormattedDateHuoDong(Date date) {

        Calendar nowCalendar = Calendar.getInstance();
        int mNowHourPublish = nowCalendar.get(Calendar.HOUR_OF_DAY);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
        int mPostTodayPublish = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, hence the +1; a May date gives 5, and month and day are
        // printed without padding.
        int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
        int mPostYearPublish = calendar.get(Calendar.YEAR);

        long te = nowCalendar.getTime().getTime() - date.getTime();
        long t2e = nowCalendar.getTime().getTime() / (1000 * 60 * 60) - mNowHourPublish
                - (date.getTime() / (1000 * 60 * 60) - mPostHourPublish);

        return mPostYearPublish + "-" + mPostMonthPublish + "-" + mPostTodayPublish;
    }

    /**
     * Pads a single leading zero below 10: 7 gives 07, 12 gives 12. It is used for the hour,
     * minute, month and day fields in getToFormattedDateBBS.
     */
    private static String formatTimeWithZero(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return time + "";
        }
    }

    /**
     * The same padding in one expression, used by getFormattedDate and getFormattedTime.
     */
    private static String formatInt(int value) {
        return (value < 10 ? "0" : "") + value;

    }

    public static String getFormatDate(String date) {

        // Null or empty input is returned as is.
        if (date == null || date.equals("")) {
            return date;
        }

        String[] dateArr = date.split("/");

        // Fewer than three slash-separated parts returns the input unchanged; parts after the
        // third are ignored.
        if (dateArr == null || dateArr.length <= 2) {
            return date;
        }

        String monthStr = dateArr[1];
        String dayStr = dateArr[2];

        // Integer.parseInt throws NumberFormatException on non-numeric parts, which is not caught
        // here, unlike getFormatDateWithChineseCharacters.
        int month = Integer.parseInt(monthStr);
        int day = Integer.parseInt(dayStr);

        if (month < 10) {
            monthStr = "0" + monthStr;
        }

        if (day < 10) {
            dayStr = "0" + dayStr;
        }

        // Slashes become dashes, e.g. year/5/6 becomes year-05-06.
        return dateArr[0] + "-" + monthStr + "-" + dayStr;
    }

    public static String getFormatDateWithChineseCharacters(String date) {

        if (date == null || date.equals("")) {
            return date;
        }

        String[] dateArr = date.split("/");

        if (dateArr == null || dateArr.length <= 2) {
            return date;
        }

        String monthStr = dateArr[1];
        String dayStr = dateArr[2];

        // Padding is rebuilt from the parsed int, so month 5 gives 05; the output uses 年, 月 and 日,
        // and a non-numeric month or day returns the input.
        try {
            int month = Integer.parseInt(monthStr);
            int day = Integer.parseInt(dayStr);

            if (month < 10) {
                monthStr = "0" + month;
            }

            if (day < 10) {
                dayStr = "0" + day;
            }

            return dateArr[0] + "年" + monthStr + "月" + dayStr + "日";
        } catch (NumberFormatException e) {
            return date;
        }

    }

    /**
     * Parses yyyy-MM-dd to midnight in the default zone; on ParseException the method returns
     * null.
     */
    public static Date getFormateDate(String sdate) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            date = sdf.parse(sdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Reduces a Date to its year and unpadded month with Chinese units, e.g. month 05 becomes 5月;
     * any formatting exception returns "".
     */
    public static String getFormatDateWithChineseCharactersForYearMonth(Date date) {
        String dateStr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dateStr = sdf.format(date);
        } catch (Exception e) {

            return dateStr;
        }

        if (dateStr == null || dateStr.equals("")) {
            return dateStr;
        }

        String[] dateArr = dateStr.split("-");

        if (dateArr == null || dateArr.length <= 2) {
            return dateStr;
        }

        // replaceFirst removes only the first zero, so 05 becomes 5, while 10 is untouched because
        // it does not start with 0.
        if (dateArr[1].startsWith("0")) {
            dateArr[1] = dateArr[1].replaceFirst("0", "");
        }

        dateStr = dateArr[0] + "年" + dateArr[1] + "月";

        return dateStr;
    }

    public static long getDayTime() {
        return DAY_MILLS;
    }

    /**
     * Parses the yyyy-MM-dd target to local midnight and compares it with now. Example at 10:00:
     * tomorrow's midnight is 14h ahead, so day = 0 and 2 is returned; today's midnight was 10h
     * ago, so 1 is returned; yesterday or earlier returns -1.
     */
    public static long getDifferenceDate(String time) {
        Date endTimeDate = getFormateDate(time);
        long second = endTimeDate.getTime() - System.currentTimeMillis();
        // second holds milliseconds despite its name; dividing by 1000, 3600 and 24 truncates
        // toward zero into whole days.
        long day = (second / 1000) / (60 * 60) / 24;
        if (second > 0) {
            return 2 + day;
        } else if (-getDayTime() < second && second < 0) {
            return 1 + day;
        }
        return -1;
    }

    /**
     * 获取今天 0：0：0 时刻的Long型
     *
     * @return
     */
    public static long getToday() {
        // Midnight of the current day in the default zone, built from today's year, month and day.
        Calendar current = Calendar.getInstance();
        current.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return current.getTimeInMillis();
    }

    private static int getYear(Date today) {
        Calendar curnet = Calendar.getInstance();
        curnet.setTime(today);
        return curnet.get(Calendar.YEAR);

    }

    /**
     * Calendar.MONTH is zero-based, so May returns "4".
     */
    public static String getMonth() {

        Calendar c = Calendar.getInstance();
        return c.get(Calendar.MONTH) + "";
    }

    /**
     * 获取昨天 0： 0： 0 时刻的Long型
     *
     * @param today
     * @return
     */
    private static long getYesterToday(Date today) {
        // Today's midnight in the default zone minus a fixed 24 hours.
        Calendar current = Calendar.getInstance();
        current.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return current.getTimeInMillis() - DAY_MILLS;
    }

    /**
     * Returns the first element's update-time string, or "0" for an empty list.
     */
    public static String getFirstItemUpdateMills(List<? extends CachedModel> list) {
        if (CollectionsWrapper.isEmpty(list))
            return "0";
        else {
            return list.get(0).getUpdateTime();
        }
    }

    public static long getFirstItemUpdateMillsLong(List<? extends CachedModel> list) {
        if (CollectionsWrapper.isEmpty(list))
            return 0;
        else {

            long value = 0;
            try {
                // Any exception, including a null or non-numeric update time, leaves the value at
                // 0.
                value = Long.valueOf(list.get(0).getUpdateTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }
    }

    /**
     * An empty or non-numeric stamp counts as expired (true), so unreadable cache data gets
     * refreshed.
     */
    private static boolean isDeprecatedForTimeSpan(String timeMills, long timeSpan) {
        if (TextUtils.isEmpty(timeMills)) {
            return true;
        }
        try {
            Long mills = Long.valueOf(timeMills);
            return isDeprecatedForTimeSpan(mills, timeSpan);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    public static boolean isDeprecatedForTimeSpan(long timeMills, long timeSpan) {
        // Expired once the elapsed time reaches the span: a stamp from 1h ago with a 2h span gives
        // false, one from 2h ago gives true, and a future stamp gives a negative elapsed time and
        // false.
        if (System.currentTimeMillis() - timeMills >= timeSpan)
            return true;
        else
            return false;
    }

    public static boolean isDeprecatedFor2Hours(long timeMills) {
        return isDeprecatedForTimeSpan(timeMills, TWO_HOUR_MILLS);
    }

    public static boolean isDeprecated4Day(String timeMills) {
        return isDeprecatedForTimeSpan(timeMills, DAY_MILLS);
    }

    /**
     * An empty list counts as expired; only the first element's update time is consulted.
     */
    public static boolean isDeprecatedDay(List<? extends CachedModel> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            return isDeprecatedForTimeSpan(list.get(0).getUpdateTime(), DAY_MILLS);
        }
        return true;
    }

    public static boolean isDeprecatedDay(CachedModel model) {
        // A null model counts as expired.
        if (model != null) {
            return isDeprecatedForTimeSpan(model.getUpdateTime(), DAY_MILLS);
        }
        return true;
    }

    public static boolean isListDeprecated4News(List<? extends CachedModel> list) {

        if (!CollectionsWrapper.isEmpty(list)) {
            // Same first-item rule as isDeprecatedDay, with a two-hour window.
            return isDeprecatedForTimeSpan(list.get(0).getUpdateTime(), TWO_HOUR_MILLS);
        }
        return true;
    }

    public static boolean isListDeprecated(List<? extends CachedModel> list, long timeSpan) {

        // Same first-item rule with a caller-chosen span in milliseconds.
        if (!CollectionsWrapper.isEmpty(list)) {
            String mills = list.get(0).getUpdateTime();
            return isDeprecatedForTimeSpan(mills, timeSpan);
        }
        return true;
    }

    public static boolean isListDeprecatedFor5Min(List<? extends CachedModel> list) {

        if (!CollectionsWrapper.isEmpty(list)) {
            // Same first-item rule with a five-minute window.
            return isDeprecatedForTimeSpan(list.get(0).getUpdateTime(), FIVE_MINUTES_MILLS);
        }
        return true;
    }

    /**
     * Uses calendar months, not a fixed span: Calendar.add clamps the day, so a stamp on the 31st
     * plus one month lands on the last day of a shorter month.
     */
    public static boolean isDeprecated4Month(String timeMills) {
        if (TextUtils.isEmpty(timeMills)) {
            return true;
        }
        try {
            Long mills = Long.valueOf(timeMills);
            Calendar old = Calendar.getInstance();
            old.setTimeInMillis(mills);
            old.add(Calendar.MONTH, 1);

            Calendar curr = Calendar.getInstance();
            curr.setTimeInMillis(System.currentTimeMillis());

            // Fresh only while stamp plus one month is strictly later than now; equal instants
            // count as expired.
            if (old.compareTo(curr) == 1) {
                return false;
            }
        } catch (NumberFormatException e) {

        }
        // Empty or non-numeric stamps, and stamps more than a month old, all end here as expired.
        return true;
    }

    public static boolean isListDeprecated4Month(List<? extends CachedModel> list) {

        if (!CollectionsWrapper.isEmpty(list)) {
            String mills = list.get(0).getUpdateTime();
            return isDeprecated4Month(mills);
        }
        return true;
    }

    public static boolean isListDeprecated4Day(List<? extends CachedModel> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            String mills = list.get(0).getUpdateTime();
            return isDeprecated4Day(mills);
        }
        return true;
    }

    public static boolean isObjectDeprecated4Day(CachedModel cache) {
        // No null check here, unlike isDeprecatedDay(CachedModel), so cache must not be null.
        String mills = cache.getUpdateTime();
        return isDeprecated4Day(mills);
    }

    public static String lastWeekMills() {
        // Epoch millis of exactly seven days ago, returned as a decimal string, the same text form
        // the update-time checks parse.
        long lastWeek = System.currentTimeMillis() - WEEK_MILLS;
        return lastWeek + "";
    }

    public static String getDate() {
        // Current time in the full pattern, default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

    /**
     * 根据 时间 显示 刚刚 / xx分钟前 / xx小时前，更早的去掉秒
     *
     * @param datetime
     * @return
     */
    public static String getListviewHeaderDate(String datetime) {
        String postdate = "";
        try {
            // Trims before parsing; the trimmed text is also what the last branch cuts down.
            postdate = datetime.trim();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long postdatetime = sdf.parse(postdate).getTime();
            long now = System.currentTimeMillis();
            long tmp = now - postdatetime;

            Date date = new Date();
            getToday();
            getYesterToday(date);

            // A future post gives a negative tmp and so reads 刚刚.
            if (tmp / 1000 < 60) {
                postdate = "刚刚";
            } else if ((tmp / 1000) / 60 < 60) {
                postdate = ((tmp / 1000) / 60) + "分钟前";
            } else if (((tmp / 1000) / 60) / 60 < 60) {
                postdate = (((tmp / 1000) / 60) / 60) + "小时前";
            } else {
                // Older posts drop the last three characters (:ss) of the trimmed input, so
                // 12:24:29 becomes 12:24.
                postdate = postdate.substring(0, postdate.length() - 3);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input returns "".
            postdate = "";
        }
        return postdate;
    }

    /**
     * 当天的时间是否在指定的日期范围内
     *
     * @return
     */
    public static boolean isCurrTimeBetween420And428() {

        Calendar beginTime = Calendar.getInstance();
        // 2014.4.20 0:0:0 为开始
        beginTime.set(2014, 3, 20, 0, 0, 0);

        Calendar endTime = Calendar.getInstance();
        // 2014-4-28 23:59:59 为结束
        // 注意：日期月份从0开始记，如日期为 一月，实际月份设置为0，八月设置为7
        endTime.set(2014, 3, 28, 23, 59, 59);

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());

        // after and before make both bounds exclusive, so the exact begin and end instants return
        // false.
        return now.after(beginTime) && now.before(endTime);
    }

    /**
     * Logs each month and day of a fixed year through Logger.i. The calendar is lenient, so day 31
     * of a 30-day month logs as the first of the next month.
     */
    public static void test() {

        String mFormatFull = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat formatter = new SimpleDateFormat(mFormatFull, Locale.CHINA);
        Calendar testTime = Calendar.getInstance();
        for (int m = 0; m < 12; m++) {
            for (int d = 1; d <= 31; d++) {
                testTime.set(2014, m, d, 0, 0);
                Logger.i(TAG, formatter.format(testTime.getTime()) + "   ");
            }
        }

    }

    public static long getDateMills(String datetime) {
        // Null or empty input returns -1.
        if (TextUtils.isEmpty(datetime)) {
            return -1;
        }
        datetime = datetime.replaceAll("  +", " ");
        datetime = datetime.replaceAll("?", " ");
        String mFormatFull = "yyyy-MM-dd HH:mm:ss";
        String mFormat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = null;
        long millis = -1;
        // Pattern chosen by length: 19 characters for full, 16 without seconds.
        if (datetime.length() == mFormatFull.length()) {
            sdf = new SimpleDateFormat(mFormatFull, Locale.getDefault());
        }
        if (datetime.length() == mFormat.length()) {
            sdf = new SimpleDateFormat(mFormat, Locale.getDefault());
        }
        // Inside the try, a null sdf or a parse error leaves millis at -1.
        try {
            Date mPushplishTime = sdf.parse(datetime);
            millis = mPushplishTime.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static boolean isDeprecated1Day(CachedModel comment) {
        // A null model counts as expired; otherwise this uses the same one-day check as
        // isDeprecatedDay.
        if (comment == null)
            return true;
        return isDeprecatedForTimeSpan(comment.getUpdateTime(), DAY_MILLS);
    }

    public static String getWeekByDate(String strDate) {
        if (TextUtils.isEmpty(strDate)) {
            return "";
        }
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");// 创建一个日期实例
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition form reports failure through its return value instead of a
        // ParseException.
        Date date = dateFormat.parse(strDate, pos);// 将字符串值转换为日期对象，pos为从0开始
        // Reuses the formatter's own calendar, so the day of week is computed in the same zone the
        // date was parsed in.
        Calendar c = dateFormat.getCalendar();
        c.setTime(date);// 设置日期里面的值
        // EEEE gives the full weekday name in the default locale, e.g. 星期二 under a Chinese locale.
        String dateFormat2Str = new SimpleDateFormat("EEEE").format(c.getTime());// 获取星期几
        return dateFormat2Str;
    }


    public static long getYMDHMmillions(String date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");// 创建一个日期实例
        long millions = 0;
        try {
            // Expects slashes and a time, e.g. year/05/06 12:24; a ParseException leaves the
            // result at 0.
            Date parse = dateFormat.parse(date);
            millions = parse.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millions;
    }


    public static String getNextDay(int days) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");// 创建一个日期实例
        // Works on the formatter's calendar so that adding days and formatting share a zone;
        // negative days go back, and 0 gives today in yyyy/MM/dd.
        Calendar calendar = dateFormat.getCalendar();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, days);
        return dateFormat.format(calendar.getTime());
    }

    /**
     * 格式化 活动时间时间， 2014-05-06 12:24:29 => 2014-05-06 12:24，解析失败时返回原字符串
     *
     * @param datetime
     * @param needHours
     * @return
     */
    public static String formatPromotionsDate(String datetime, boolean needHours) {
        // Null or empty input returns "".
        if (TextUtils.isEmpty(datetime)) {
            return "";
        }
        // result keeps the caller's untouched string, so anything caught below returns it
        // unchanged, without the whitespace cleanup applied to temp.
        String result = datetime;
        String temp = datetime;
        temp = temp.replaceAll("  +", " ");
        temp = temp.replaceAll("?", " ");
        try {
            Date parse = sdf.parse(temp);
            // needHours keeps hours and minutes (yyyy-MM-dd HH:mm); otherwise only yyyy-MM-dd is
            // kept.
            if (needHours) {
                result = sdfResult.format(parse);
            } else {
                result = sdfResultSimple.format(parse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
