/*
 * Stand-in for the JPush SDK class cn.jpush.android.service.ServiceInterface, as used by DownloadService.
 * The real SDK (its push service) is not rebuilt: the message is not handed on anywhere.
 */
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.data.d;

public class ServiceInterface {

	public static void a(Context context, d message) {
	}
}
