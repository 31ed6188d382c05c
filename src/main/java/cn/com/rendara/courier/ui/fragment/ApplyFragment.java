/*
 * Shows a phone-number form that either applies for affiliation for the logged-in user or, when
 * opened with the "usertype" argument set to true, adds a salesperson by phone. init reads that
 * flag and picks the title. The submit button checks the number, then posts it with the stored
 * user number to the insert-apply endpoint. On success a toast is shown. In apply mode the cached
 * login status also becomes 2, a broadcast carries the change and the fragment closes itself.
 */
package cn.com.rendara.courier.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.rendara.courier.base.BaseFragment;
import cn.com.rendara.courier.bean.json.LoginJson;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.XbApplication;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.ValidateUtils;

import com.melnodex.lib.utils.Sphelper;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/*** 
 * 申请挂靠
 */
public class ApplyFragment extends BaseFragment {

	@ViewInject(R.id.frg_affiliated_phone)
	private EditText mEdtTxtPhone;
	@ViewInject(R.id.frg_affiliated_btn)
	private Button mBtnSubmitInfo;

	/**
	 * Set from the arguments in init. True means add-salesperson mode, which changes only the
	 * title and what happens after a successful submit.
	 */
	private boolean usertype = false;

	@Override
	public int setMyContentView() {
		return R.layout.frg_affiliated;
	}

	@Override
	public void init() {
		paddingStatusBarHeight();
		// init expects arguments to have been set, as ManageFragment does. A bundle without the
		// key gives false, which is apply mode.
		usertype = getArguments().getBoolean("usertype");
		if(usertype){			
			initDxBarTheme1("添加业务员", R.drawable.nav_return);
		}else{
			initDxBarTheme1("申请挂靠", R.drawable.nav_return);
		}
		
	}

	/**
	 * Taps on the layout also reach this method but match no case, so only the button submits.
	 */
	@OnClick(value = {R.id.frg_affiliated_btn, R.id.frg_affiliated_layout})
	@Override
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.frg_affiliated_btn:
			submitPhone();
			break;
		}
	}

	private void submitPhone(){
		String phone = mEdtTxtPhone.getText().toString();
		// An invalid number only puts an inline error on the field, and no request is sent.
		if (!ValidateUtils.isMobileNO(phone)) {
			mEdtTxtPhone.setError("手机号码格式错误,请检查!");
		}else{
			RequestParams requestParams = CommonUtils.getParams();
			// The user number is read from preferences under "userno". The reason is always sent
			// empty.
			String userno = Sphelper.getString(getContext(), "userno");
			requestParams.addBodyParameter("userNo", userno);
			requestParams.addBodyParameter("tel", phone);
			requestParams.addBodyParameter("reason", "");
			// Only onSuccess is overridden here, so this class gives no failure handling of its
			// own.
			sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.INSERTMCRAPPLY, requestParams, new RequestHttpBack() {
				
				@Override
				public void onSuccess(String mResult) {
					ToastUtils.show(getActivity(), "您的申请已提交,我们会尽快处理");
					//改变状态
					XbApplication app = (XbApplication) getActivity().getApplication();
					LoginJson.Login login = app.getLogin();
					// Only the apply mode changes the user's own status, broadcasts and closes. In
					// add-salesperson mode the page stays open for another number. The cached login
					// takes the same status value that is broadcast, so screens reading either one
					// agree.
					if(!usertype){
						login.setPstat(2);
						// The action string plus the two extras, type 5 and state 2, make up the
						// message, so a receiver must match this action and these keys.
						Intent mIntent = new Intent("com.userbroadcastaction");
						mIntent.putExtra("pstatstate", 2);
						mIntent.putExtra("userbroadcasttype", 5);
						getActivity().sendBroadcast(mIntent);
						backFragment();						
					}
				}
			});
		}
	}
	
}
