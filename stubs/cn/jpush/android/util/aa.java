/*
 * Stand-in for the JPush SDK internal log class cn.jpush.android.util.aa, as used by
 * cn.jpush.android.service.DownloadService. The real SDK is not rebuilt: these log nothing.
 */
package cn.jpush.android.util;

public class aa {

	public static void a() {
	}

	public static void b() {
	}

	public static void d() {
	}

	public static void e() {
	}

	public static void h() {
	}
}
