package com.melnodex.lib.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Delivers a bitmap together with the ImageView meant to show it.
 */
public interface ImgCallBack {
	/**
	 * 图片回调
	 * @param img
	 *  需要显示的图片控件
	 * @param bitmap
	 *  回传相关图片
	 */
	public void resultImgCall(ImageView img, Bitmap bitmap);
}
