/*
 * Null-aware checks: emptiness means null or zero-length text, and equality treats two nulls as
 * equal.
 */
package com.melnodex.lib.utils;

/**
 * 对象工具类
 */
public class ObjectUtils {

	/** null或空字符串 */
	public static boolean isEmpty(Object obj) {
		// Only text can be empty here, so an empty list or array counts as not empty.
		return obj == null || (obj instanceof CharSequence && ((CharSequence) obj).length() == 0);
	}

	public static boolean isNotEmpty(Object obj) {
		return !isEmpty(obj);
	}

	/** 两个对象是否相等，可为null */
	public static boolean isEquals(Object actual, Object expected) {
		return actual == expected || (actual != null && actual.equals(expected));
	}
}
