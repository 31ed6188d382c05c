/*
 * Stand-in for the app-update service behind DxUtil.youMengUpdate (the code does not name the SDK).
 * There is no update channel here: every check answers "no newer version".
 */
package update;

import android.content.Context;

public class UpdateService {

	/** The name of a newer published version, or null when there is none. */
	public static String newerVersion(Context context) {
		return null;
	}
}
