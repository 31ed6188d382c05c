/*
 * Static helpers for hiding the soft keyboard, emptiness checks, two-decimal rounding,
 * Bitmap-to-Base64 encoding, point-change labels and an update toast. Several delegate to library
 * utilities; the update check decides its toast from what UpdateService.newerVersion returns.
 */
package cn.com.rendara.courier.utils;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melnodex.lib.utils.DigitalUtils;
import com.melnodex.lib.utils.ObjectUtils;
import com.melnodex.lib.utils.ToastUtils;

import update.UpdateService;

/**
 * 常用工具
 */
public class DxUtil {

	/**
	 * 关闭软键盘
	 */
	public static void closeKeybord(Activity activity) {
		View view = activity.getCurrentFocus();
		// When nothing has focus, the decor view still supplies a window token for the hide call.
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * null或长度为0的文字为空
	 */
	public static boolean isEmpty(Object obj) {
		return ObjectUtils.isEmpty(obj);
	}

	/**
	 * 四舍五入保留两位小数，结果可再用new Double解析，空值为"0.00"
	 */
	public static String getRoundDefStr2(String value) {
		if (isEmpty(value)) {
			return "0.00";
		}
		// Parsing the trimmed string as BigDecimal avoids binary error, so "2.345" gives "2.35";
		// non-numeric text throws NumberFormatException.
		return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString();
	}

	public static String getRoundDefStr2(double value) {
		return DigitalUtils.getRoundDefStr(value);
	}

	/**
	 * 图片转为Base64文字(JPEG)
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG keeps no alpha, so transparent areas are not preserved.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		// Base64.DEFAULT inserts line breaks into long output.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 积分变更类型(1,充积分,2,减积分)
	 */
	public static String getIntegralType(int paytype) {
		switch (paytype) {
		case 1:
			return "充积分";
		case 2:
			return "减积分";
		default:
			// Any other code gives an empty label.
			return "";
		}
	}

	/**
	 * 检查版本更新, type 1 为手动检查(无新版本时也提示)
	 */
	public static void youMengUpdate(Context context, int type) {
		String version = UpdateService.newerVersion(context);
		// A null result counts as "no newer version"; only type 1 then shows the up-to-date toast.
		if (version != null) {
			ToastUtils.show(context, "发现新版本 " + version);
		} else if (type == 1) {
			ToastUtils.show(context, "当前已是最新版本");
		}
	}
}
