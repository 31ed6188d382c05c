// A small stand-in for xUtils 2's BitmapUtils: loads an image from a URL or a local file on a
// worker thread and shows it in an ImageView. It keeps no cache.
package com.lidroid.xutils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

public class BitmapUtils {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	public BitmapUtils(Context context) {
	}

	/**
	 * The url is remembered in the view's tag, so a recycled list row shows only the image it
	 * asked for last.
	 */
	public void display(final ImageView container, final String uri) {
		container.setTag(uri);
		if (uri == null || uri.length() == 0)
			return;
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				if (bitmap == null)
					return;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (uri.equals(container.getTag()))
							container.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private static Bitmap load(String uri) {
		if (!uri.startsWith("http://") && !uri.startsWith("https://"))
			return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring(7) : uri);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			if (conn.getResponseCode() >= 300)
				return null;
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			Log.w("BitmapUtils", "load " + uri, e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
