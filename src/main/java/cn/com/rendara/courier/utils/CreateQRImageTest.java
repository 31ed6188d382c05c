/*
 * Renders text as a square black-and-white QR bitmap with ZXing. The two public methods differ
 * only in the quiet-zone margin they pass to create. create encodes the text into a BitMatrix and
 * copies each module into an ARGB pixel array.
 */
package cn.com.rendara.courier.utils;

import java.util.EnumMap;
import java.util.Map;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 生成二维码图片
 */
public class CreateQRImageTest {

	/**
	 * 生成size×size像素的二维码，四周留白；文字为空或生成失败时返回null
	 */
	public static Bitmap createQRImage(int size, String text) {
		return create(size, text, 1);
	}

	/**
	 * 同createQRImage，但不留白，用于小图标
	 */
	public static Bitmap createQRImage2(int size, String text) {
		return create(size, text, 0);
	}

	private static Bitmap create(int size, String text, int margin) {
		if (text == null || text.length() == 0 || size <= 0) {
			return null;
		}
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(
				EncodeHintType.class);
		// UTF-8 lets Chinese text be encoded. MARGIN is counted in modules, not pixels.
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		hints.put(EncodeHintType.MARGIN, margin);
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
					size, size, hints);
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
		// The writer can return a matrix larger than requested when the code needs more modules
		// than size pixels, so the bitmap takes its size from the matrix.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major index y*width+x matches setPixels with stride width.
				pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
