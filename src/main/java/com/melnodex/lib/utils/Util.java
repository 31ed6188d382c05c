/*
 * Screen helpers: converts dp to pixels with the display density and returns the default display.
 */
package com.melnodex.lib.utils;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕相关工具
 */
public class Util {

	/** dp转px */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 默认屏幕 */
	public static Display getDisplay(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}
}
