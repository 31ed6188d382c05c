/*
 * Lets an activity obtain a square image from the camera or the gallery. showPopWindow shows a
 * bottom popup: its take option starts the camera writing to a file, and its photo option starts
 * the gallery picker, each with its own request code. Those results go to getTakePhone or
 * getPhotoAlbum, which both start the crop intent; the crop result then goes to getPhotoCrop to
 * get the Bitmap. tempFile and filename carry state from the popup click to the later result, so
 * one instance must serve the whole sequence.
 */
package cn.com.rendara.courier.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.rendara.courier.ui.R;

import com.melnodex.lib.utils.FileUtils;

import java.io.File;
import java.util.Date;

/**
 * 拍照
 * 
 */
public class StartGetPhone {

	private Activity mActivity;
	/**
	 * Request codes passed to startActivityForResult; each result comes back to the activity with
	 * the same code.
	 */
	public static final int REQUESET_TAKE = 0xe1;
	public static final int REQUESET_PHOTO = 0xe2;
	public static final int REQUESET_PHOTO_CORP = 0xe3;
	private PopupWindow mTakePop;
	private File tempFile;

	/**
	 * Base name stored by showPopWindow; when it is null, the camera file gets a timestamp name
	 * from getDefPath.
	 */
	private String filename;
	public static final String PHONETYPE = "phonetype";

	public StartGetPhone(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * 获取当前时间文件名
	 */
	public String getDefPath() {
		// The current time in milliseconds becomes the file name, e.g. 1234567890123.jpg, inside
		// the directory from FileUtils.getPath.
		return FileUtils.getPath(mActivity) + new Date().getTime() + ".jpg";
	}

	/**
	 * 显示获图dialog
	 * 
	 * @param fileName
	 *            图片的名称
	 */
	public void showPopWindow(String fileName) {
		this.filename = fileName;
		View phoneDialog = LayoutInflater.from(mActivity).inflate(R.layout.pop_phone_dialog, null);
		// A full-width popup with content height, anchored to the bottom of the activity window.
		mTakePop = UIUtils.getPopupWindow(mActivity, phoneDialog, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mTakePop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

		TextView mTvTake = (TextView) phoneDialog.findViewById(R.id.pop_phone_dialog_take);
		TextView mTvPhoto = (TextView) phoneDialog.findViewById(R.id.pop_phone_dialog_photo);
		TextView mTvExit = (TextView) phoneDialog.findViewById(R.id.pop_phone_dialog_exit);
		mTvTake.setOnClickListener(mPopClick);
		mTvPhoto.setOnClickListener(mPopClick);
		mTvExit.setOnClickListener(mPopClick);
		// Hides the soft keyboard while the popup is shown.
		DxUtil.closeKeybord(mActivity);
	}

	/**
	 * 获取拍照图片
	 */
	public void getTakePhone(Intent intent) {
		// With EXTRA_OUTPUT set, the camera writes to tempFile, whether or not it returns an
		// intent. The image is read from tempFile, so the take-photo option must have run first.
		if (tempFile != null) {
			getCropPhoto(Uri.fromFile(tempFile));
		}
	}

	/**
	 * 获取选中图片
	 */
	public void getPhotoAlbum(Intent intent) {
		if (intent != null) {
			getCropPhoto(intent.getData());
		}
	}

	/**
	 * 获取裁切后的图片
	 */
	public Bitmap getPhotoCrop(Intent intent) {
		Bitmap bitmap = null;
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Because the crop request sets return-data, the cropped Bitmap arrives under
				// "data"; a missing intent or missing extras gives null.
				bitmap = (Bitmap) bundle.getParcelable("data");
			}
		}
		return bitmap;
	}

	/**
	 * 裁切图片
	 */
	public void getCropPhoto(Uri mUri) {
		if (mUri != null) {
			Intent intent = new Intent();
			// Requests a 1:1 crop scaled to 300 by 300 pixels, with the bitmap returned in the
			// result intent.
			intent.setAction("com.android.camera.action.CROP");
			intent.setDataAndType(mUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
			intent.putExtra("return-data", true);
			mActivity.startActivityForResult(intent, REQUESET_PHOTO_CORP);
		}
	}

	private OnClickListener mPopClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pop_phone_dialog_take: {// 拍照上传
				Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				if (filename != null) {
					// A name given to showPopWindow takes priority over the timestamp name; the
					// camera writes the photo to this path.
					tempFile = new File(FileUtils.getPath(mActivity) + filename + ".jpg");
				} else {
					tempFile = new File(getDefPath());
				}
				cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
				mActivity.startActivityForResult(cameraintent, REQUESET_TAKE);
				// Each option dismisses the popup after starting its activity, so the popup must
				// be shown again for another pick.
				mTakePop.dismiss();
				break;
			}
			case R.id.pop_phone_dialog_photo: {// 选择照片
				Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				mActivity.startActivityForResult(albumIntent, REQUESET_PHOTO);
				mTakePop.dismiss();
				break;
			}
			case R.id.pop_phone_dialog_exit: {// 退出
				mTakePop.dismiss();
				break;
			}
			}

		}
	};

}
