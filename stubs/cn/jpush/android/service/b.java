/*
 * Stand-in for the JPush SDK internal class cn.jpush.android.service.b (the downloader DownloadService starts).
 * The real SDK is not rebuilt: nothing is downloaded; the object only keeps what it is given, and no
 * result is treated as retryable.
 */
package cn.jpush.android.service;

import android.os.Bundle;

import cn.jpush.android.data.d;

class b {

	final DownloadService service;
	final d message;
	final Bundle bundle;
	final e callback;
	final int timeout;

	b(DownloadService service, d message, Bundle bundle, e callback, int timeout) {
		this.service = service;
		this.message = message;
		this.bundle = bundle;
		this.callback = callback;
		this.timeout = timeout;
	}

	static boolean a(int result) {
		return false;
	}
}
