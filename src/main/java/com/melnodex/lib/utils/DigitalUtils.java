/*
 * Formats amounts to two decimals. Locale.US symbols keep "." as the separator even on locales
 * that use a comma.
 */
package com.melnodex.lib.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 金额格式化工具类(两位小数，小数点固定为".", 结果可再用Double解析)
 */
public class DigitalUtils {

	public static String getDecimalFormat(double value) {
		// DecimalFormat rounds half-even by default, unlike getRoundDefStr.
		return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
	}

	/** 数字字符串格式化，空时为"0.00" */
	public static String getDecimalFormat(String value) {
		if (StringUtils.isBlank(value)) {
			return "0.00";
		}
		return getDecimalFormat(Double.parseDouble(value.trim()));
	}

	/** 四舍五入保留两位小数 */
	public static String getRoundDefStr(double value) {
		// Double.toString gives the shortest decimal form, so 2.675 rounds to 2.68 rather than
		// following the binary value down to 2.67.
		return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
