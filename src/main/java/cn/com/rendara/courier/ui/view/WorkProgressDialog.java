/*
 * Provides a non-cancelable loading dialog with a fixed style and layout. Each createDialog call
 * replaces the shared static instance, and gaining focus centres the window of that latest
 * instance, which may not be the dialog that received the event.
 */
package cn.com.rendara.courier.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import cn.com.rendara.courier.ui.R;

/**
 * 加载提示框
 */
public class WorkProgressDialog extends Dialog {

	public WorkProgressDialog(Context context) {
		super(context);
	}

	public WorkProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	private static WorkProgressDialog customProgressDialog = null;

	public static WorkProgressDialog createDialog(Context context) {
		customProgressDialog = new WorkProgressDialog(context,
				R.style.CustomDialog);
		customProgressDialog.setCancelable(false);
		return customProgressDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_progress);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// A dialog built straight from a constructor before any createDialog call finds no shared
		// instance and leaves the gravity unchanged.
		if (customProgressDialog == null) {
			return;
		}
		if (hasFocus) {
			customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		}
	}

}
