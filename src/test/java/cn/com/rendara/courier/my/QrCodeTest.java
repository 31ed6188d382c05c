package cn.com.rendara.courier.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.my.MyQRCodeActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: my QR code. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

	@Test
	public void showsAQrCodeOfTheShareAddress() throws Exception {
		AccountCalls.login("13800000001");
		MyQRCodeActivity a = Screens.start(MyQRCodeActivity.class);
		assertEquals("编号：U1001", Screens.text(a, R.id.act_my_qrcode_txt_info));
		Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.act_my_qrcode_image)).getDrawable()).getBitmap();
		int w = qr.getWidth();
		int h = qr.getHeight();
		int[] pixels = new int[w * h];
		qr.getPixels(pixels, 0, w, 0, 0, w, h);
		String address = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
		assertEquals(UrlsConstant.TUIGUANG + "13800000001", address);
		// the address is a page the server serves, naming the account that shares it
		InputStream in = new URL(address).openStream();
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		assertTrue(page.contains("13800000001"));
	}
}
