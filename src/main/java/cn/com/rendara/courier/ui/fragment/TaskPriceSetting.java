/*
 * Lets a merchant view and change a delivery fee. init reads "userno" from the arguments and at
 * once requests the current fee, which prefills the input. Pressing submit checks the input and
 * posts the new fee with the same userno; on success it shows a toast and returns to the previous
 * fragment. userno must be set in init before either request runs, since both send it.
 */
package cn.com.rendara.courier.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.rendara.courier.base.BaseFragment;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class TaskPriceSetting extends BaseFragment {

	@ViewInject(R.id.frg_task_price_input)
	private EditText mInputePriceView;
	private String userno;

	@Override
	public int setMyContentView() {
		return R.layout.frg_task_price;
	}

	@Override
	public void init() {
		paddingStatusBarHeight();
		initDxBarTheme1("设置配送费", R.drawable.nav_return);
		Bundle mBundle = getArguments();
		userno = mBundle.getString("userno");
		getMcrInfoDtcost();
	}

	@OnClick(R.id.frg_task_price_submit)
	@Override
	public void setViewOnClickListen(View v) {
		switch (v.getId()) {
		case R.id.frg_task_price_submit:// 提交
			setMcrInfoDtcost();
			break;
		}

	}

	/**
	 * 获取商家配送费
	 */
	private void getMcrInfoDtcost() {
		RequestParams params = CommonUtils.getParams();
		params.addBodyParameter("userno", userno);
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.GETMCRINFODTCOST, params,
				new RequestHttpBack() {

					@Override
					public void onSuccess(String mResult) {
						if (mResult != null) {
							JSONObject mJSONObject = JSONObject
									.parseObject(mResult);
							if (mJSONObject != null) {
								// The fee is read as a string field of the response object; a
								// missing or empty value leaves the input as the layout left it.
								String dtcost = mJSONObject.getString("dtcost");
								if (dtcost != null && !"".equals(dtcost)) {
									mInputePriceView.setText(dtcost);
									// Puts the cursor after the prefilled text, e.g. after "8.5"
									// it sits at index 3, so typing appends.
									mInputePriceView.setSelection(dtcost
											.length());
								}
							}
						}
					}
				});
	}

	/**
	 * 修改商家配送费
	 */
	private void setMcrInfoDtcost() {
		String inputPrice = mInputePriceView.getText().toString();
		if (inputPrice == null) {
			mInputePriceView.setError("配送费不允许为空");
			return;
		} else {
			// Only ASCII spaces are removed, so " 1 2 " becomes "12"; a field of spaces alone
			// becomes empty and is rejected below without a request being sent.
			inputPrice = inputPrice.replaceAll(" ", "");
			if ("".equals(inputPrice)) {
				mInputePriceView.setError("配送费不允许为空");
				return;
			} else {
				RequestParams params = CommonUtils.getParams();
				params.addBodyParameter("userno", userno);
				params.addBodyParameter("dtcost", inputPrice);
				sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.UPDATEDTCOST,
						params, new RequestHttpBack() {

							@Override
							public void onSuccess(String mResult) {
								// The response body is not read here; reaching this success
								// callback counts as a saved fee.
								ToastUtils.show(getActivity(), "设置成功!");
								backFragment();
							}
						});
			}
		}
	}

}
