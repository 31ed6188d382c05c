/*
 * Shows the user's number and a QR code sized to the screen width. The code encodes
 * UrlsConstant.TUIGUANG followed by the stored account name. Everything happens once in init, and
 * the screen handles no clicks.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.CreateQRImageTest;

import com.melnodex.lib.utils.Sphelper;
import com.melnodex.lib.utils.SystemInfoUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 
 * @功能描述: 我的二维码
 */
public class MyQRCodeActivity extends BaseActivity {
	@ViewInject(R.id.act_my_qrcode_image)
	private ImageView imageView;// 二维码

	@ViewInject(R.id.act_my_qrcode_txt_info)
	private TextView txtInfo;// 编号

	@Override
	public int setMyContentView() {
		return R.layout.act_my_qrcode;
	}

	@Override
	public void init() {
		initDxBarTheme1("我的二维码", R.drawable.nav_return, 0);
		String userno = CommonUtils.getUserNo(this);
		txtInfo.setText("编号：" + userno);
		int width = SystemInfoUtil.getWidth(this);
		width = width * 2 / 2;
		String shareurl = UrlsConstant.TUIGUANG + Sphelper.getString(this, "account");
		// If the generator returns null, the image view keeps whatever the layout gives it.
		Bitmap bm = CreateQRImageTest.createQRImage(width, shareurl);
		if (bm != null) {
			imageView.setImageBitmap(bm);
		}
	}

	@Override
	public void setViewOnClickListen(View view) {
	}

}
