/*
 * Checks for an 11-digit mobile number that starts with 1 and has 3 to 9 as its second digit; null
 * gives false.
 */
package cn.com.rendara.courier.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtils {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 是否为11位手机号(1开头，第二位3-9)
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}
}
