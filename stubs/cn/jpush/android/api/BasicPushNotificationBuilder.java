/*
 * Stand-in for the JPush SDK class cn.jpush.android.api.BasicPushNotificationBuilder.
 * The real SDK is not rebuilt: no notification is built; this only holds the settings the app sets.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

	public int statusBarDrawable;
	public int notificationFlags;

	public BasicPushNotificationBuilder(Context context) {
	}
}
