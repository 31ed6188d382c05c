/*
 * Joins the app file directory with the avatar file name stored under "headUrl", giving null when
 * the stored name is empty.
 */
package cn.com.rendara.courier.utils;

import android.content.Context;

import com.melnodex.lib.utils.FileUtils;
import com.melnodex.lib.utils.Sphelper;

/**
 * 本地头像
 */
public class LoadHeadUtils {

	/**
	 * 头像文件的本地路径(MyInfoActivity保存的文件名"headUrl"放在FileUtils.getPath下)，未保存过时为null
	 */
	public static String getHeadURL(Context context) {
		String name = Sphelper.getString(context, "headUrl");
		if ("".equals(name)) {
			return null;
		}
		return FileUtils.getPath(context) + name;
	}
}
