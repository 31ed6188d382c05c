/*
 * Stand-in for the JPush SDK class cn.jpush.android.service.PushReceiver, as used by DownloadService.
 * The real SDK (its push service) is not rebuilt: the receiver ignores what it receives.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
