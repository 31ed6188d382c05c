/*
 * Reads and writes string, boolean and int settings in one private preferences file, which every
 * caller shares whatever Context it passes. Each write is committed synchronously, and each read
 * falls back to a fixed default when the key is missing.
 */
package com.melnodex.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存取(一个SharedPreferences文件)
 */
public class Sphelper {

	/** 文件名固定，与传入的是Activity还是Application无关 */
	private static final String FILE_NAME = "sphelper";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void save(Context context, String key, String value) {
		// commit blocks until the value is written, and its success result is ignored here and in
		// the other writes.
		getSp(context).edit().putString(key, value).commit();
	}

	public static void save(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static void save(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}

	/** 没有该项时返回"" */
	public static String getString(Context context, String key) {
		return getSp(context).getString(key, "");
	}

	/** 没有该项时返回0 */
	public static int getInteger(Context context, String key) {
		return getSp(context).getInt(key, 0);
	}

	/** 没有该项时返回false */
	public static boolean getBoolean(Context context, String key) {
		return getSp(context).getBoolean(key, false);
	}

	/** 清空全部配置(退出登录)，文件仍可继续写入 */
	public static void removeFile(Context context) {
		// clear removes every key in the file, not just the login ones.
		getSp(context).edit().clear().commit();
	}
}
