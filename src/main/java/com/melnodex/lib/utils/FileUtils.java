/*
 * Returns the app's external files directory, or the internal one as a fallback, as a path ending
 * in "/".
 */
package com.melnodex.lib.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

	/**
	 * 应用存放图片等文件的目录(不存在则创建)，以"/"结尾，调用者直接拼文件名
	 */
	public static String getPath(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			// 外部存储不可用时用内部目录
			dir = context.getFilesDir();
		}
		// The directory may already exist; mkdirs' result is not checked.
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
