/*
 * Stand-in for the JPush SDK internal class cn.jpush.android.service.g (DownloadService's error handler).
 * The real SDK is not rebuilt: the handler keeps the service and context and handles no message.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;

class g extends Handler {

	final DownloadService service;
	final Context context;

	g(DownloadService service, Context context) {
		this.service = service;
		this.context = context;
	}
}
