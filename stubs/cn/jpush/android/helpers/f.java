/*
 * Stand-in for the JPush SDK internal class cn.jpush.android.helpers.f, as used by
 * cn.jpush.android.service.DownloadService. The real SDK is not rebuilt: nothing is reported.
 */
package cn.jpush.android.helpers;

import android.content.Context;

public class f {

	public static void a(String messageId, int code, String extra, Context context) {
	}
}
