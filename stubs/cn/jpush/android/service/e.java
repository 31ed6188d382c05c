/*
 * Stand-in for the JPush SDK internal class cn.jpush.android.service.e (the download callback DownloadService
 * hands to b). The real SDK is not rebuilt: it only keeps what it is given.
 */
package cn.jpush.android.service;

class e {

	final DownloadService service;
	final boolean silent;
	final int notifyId;

	e(DownloadService service, boolean silent, int notifyId) {
		this.service = service;
		this.silent = silent;
		this.notifyId = notifyId;
	}
}
