/*
 * Stand-in for the JPush SDK internal message class cn.jpush.android.data.t (a d that b() is true for,
 * as DownloadService casts it), as used by cn.jpush.android.service.DownloadService.
 * The real SDK is not rebuilt: the field is plain storage.
 */
package cn.jpush.android.data;

public class t extends d {

	private static final long serialVersionUID = 1L;

	public String aa_2;

	@Override
	public boolean b() {
		return true;
	}
}
