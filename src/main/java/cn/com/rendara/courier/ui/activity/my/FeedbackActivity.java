/*
 * Sends the user's feedback text with the stored user number once it passes a blank check and a
 * length check, and closes the screen in the success callback.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;

import com.melnodex.lib.utils.Sphelper;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

	@ViewInject(R.id.act_feedback_btn_submit)
	private Button submit;
	@ViewInject(R.id.act_feedback_edt_editText)
	private EditText mEdtTxtBack;
	
	
	@Override
	public int setMyContentView() {
		return R.layout.act_feedback;
	}
	
	@Override
	public void init() {
		initDxBarTheme1("意见反馈", R.drawable.nav_return);
	}

	@Override
	@OnClick(value = { R.id.act_feedback_btn_submit })
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.act_feedback_btn_submit:
			submitBack();
			break;

		default:
			break;
		}
	}
	
	private void submitBack() {
		String backStr = mEdtTxtBack.getText().toString();
		// Blank means nothing is left once spaces are removed; the length check then counts spaces
		// too, so "a" followed by nine spaces passes.
		if (backStr == null || "".equals(backStr.replace(" ", ""))) {
			ToastUtils.show(this, "反馈信息不能为空");
		} else if (backStr.length() < 10) {
			ToastUtils.show(this, "反馈信息最少10个字符");
		} else {
			// The user number is read from Sphelper under the key "userno", and the text is posted
			// as typed, spaces included.
			String userno = Sphelper.getString(getContext(), "userno");
			RequestParams requestParams = CommonUtils.getParams();
			requestParams.addBodyParameter("userno", userno);
			requestParams.addBodyParameter("content", backStr);
			sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.USERFANKUI,
					requestParams, new RequestHttpBack() {
						@Override
						public void onSuccess(String mResult) {
							ToastUtils.show(FeedbackActivity.this, "您的反馈我们已经接到,谢谢！");
							finish();
						}
					});
		}
	}
}
