/*
 * Lets a signed-in user change the login password. A click on the confirm button runs
 * verification, which checks all three fields and calls requestUpPwd only if every check passes.
 * requestUpPwd posts the MD5-hashed old and new passwords along with the current user number. The
 * reply arrives in onBaseSuccess as a Base object: error code "0000" shows a success toast and
 * closes the screen, and any other code shows the server's message.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.view.View;
import android.widget.EditText;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.Base;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.XbApplication;
import cn.com.rendara.courier.utils.CommonUtils;

import com.melnodex.lib.utils.Md5Util;
import com.melnodex.lib.utils.StringUtils;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 
 * @description 修改登录密码
 */
public class LoginUpPwdActivity extends BaseActivity {

	@ViewInject(R.id.act_login_up_pwd_edt_pwd)
	private EditText edtPwd;

	@ViewInject(R.id.act_login_up_pwd_edt_new_pwd)
	private EditText edtNewPwd;

	@ViewInject(R.id.act_login_up_pwd_edt_new_pwd2)
	private EditText edtNewPwd2;

	@Override
	public int setMyContentView() {
		return R.layout.act_login_up_pwd;
	}

	@Override
	public void init() {
		initDxBarTheme1("修改登录密码", R.drawable.img_bar_back, 0);
	}

	@OnClick(R.id.act_login_up_pwd_btn_sure)
	@Override
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.act_login_up_pwd_btn_sure:
			verification();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @description 验证
	 */
	private void verification() {
		// Each field is checked in turn with no early return, so every bad field gets its own
		// error marker in one pass; valid only decides whether the request is sent.
		boolean valid = true;
		String pwd = edtPwd.getText().toString().trim();
		String newPwd = edtNewPwd.getText().toString().trim();
		String newpwd2 = edtNewPwd2.getText().toString().trim();

		// Lengths are measured after trim, so "  abc12 " counts as five characters and is refused.
		if (StringUtils.isEmpty(pwd)) {
			valid = false;
			edtPwd.setError("请输入原密码");
		} else if (pwd.length() < 6) {
			valid = false;
			edtPwd.setError("密码至少6位");
		}
		if (StringUtils.isEmpty(newPwd)) {
			valid = false;
			edtNewPwd.setError("请输入新密码");
		} else if (newPwd.length() < 6) {
			valid = false;
			edtNewPwd.setError("密码至少6位");
		}
		// The confirmation is compared with the new password only when it is non-empty; e.g.
		// "abc123" against "abc124" fails here even though both are long enough.
		if (StringUtils.isEmpty(newpwd2)) {
			valid = false;
			edtNewPwd2.setError("请输入新密码");
		} else if (!newPwd.equals(newpwd2)) {
			valid = false;
			edtNewPwd2.setError("请输入新密码，两次新密码一致");
		}
		if (valid) {
			requestUpPwd(newPwd, pwd);
		}
	}

	public void requestUpPwd(String newPwd, String pwd) {
		XbApplication app = (XbApplication) getApplication();
		app.getLogin();
		RequestParams params = CommonUtils.getParams();
		params.addBodyParameter("userno", CommonUtils.getUserNo(this));
		// Both passwords go out as the uppercase hex of their MD5 digest, never as typed.
		params.addBodyParameter("oldPassword", Md5Util.Md5(pwd).toUpperCase());
		params.addBodyParameter("newPassword", Md5Util.Md5(newPwd).toUpperCase());
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.UPDATEUSERPWDBYACCOUNT, params, Base.class);
	}

	@Override
	public void onBaseSuccess(Object result) {
		if (result instanceof Base) {
			Base base = (Base) result;
			if (base.getErrorcode().equals("0000")) {
				ToastUtils.show(this, "密码修改成功");
				finish();
			} else {
				showTextToast(base.getErrormsg());
			}

		}
	}
}
