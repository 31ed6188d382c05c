/*
 * Stand-in for the JPush SDK internal class cn.jpush.android.util.a, as used by
 * cn.jpush.android.service.DownloadService. The real SDK is not rebuilt: nothing is opened or installed,
 * and the intent asked for is a plain empty Intent.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.data.d;

public class a {

	public static Intent a(Context context, d message, boolean flag) {
		return new Intent();
	}

	public static void a(Context context, d message) {
	}

	public static void e(Context context, String path) {
	}
}
