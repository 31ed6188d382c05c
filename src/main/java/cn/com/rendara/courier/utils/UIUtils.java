/*
 * Builds popup windows and a bottom-anchored dialog that share one setup: a given or wrap-content
 * size, focus, dismissal by outside touches, a translucent black background and a popup animation.
 * showPopupWindow shows the popup centred over the activity at once and can dim the activity until
 * the popup is dismissed. The getPopupWindow overloads only configure and return, so the caller
 * must show the popup. showCustomDialog builds, sizes, anchors and shows a dialog in one call.
 */
package cn.com.rendara.courier.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import cn.com.rendara.courier.ui.R;

public class UIUtils {
	
	@SuppressWarnings("deprecation")
	public static PopupWindow showPopupWindow(final Activity mContext,View view,boolean isBgDark) {
        PopupWindow pw = new PopupWindow(view);
        pw.setWidth(LayoutParams.WRAP_CONTENT);
        pw.setHeight(LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        // ARGB colour with alpha 0x88, about 53% opaque black.
        ColorDrawable dw = new ColorDrawable(0x88000000);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.PopupAnimation);
        pw.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        if(isBgDark) {
        	LayoutParams lp = mContext.getWindow().getAttributes();
            // The whole activity window becomes 70% opaque while the popup is up.
            lp.alpha = .7f;
            mContext.getWindow().setAttributes(lp);
        	pw.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					// Restores full opacity rather than any alpha the window had before.
					LayoutParams lp = mContext.getWindow().getAttributes();
		            lp.alpha = 1f;
		            mContext.getWindow().setAttributes(lp);
				}
			});
        }
        return pw;
    }
	
	@SuppressWarnings("deprecation")
	public static PopupWindow getPopupWindow(View view) {
		// Delegates with wrap-content for both width and height.
		return getPopupWindow(view, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	}
	
	@SuppressWarnings("deprecation")
	public static PopupWindow getPopupWindow(View view,int width,int height) {
        PopupWindow pw = new PopupWindow(view);
        pw.setWidth(width);
        pw.setHeight(height);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x88000000);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.PopupAnimation);
        return pw;
    }
	
	public static PopupWindow getPopupWindow(final Activity context,View view) {
		return getPopupWindow(context, view, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	}
	
	@SuppressWarnings("deprecation")
	public static PopupWindow getPopupWindow(final Activity context,View view,int width,int height) {
        PopupWindow pw = new PopupWindow(view);
        pw.setWidth(width);
        pw.setHeight(height);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        // Alpha 0x66, about 40% opaque, is lighter than the 0x88 used by the other builders.
        ColorDrawable dw = new ColorDrawable(0x66000000);
        pw.setBackgroundDrawable(dw);
        pw.setAnimationStyle(R.style.PopupAnimation);
        return pw;
    }
	
	public static Dialog showCustomDialog(Context context,View view,int width,int height) {
		final Dialog mDialog = new Dialog(context, R.style.dialogWindowAnim);
        
        mDialog.setContentView(view);
        // The back key cannot close this dialog, so the caller must dismiss it through the
        // returned Dialog.
        mDialog.setCancelable(false);
        
        Window mDialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = mDialogWindow.getAttributes();
        
        params.x = 0;//窗口位于屏幕的水平方向中点
        params.y = 0;//窗口位于屏幕的垂直方向底部
        params.width = width;//窗口宽度
        params.height = height;//窗口高度
        
        params.gravity = Gravity.BOTTOM;//窗口显示在屏幕底部
        params.windowAnimations = R.style.dialogWindowAnim2;//窗口的动画
        
        // Zero padding lets the content fill the requested width and height up to the window
        // edges.
        mDialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // The edited attributes take effect only once written back here.
        mDialogWindow.setAttributes(params);
        
        mDialog.show();
        
        return mDialog;
	}
}
