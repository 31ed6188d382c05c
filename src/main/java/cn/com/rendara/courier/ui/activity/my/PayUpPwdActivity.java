/*
 * Sets or resets the user's payment password. The launching Intent's "type" extra picks the mode
 * in init. The confirm button runs local checks in verification, and requestPayPwd posts the new
 * and old passwords. The server's reply arrives in onBaseSuccess, which on code "0000" records in
 * shared preferences that a payment password exists and closes the screen. The mode read in init
 * is kept in type so that the success message matches it.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.view.View;
import android.widget.EditText;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.Base;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;

import com.melnodex.lib.utils.Sphelper;
import com.melnodex.lib.utils.StringUtils;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 修改、设置支付密码界面
 *
 */

public class PayUpPwdActivity extends BaseActivity {

	/**
	 * 设置支付密码
	 */
	public static final int PLAY_SETTING = 0;
	/**
	 * 重置支付密码
	 */
	public static final int PLAY_RESET = 1;
	
	/**旧密码*/
	@ViewInject(R.id.act_pay_up_pwd_edt_pwd)
	private EditText mEdtTxtOldPwd;
	/**新密码*/
	@ViewInject(R.id.act_pay_up_pwd_edt_new_pwd)
	private EditText mEdtTxtNewPwd;
	/**重新输入新密码*/
	@ViewInject(R.id.act_pay_up_pwd_edt_new_pwd2)
	private EditText mEdtTxtNewPwd2;

	/**
	 * Stays -1 until init reads the extra. A missing or unknown extra leaves it at -1, so the
	 * title and the success toast stay empty strings and the old-password box stays visible.
	 */
	private int type = -1;
	
	@Override
	public int setMyContentView() {
		return R.layout.act_pay_up_pwd;
	}

	@Override
	public void init() {
		String title = "";
		type = getIntent().getIntExtra("type", -1);
		if (type == PLAY_SETTING)  {
			// Set mode has no old password, so the field is hidden and its empty text is sent as
			// pwd.
			mEdtTxtOldPwd.setVisibility(View.GONE);
			title = "设置支付密码";
		}
		if (type == PLAY_RESET) {
			title = "重置支付密码";
		}
		initDxBarTheme1(title, R.drawable.img_bar_back, 0);
	}

	@OnClick({ R.id.act_pay_up_pwd_btn_sure })
	@Override
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.act_pay_up_pwd_btn_sure:
			verification();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 验证密码
	 */
	private void verification() {
		String oldpwd = mEdtTxtOldPwd.getText().toString().trim();
		String newpwd = mEdtTxtNewPwd.getText().toString().trim();
		String newpwd2 = mEdtTxtNewPwd2.getText().toString().trim();
		// Checks run in order and only the first failure is marked. For example, "12345" fails the
		// six-character rule before the second box is looked at.
		if (StringUtils.isEmpty(newpwd)) {
			mEdtTxtNewPwd.setError("请输入新密码");
		} else if (newpwd.length() != 6) {
			mEdtTxtNewPwd.setError("请输入新密码长度6位");
		} else if (StringUtils.isEmpty(newpwd2)) {
			mEdtTxtNewPwd2.setError("请输入新密码");
		} else if (!newpwd.equals(newpwd2)) {
			mEdtTxtNewPwd2.setError("两次新密码不一致");
		} else {
			requestPayPwd(newpwd, oldpwd);
		}
	}
	
	/**
	 * 修改/设置支付密码
	 */
	public void requestPayPwd(String paypwd, String pwd) {
		RequestParams params = CommonUtils.getParams();
		params.addBodyParameter("userno", CommonUtils.getUserNo(this));
		params.addBodyParameter("paypwd", paypwd);
		params.addBodyParameter("pwd", pwd);
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.UPDATEPAYPWD, params, Base.class);
	}
	
	@Override
	public void onBaseSuccess(Object object) {
		if (object instanceof Base) {
			Base base = (Base) object;
			if (base.getErrorcode().equals("0000")) {
				String title = "";
				if (type == PLAY_SETTING) {
					title = "设置支付密码成功";
				}
				if (type == PLAY_RESET) {
					title = "重置支付密码成功";
				}
				// Records that a payment password is now set, stored as the string "true" under
				// "paypass".
				Sphelper.save(this, "paypass", "true");
				ToastUtils.show(this, title);
				finish();
			} else {
				showTextToast(base.getErrormsg());
			}
		}
	}

}
