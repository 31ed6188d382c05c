/*
 * Second step of the pay password change, opened by PayPwdActivity after the SMS code passes. The
 * confirm button checks that the trimmed entry is exactly six characters and then posts it with
 * the user number. A "0000" error code in the Base reply shows a success toast and closes the
 * screen; any other code shows the server's message.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.view.View;
import android.widget.EditText;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.Base;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;

import com.melnodex.lib.utils.StringUtils;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 * @description 重置支付密码
 */
public class PayRestPwdActivity extends BaseActivity {

	@ViewInject(R.id.act_pay_reset_pwd_edt_pwd)
	private EditText edtPwd;

	@Override
	public int setMyContentView() {
		return R.layout.act_pay_reset_pwd;
	}

	@Override
	public void init() {
		initDxBarTheme1("重置支付密码", R.drawable.img_bar_back, 0);
	}

	@OnClick(R.id.act_pay_reset_pwd_btn_sure)
	@Override
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.act_pay_reset_pwd_btn_sure:
			String pwd = edtPwd.getText().toString().trim();
			if (StringUtils.isEmpty(pwd)) {
				ToastUtils.show(this, "密码 不能为空");
			} else {
				// Exactly six characters are required, so "12345" and "1234567" are both refused
				// with the length message.
				if (pwd.length() == 6) {
					requestPayPwd(pwd);
				} else {
					ToastUtils.show(this, "密码长度6位");
				}
			}
			break;
		default:
			break;
		}
	}

	public void requestPayPwd(String paypwd) {
		RequestParams params = CommonUtils.getParams();
		params.addBodyParameter("userno", CommonUtils.getUserNo(this));
		params.addBodyParameter("paypwd", paypwd);
		// The reply is parsed as Base and comes back through onBaseSuccess below.
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.UPDATEUSERPAYPWD, params, Base.class);
	}

	@Override
	public void onBaseSuccess(Object result) {
		if (result instanceof Base) {
			Base base = (Base) result;
			if (base.getErrorcode().equals("0000")) {
				ToastUtils.show(this, "支付密码成功");
				finish();
			} else {
				showTextToast(base.getErrormsg());
			}

		}
	}
}
