/*
 * Runs the first step of changing the pay password: an SMS code check. init and the request button
 * both call requestCode, which asks the server to send a code for the current user number and
 * starts a countdown that keeps the button disabled. The code reply supplies a rid, which
 * requestYanz sends back with the typed code. onBaseSuccess tells the two replies apart by the
 * class each request asked for. A passed check opens PayRestPwdActivity and closes this screen.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.Base;
import cn.com.rendara.courier.bean.json.VerifyCodeJson2;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.XbApplication;
import cn.com.rendara.courier.utils.CommonUtils;

import com.melnodex.lib.utils.StringUtils;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @功能描述修改支付密码第一步
 */
public class PayPwdActivity extends BaseActivity {

	private XbApplication app;

	public static final String DATA = "data";

	public String phone;

	@ViewInject(R.id.act_pay_pwd_txt_info)
	private TextView txtInfo;// 提示信息

	@ViewInject(R.id.act_pay_pwd_edt_code)
	private EditText edtCode;// 输入验证码

	@ViewInject(R.id.act_pay_pwd_btn_request)
	private Button btnRequest;// 请求验证码

	/**
	 * Id from the code request's reply, sent back by requestYanz together with the typed code.
	 */
	private String rndid;
	private Timer timer;
	private MyTimerTask task;
	/**
	 * Seconds left on the countdown; requestCode resets it to 60.
	 */
	private int recLen;// 60秒

	@Override
	public int setMyContentView() {
		return R.layout.act_pay_pwd;
	}

	@Override
	public void init() {
		initDxBarTheme1("短信验证", R.drawable.img_bar_back, 0);
		String phone = getIntent().getStringExtra(DATA);
		requestCode();
		// Only the first five characters of the number are shown, with the rest replaced by
		// asterisks.
		String maskedPhone = phone.substring(0, 5) + "******";
		txtInfo.setText("正在向" + maskedPhone + "发送验证码");
	}

	@OnClick({ R.id.act_pay_pwd_btn_request, R.id.act_pay_pwd_btn_next })
	@Override
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.act_pay_pwd_btn_request:
			requestCode();
			break;
		case R.id.act_pay_pwd_btn_next:
			String code = edtCode.getText().toString().trim();
			if (StringUtils.isNotEmpty(code)) {
				requestYanz(code);
			} else {
				showTextToast("请输入验证码");
			}
			break;
		default:
			break;
		}
	}

	private void requestCode() {
		String URL = UrlsConstant.GETUSERPWDCODE + "&userno=" + CommonUtils.getUserNo(this);
		// The button is disabled and the countdown started only when sendHttpUtils reports that
		// the request went out.
		boolean sent = sendHttpUtils(HttpRequest.HttpMethod.GET, URL, null, VerifyCodeJson2.class);
		if (sent) {
			btnRequest.setEnabled(false);
			timer = new Timer();
			task = new MyTimerTask();
			recLen = 60;
			// First tick after one second, then once a second. Trace: the first tick turns 60 into
			// 59, the label counts down to 0, and the tick that makes it -1 stops the timer and
			// restores the button, about 61 seconds after the request.
			timer.schedule(task, 1000, 1000);
		}
	}

	/**
	 * 
	 * @func 校验验证码
	 * 
	 * @param code
	 * 
	 */
	private void requestYanz(String code) {
		String URL = UrlsConstant.VERIFYCODEPAY + "&rid=" + rndid + "&code=" + code;
		sendHttpUtils(HttpRequest.HttpMethod.GET, URL, null, Base.class);
	}

	@Override
	public void onBaseSuccess(Object result) {
		if (result instanceof VerifyCodeJson2) {
			VerifyCodeJson2 verifyCodeDtoJson = (VerifyCodeJson2) result;
			if (verifyCodeDtoJson.getErrorcode().equals("0000")) {
				rndid = verifyCodeDtoJson.getRid();
			} else {
				showTextToast(verifyCodeDtoJson.getErrormsg());
				// A refused code request stops the countdown at once so the user can ask again
				// without waiting.
				timer.cancel();
				btnRequest.setEnabled(true);
				btnRequest.setText("获取验证码");
			}
		} else if (result instanceof Base) {
			Base base = (Base) result;
			if (base.getErrorcode().equals("0000")) {
				startActivity(new Intent(PayPwdActivity.this, PayRestPwdActivity.class));
				finish();
			} else {
				showTextToast(base.getErrormsg());
			}

		}
	}

	@Override
	public void onBaseFailure(HttpException exception, String msg) {
		// A network failure on either request cancels the countdown and re-enables the button.
		timer.cancel();
		recLen = 60;
		btnRequest.setEnabled(true);
		btnRequest.setText("获取验证码");
		ToastUtils.show(this, getResources().getString(R.string.msg_get_info_failed));
	}

	@Override
	protected void onDestroy() {
		// The countdown ends with the screen.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 
	 * @description 定时器
	 */
	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			// Timer ticks run on a background thread, and the button may only be changed on the UI
			// thread, so each tick posts its work there.
			runOnUiThread(new Runnable() { // UI thread
				@Override
				public void run() {
					recLen--;
					btnRequest.setText("稍等" + recLen + "秒");
					if (recLen < 0) {
						timer.cancel();
						btnRequest.setEnabled(true);
						btnRequest.setText("获取验证码");
					}
				}
			});
		}
	}
}
