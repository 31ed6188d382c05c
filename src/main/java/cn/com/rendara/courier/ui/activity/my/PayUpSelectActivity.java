/*
 * Lets the user pick how to reset the payment password. The "remember" row opens PayUpPwdActivity
 * in reset mode. The "forgot" row first fetches the account's phone number, and when the server
 * answers "0000" it opens PayPwdActivity with that number.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.content.Intent;
import android.view.View;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.PhoneJson;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;

import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 重置支付密码选择界面
 *
 */
public class PayUpSelectActivity extends BaseActivity {
	
	@Override
	public int setMyContentView() {
		return R.layout.act_pay_up_select;
	}

	@Override
	public void init() {
		initDxBarTheme1("重置支付密码", R.drawable.img_bar_back, 0);
	}

	@OnClick({ R.id.act_pay_up_pwd_ly_wangji, R.id.act_pay_up_pwd_ly_rember })
	@Override
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.act_pay_up_pwd_ly_rember:
			Intent intent = new Intent(this, PayUpPwdActivity.class);
			intent.putExtra("type", PayUpPwdActivity.PLAY_RESET);
			startActivity(intent);
			break;

		case R.id.act_pay_up_pwd_ly_wangji:
			requestPhone();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取手机号码
	 */
	private void requestPhone() {
		// The user number is appended with "&" to the lookup URL and sent as a GET with no body
		// parameters.
		String URL = UrlsConstant.SEARCHUSERPHONE + "&userno=" + CommonUtils.getUserNo(this);
		sendHttpUtils(HttpRequest.HttpMethod.GET, URL, null, PhoneJson.class);
	}
	
	@Override
	public void onBaseSuccess(Object object) {
		if (object instanceof PhoneJson) {
			PhoneJson base = (PhoneJson) object;
			if (base.getErrorcode().equals("0000")) {
				Intent intent = new Intent(this, PayPwdActivity.class);
				// The phone number is passed under PayPwdActivity.DATA. This screen is not
				// finished, so it stays beneath the next one.
				intent.putExtra(PayPwdActivity.DATA, base.getPhone());
				startActivity(intent);
			} else {
				showTextToast(base.getErrormsg());
			}
		}
	}
}
