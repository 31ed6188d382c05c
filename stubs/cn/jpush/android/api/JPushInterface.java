/*
 * Stand-in for the JPush SDK class cn.jpush.android.api.JPushInterface.
 * The real SDK is not rebuilt: there is no push connection. Notification builders are accepted and ignored, and
 * stopPush/resumePush record the push state in the SharedPreferences file "jpush", boolean key "push_stopped".
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
	}

	public static void stopPush(Context context) {
		setStopped(context, true);
	}

	public static void resumePush(Context context) {
		setStopped(context, false);
	}

	private static void setStopped(Context context, boolean stopped) {
		context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit()
				.putBoolean("push_stopped", stopped).commit();
	}
}
