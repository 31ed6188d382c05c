/*
 * Stand-in for the JPush SDK internal class cn.jpush.android.api.m_2, as used by
 * cn.jpush.android.service.DownloadService. The real SDK (its push service) is not rebuilt:
 * no notification is built and no resource is looked up.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.jpush.android.data.d;

public class m_2 {

	/** Notification id for a message: the stand-in answers the id it is given. */
	public static int a(d message, int id) {
		return id;
	}

	/** Builds no notification (the caller checks for null). */
	public static Notification a(Context context, int id, Intent intent, d message, boolean startActivity, boolean installIntent) {
		return null;
	}

	/** Resource ids by name: none are looked up, so the map is empty. */
	public static HashMap<String, Integer> a(String type, String[] names) {
		return new HashMap<String, Integer>();
	}
}
