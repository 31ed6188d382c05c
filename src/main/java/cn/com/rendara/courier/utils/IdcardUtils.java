/*
 * Validates an 18-character ID number in three steps: the pattern, the birth date in characters 7
 * to 14, and a check character from a weighted sum. Each step returns false at once on failure.
 */
package cn.com.rendara.courier.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;

/**
 * 18位身份证号码校验
 */
public class IdcardUtils {

	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7,
			9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7',
			'6', '5', '4', '3', '2' };

	/**
	 * 校验格式(17位数字+数字或X)、出生日期(1900年起，不晚于今天)和校验码
	 */
	public static boolean IDCardValidate(Context context, String idcard) {
		if (idcard == null || !idcard.matches("^\\d{17}[\\dXx]$")) {
			return false;
		}
		String birth = idcard.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects a date such as 20230230 instead of rolling it over into
		// March.
		format.setLenient(false);
		try {
			Date date = format.parse(birth);
			if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) {
				return false;
			}
		} catch (ParseException e) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
		}
		// Each of the first 17 digits times its weight, summed and taken mod 11, indexes
		// CHECK_CODES; a remainder of 2 requires X, and lowercase x passes through toUpperCase.
		return CHECK_CODES[sum % 11] == Character.toUpperCase(idcard.charAt(17));
	}
}
