/*
 * Shows one image under the title 小票. The address comes from the imageurl extra and is loaded into
 * the view by BaseActivity's bitmapUtils.
 */
package cn.com.rendara.courier.ui.activity.order;

import android.view.View;
import android.widget.ImageView;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.ui.R;

import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Shows the receipt photo of an order. Extra "imageurl": the order's gsurl.
 */
public class ShowImageActivity extends BaseActivity {

	@ViewInject(R.id.act_show_image_iv_piao)
	private ImageView ivPiao;

	@Override
	public int setMyContentView() {
		return R.layout.act_show_image;
	}

	@Override
	public void init() {
		initDxBarTheme1("小票", R.drawable.nav_return);
		// The extra is passed as it is; nothing here checks for a missing value.
		bitmapUtils.display(ivPiao, getIntent().getStringExtra("imageurl"));
	}

	@Override
	public void setViewOnClickListen(View fatherView) {
	}
}
