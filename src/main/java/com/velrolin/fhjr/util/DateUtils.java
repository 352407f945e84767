/*
 * Converts epoch-millisecond timestamps into display strings using the device's default Calendar.
 * One form joins year, month and day with 年, 月 and 日. The other builds a zero-padded "year-MM-dd
 * HH:mm:ss" string. Each public method wraps the long in a Date and hands it to a private
 * formatter, which reads the calendar fields and pads them through small helpers that each add
 * their own separator.
 */
package com.velrolin.fhjr.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	public static final long ONE_SEC = 1000;
	public static final long ONE_MIN = 60 * ONE_SEC;
	public static final long ONE_HOUR = 60 * ONE_MIN;
	public static final long ONE_DAY = 24 * ONE_HOUR;

	public static String getBlackGoldFormattedTime(long timeMillis) {
		return getBlackGoldFormattedDate(new Date(timeMillis));
	}

	private static String getBlackGoldFormattedDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int mPostTodayPublish = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, so January reads 0 and is shifted to 1.
		int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
		int mPostYearPublish = calendar.get(Calendar.YEAR);
		// No padding is applied here: month 3, day 5 appear as 3月5日, not 03月05日.
		String mFormatStr = mPostYearPublish+"年"+mPostMonthPublish+"月"+mPostTodayPublish+"日";
		return mFormatStr;
	}

	public static String getFormattedTime(long timeMillis) {
		return getFormattedDate(new Date(timeMillis));
	}

	private static String getFormattedDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int mPostHourPublish = calendar.get(Calendar.HOUR_OF_DAY);
		int mPostMinutePublish = calendar.get(Calendar.MINUTE);
		int mPostSecondPublish = calendar.get(Calendar.SECOND);
		int mPostTodayPublish = calendar.get(Calendar.DAY_OF_MONTH);
		int mPostMonthPublish = calendar.get(Calendar.MONTH) + 1;
		int mPostYearPublish = calendar.get(Calendar.YEAR);
		// The year is appended unpadded and each later field brings its own separator: month 3,
		// day 5, hour 9, minute 7, second 30 append "-03-05 09:07:30".
		String mFormatStr = mPostYearPublish + formatInt1(mPostMonthPublish)
				+ formatInt1(mPostTodayPublish) + formatInt3(mPostHourPublish)
				+ formatInt2(mPostMinutePublish)
				+ formatInt2(mPostSecondPublish);
		return mFormatStr;
	}

	/**
	 * Only values below 10 get a leading zero, so the two-digit width holds for 0 to 99.
	 */
	private static String formatInt1(int value) {
		return (value < 10 ? "-0" : "-") + value;
	}

	private static String formatInt2(int value) {
		return (value < 10 ? ":0" : ":") + value;
	}

	private static String formatInt3(int value) {
		return (value < 10 ? " 0" : " ") + value;
	}
}
