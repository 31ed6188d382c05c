/*
 * Stand-in for the JPush SDK internal class cn.jpush.android.helpers.b, as used by
 * cn.jpush.android.service.DownloadService. The real SDK is not rebuilt: no package is checked,
 * so the answer is false.
 */
package cn.jpush.android.helpers;

import android.content.Context;

public class b {

	public static boolean a(String name, int version, Context context) {
		return false;
	}
}
