/*
 * Stand-in for the JPush SDK internal class cn.jpush.android.service.f (DownloadService's message handler).
 * The real SDK is not rebuilt: the handler handles no message.
 */
package cn.jpush.android.service;

import android.os.Handler;

class f extends Handler {

	f(DownloadService service) {
	}
}
