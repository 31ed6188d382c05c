/*
 * Reads the screen width in pixels and this app's version name from the package manager.
 */
package com.melnodex.lib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 系统/应用信息
 */
public class SystemInfoUtil {

	/** 屏幕宽度(px) */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 应用版本名，取不到时返回"" */
	public static String getAppVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// A missing version name gives "" just like a failed lookup, so callers never get
			// null.
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
