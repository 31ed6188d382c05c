/*
 * Stand-in for the JPush SDK internal message class cn.jpush.android.data.d, as used by
 * cn.jpush.android.service.DownloadService. The real SDK is not rebuilt: the fields are plain storage,
 * and the kind tests are false here (the subclasses j and t answer a() and b()).
 */
package cn.jpush.android.data;

import java.io.Serializable;

public class d implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean M;
	public String c;
	public String A;
	public String B;
	public int P;
	public boolean N;
	public boolean L;

	public boolean a() {
		return false;
	}

	public boolean b() {
		return false;
	}

	public boolean c() {
		return false;
	}

	public boolean e() {
		return false;
	}
}
