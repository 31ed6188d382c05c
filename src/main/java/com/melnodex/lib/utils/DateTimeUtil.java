/*
 * Formats dates with a new SimpleDateFormat on each call, giving "" for null input. The Long
 * overload uses the fixed pattern and the device's default time zone.
 */
package com.melnodex.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具类
 */
public class DateTimeUtil {

	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** date为null时返回"" */
	public static String toDateTimeString(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// An invalid pattern throws IllegalArgumentException.
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 毫秒数按yyyy-MM-dd HH:mm:ss格式化，null时返回"" */
	public static String toDateTimeString(Long millis) {
		if (millis == null) {
			return "";
		}
		return toDateTimeString(new Date(millis), DEFAULT_PATTERN);
	}
}
