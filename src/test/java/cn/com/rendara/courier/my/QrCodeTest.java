/*
 * Checks the QR code screen reached from the "my" page. It must show the user number and an image
 * that ZXing decodes to UrlsConstant.TUIGUANG followed by the login phone number.
 */
package cn.com.rendara.courier.my;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.MainActivity;
import cn.com.rendara.courier.ui.activity.my.MyQRCodeActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My QR code, opened from the "my" page. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

	@Test
	public void showsAQrCodeOfTheShareAddress() throws Exception {
		AccountCalls.login("13800000001");
		MainActivity main = Screens.start(MainActivity.class);
		main.findViewById(R.id.act_main_imgbnt_my).performClick();
		Screens.idle();
		main.findViewById(R.id.frg_my_img_erweima).performClick();
		MyQRCodeActivity a = Screens.follow(main, MyQRCodeActivity.class);
		assertEquals("编号：U1001", Screens.text(a, R.id.act_my_qrcode_txt_info));
		// The image must be a BitmapDrawable. Its pixels are copied with a row stride of w into
		// one ARGB array.
		Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.act_my_qrcode_image)).getDrawable()).getBitmap();
		int w = qr.getWidth();
		int h = qr.getHeight();
		int[] pixels = new int[w * h];
		qr.getPixels(pixels, 0, w, 0, 0, w, h);
		// RGBLuminanceSource turns the pixels into gray levels, and HybridBinarizer turns those
		// into black and white for QRCodeReader. decode throws if no code is found, which fails
		// the test before the comparison.
		String address = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
		assertEquals(UrlsConstant.TUIGUANG + "13800000001", address);
	}
}
