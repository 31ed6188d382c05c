/*
 * Reports whether a service whose class name equals the given name appears among the running
 * services the ActivityManager returns, logging the name it matched.
 */
package com.melnodex.lib.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;

public class AndroidServiceUtils {

	public static boolean isServiceRun(Context context,String ServiceName) {
		boolean isRun = false;
		ActivityManager activityManager=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 100 running services are fetched, so a matching service beyond that count makes
		// the method return false.
		ArrayList<ActivityManager.RunningServiceInfo> servicesList=(ArrayList<ActivityManager.RunningServiceInfo>) activityManager.getRunningServices(100);
		for (int i = 0; i < servicesList.size(); i++) {
			if (servicesList.get(i).service.getClassName().equals(ServiceName)){
				isRun = true;
				Logger.e("Utils",servicesList.get(i).service.getClassName());
				break;
			}
		}
		return isRun;
	}
}
