/*
 * Account security menu. One entry opens the login password screen; the other opens
 * PayUpPwdActivity in reset or setting mode, depending on whether a payment password is stored as
 * set. That state is read from preferences in onResume, so both the label and the mode follow
 * changes made on the password screens.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.ui.R;

import com.melnodex.lib.utils.Sphelper;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
	 * 
	 *	账户安全 
	 */

public class AccountSafetyActivity extends BaseActivity {

	@ViewInject(R.id.act_account_safety_ly_paypwdtv)
	private TextView mTvPayPwd;
	private String isSettingPayPass;

	@Override
	public int setMyContentView() {
		return R.layout.act_account_safety;
	}

	@Override
	public void init() {
		initDxBarTheme1("账户安全", R.drawable.img_bar_back, 0);
	}

	@OnClick({ R.id.act_account_safety_ly_paypwd,
			R.id.act_account_safety_ly_loginpwd })
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.act_account_safety_ly_paypwd:
			Intent intent = new Intent(this, PayUpPwdActivity.class);
			// Only the exact string true selects reset; a missing or any other value opens setting
			// mode.
			if ("true".equals(isSettingPayPass)) {
				intent.putExtra("type", PayUpPwdActivity.PLAY_RESET);
			} else {
				intent.putExtra("type", PayUpPwdActivity.PLAY_SETTING);
			}
			startActivity(intent);
			break;

		case R.id.act_account_safety_ly_loginpwd:
			startActivity(new Intent(this,LoginUpPwdActivity.class));
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		isSettingPayPass = Sphelper.getString(AccountSafetyActivity.this, "paypass");
		//已设置支付密码
		if ("true".equals(isSettingPayPass)) {
			mTvPayPwd.setText("重置支付密码");
		}else {
			mTvPayPwd.setText("设置支付密码");
		}
	}
}
