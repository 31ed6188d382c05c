/*
 * Stand-in for the JPush SDK internal class cn.jpush.android.data.c, as used by
 * cn.jpush.android.service.DownloadService. The real SDK is not rebuilt: nothing is reported.
 */
package cn.jpush.android.data;

import android.content.Context;

public class c {

	public static void a(Context context, d message, String packageName, String tag) {
	}
}
