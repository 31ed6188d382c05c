package com.melnodex.lib.utils;

import android.text.Editable;
import android.widget.EditText;

/**
 * 操作EditText 工具类
 *
 */
public class EditTextUtils {

	/**
	 * 获取EditText控件中的文本
	 *
	 * @param et
	 * @return
	 */
	public static String getText(EditText et) {
		// Returns an empty string, never null, when the view or its text is missing.
		String str = "";
		if (et != null) {
			Editable editable = et.getText();
			if (editable != null) {
				str = editable.toString();
			}
		}
		return str;
	}

	/**
	 * 让输入框获得焦点
	 * @param et
	 */
	public static void setFocusable(EditText et) {
		et.setFocusable(true);
		// Touch-mode focusability is needed, or requestFocus fails while in touch mode.
		et.setFocusableInTouchMode(true);
		et.requestFocus();
	}

	/**
	 * 赋值
	 * @param et
	 * @param text
	 */
	public static void setText(EditText et,String text){
		// Blank text leaves the current content unchanged instead of clearing it.
		if (et!=null&&!StringUtils.isBlank(text)){
			et.setText(text);
		}
	}
}
