/*
 * Stand-in for the JPush SDK internal class cn.jpush.android.service.b (the downloader DownloadService starts).
 * The real SDK is not rebuilt: nothing is downloaded, nothing given is kept, and no result is treated
 * as retryable.
 */
package cn.jpush.android.service;

import android.os.Bundle;

import cn.jpush.android.data.d;

class b {

	b(DownloadService service, d message, Bundle bundle, e callback, int timeout) {
	}

	static boolean a(int result) {
		return false;
	}
}
