/*
 * Stand-in for the JPush SDK internal class cn.jpush.android.service.g (DownloadService's error handler).
 * The real SDK is not rebuilt: the handler handles no message.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;

class g extends Handler {

	g(DownloadService service, Context context) {
	}
}
