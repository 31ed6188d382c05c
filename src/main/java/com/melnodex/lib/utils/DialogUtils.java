/*
 * Builds and shows AlertDialogs with one or two buttons as soon as they are called. Callers react
 * only through the listeners. showDialog is the two-button confirm dialog with no cancel listener.
 */
package com.melnodex.lib.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框工具类(context须为Activity)
 */
public class DialogUtils {

	/** 确认框：确定/取消，取消只关闭 */
	public static void showDialog(Context context, String title, String message,
			DialogInterface.OnClickListener okListener) {
		// With a null cancel listener, the Cancel button just dismisses the dialog.
		showConfirmDialogConfirmCancel(context, title, message, okListener, null);
	}

	/** 无标题确认框，按钮文字由调用者给出；cancelListener可为null */
	public static void showCustomDialog(Context context, String message, String okText, String cancelText,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		// No title here; both button texts come from the caller.
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener)
				.show();
	}

	/** 只有一个按钮的提示框 */
	public static void showConfirmDialogConfirm(Context context, String title, String message, String btnText,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(btnText, listener)
				.show();
	}

	/** 确定/取消两个按钮，各自的监听 */
	public static void showConfirmDialogConfirmCancel(Context context, String title, String message,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", okListener)
				.setNegativeButton("取消", cancelListener)
				.show();
	}
}
