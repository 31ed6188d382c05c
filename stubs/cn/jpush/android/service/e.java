/*
 * Stand-in for the JPush SDK internal class cn.jpush.android.service.e (the download callback DownloadService
 * hands to b). The real SDK is not rebuilt: nothing calls it back, so it keeps nothing.
 */
package cn.jpush.android.service;

class e {

	e(DownloadService service, boolean silent, int notifyId) {
	}
}
