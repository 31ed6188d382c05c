/*
 * Null-safe text checks: empty means null or no characters, and blank also accepts only
 * whitespace.
 */
package com.melnodex.lib.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

	/** null或长度为0 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence str) {
		return !isEmpty(str);
	}

	/** null或只含空白字符 */
	public static boolean isBlank(String str) {
		// trim drops leading and trailing characters up to U+0020, so "  " counts as blank.
		return str == null || str.trim().length() == 0;
	}
}
