/*
 * Stand-in for the JPush SDK internal resource class cn.jpush.android.b, as used by
 * cn.jpush.android.service.DownloadService. The real SDK is not rebuilt: the icon id stays 0 until set.
 */
package cn.jpush.android;

public class b {

	public static int b;
}
