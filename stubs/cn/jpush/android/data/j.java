/*
 * Stand-in for the JPush SDK internal message class cn.jpush.android.data.j (a d that a() is true for,
 * as DownloadService casts it), as used by cn.jpush.android.service.DownloadService.
 * The real SDK is not rebuilt: the fields are plain storage.
 */
package cn.jpush.android.data;

public class j extends d {

	private static final long serialVersionUID = 1L;

	public String ah;
	public boolean aa_2;
	public String W;
	public String a_5;
	public String Y;
	public int Z;
	public boolean af;
	public boolean ag;

	@Override
	public boolean a() {
		return true;
	}
}
