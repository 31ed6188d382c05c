/*
 * Draws the image as a circle that fills the largest square fitting inside the padding, scaled so
 * the bitmap covers the square and centered on it. onDraw gets a bitmap from getBitmap, builds a
 * matrix for the center crop, and paints the circle with a bitmap shader. ImageView's own drawing
 * and scale type play no part, since this onDraw does not call super.onDraw.
 */
package cn.com.rendara.courier.ui.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片(头像)：图片按中心裁剪铺满，画成视图内最大的圆
 */
public class RoundImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Bitmap bitmap = getBitmap(getDrawable());
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		// With no image or no room left after padding, nothing is drawn at all.
		if (bitmap == null || width <= 0 || height <= 0) {
			return;
		}
		float size = Math.min(width, height);
		// The larger ratio makes the bitmap cover the square: a 200x100 bitmap in an 80 px square
		// gets max(0.4, 0.8) = 0.8 and becomes 160x80.
		float scale = Math.max(size / bitmap.getWidth(), size / bitmap.getHeight());
		float left = getPaddingLeft() + (width - size) / 2;
		float top = getPaddingTop() + (height - size) / 2;
		mMatrix.setScale(scale, scale);
		// Shifts the scaled bitmap so its center meets the square's center; in that example x
		// moves by (80 − 160) / 2 = −40, cropping both sides equally.
		mMatrix.postTranslate(left + (size - bitmap.getWidth() * scale) / 2,
				top + (size - bitmap.getHeight() * scale) / 2);
		// CLAMP repeats edge pixels, but the covering scale means the circle never reaches past
		// the bitmap.
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		canvas.drawCircle(left + size / 2, top + size / 2, size / 2, mPaint);
	}

	private Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Other drawables are rendered into a new bitmap on every draw, at their intrinsic size or
		// at the view size when they report none.
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		if (w <= 0 || h <= 0) {
			w = getWidth();
			h = getHeight();
		}
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}
}
