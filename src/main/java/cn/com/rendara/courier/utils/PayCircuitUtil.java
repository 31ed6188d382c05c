/*
 * Drives a password-protected payment from either an activity host or a fragment host. Creating
 * the object asks the server whether the user has a payment password. If one is set, a six-digit
 * password dialog is shown; otherwise a toast appears and the password setup screen opens.
 * Confirming the dialog for the collected-payment type swaps the typed password into the caller's
 * request parameters and posts them to the order-completion URL. reqestType records which host was
 * given and picks whose sendHttpUtils each request goes through, while the dialog, popup and
 * inflater fields carry state between the callbacks.
 */
package cn.com.rendara.courier.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.base.BaseFragment;
import cn.com.rendara.courier.bean.json.PaypwdJson;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.my.PayUpSelectActivity;
import cn.com.rendara.courier.ui.activity.my.PayUpPwdActivity;
import cn.com.rendara.courier.ui.fragment.OrderListFragment;

import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.utils.StringUtils;
import com.melnodex.lib.utils.ToastUtils;
import com.melnodex.lib.utils.Util;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 支付逻辑封装
 * 
 */
public class PayCircuitUtil {
	/**
	 * The only payment type the pay button acts on; any other type passed to a constructor makes
	 * the button do nothing after the empty check.
	 */
	public static final int DAISHOUKUAN = 1;// 代收款支付逻辑
	private BaseActivity mActivity;
	private BaseFragment baseFragment;
	private String money;
	/**
	 * "1" means mActivity was given and "2" means baseFragment was given; the other host field
	 * stays null, so every request branches on this value.
	 */
	private String reqestType;
	/**
	 * These are the caller's parameters, changed in place when paying: old paypwd entries are
	 * dropped and the new one is added.
	 */
	private RequestParams oldRequestParams;
	private int type;// 支付类型
	/**
	 * Created in showInputPassDialog; the payment callbacks dismiss it, so a payment only starts
	 * once the dialog exists.
	 */
	public Dialog mInputPassDialog;
	public PopupWindow mYuEShortPopWindow;
	/**
	 * Set in showInputPassDialog and reused by showYuEShortPopWindow, which is only reached after
	 * that dialog has been shown.
	 */
	private LayoutInflater baseInflater;
	private Context context;

	/**
	 * @param mActivity
	 * @param money
	 *            支付金额
	 * @param requestParams
	 *            支付网络请求
	 * @param type
	 *            支付类型
	 */
	public PayCircuitUtil(BaseActivity mActivity, String money,
			RequestParams requestParams, int type) {
		this.mActivity = mActivity;
		this.money = money;
		reqestType = "1";
		oldRequestParams = requestParams;
		this.type = type;
		context = mActivity;
		// The server check starts here, so constructing the object is enough to begin the whole
		// payment flow.
		requestVerifyPayPass();// 先验证支付密码

	}

	/**
	 * @param baseFragment
	 * @param money
	 *            支付金额
	 * @param requestParams
	 *            支付网络请求
	 * @param type
	 *            支付类型
	 */
	public PayCircuitUtil(BaseFragment baseFragment, String money,
			RequestParams requestParams, int type) {
		this.baseFragment = baseFragment;
		reqestType = "2";
		this.money = money;
		oldRequestParams = requestParams;
		this.type = type;
		// The fragment's host activity serves as the context for toasts, dialogs, intents and
		// resources.
		context = baseFragment.getActivity();
		requestVerifyPayPass();// 先验证支付密码

	}

	/**
	 * 验证支付密码
	 */
	public void requestVerifyPayPass() {
		String url = UrlsConstant.VIFPAYPWD + "&userno="
				+ CommonUtils.getUserNo(context);

		RequestHttpBack back = new RequestHttpBack() {

			@Override
			public void onSuccess(String mResult) {
				PaypwdJson paypwdJson = JSONObject.parseObject(mResult,
						PaypwdJson.class);
				// Only errorcode "0000" counts as a successful check; any other code just shows
				// errormsg. Within success, state tells whether a payment password exists.
				if ("0000".equals(paypwdJson.getErrorcode())) {
					if (paypwdJson.isState()) {
						showInputPassDialog();// 显示密码输入框

					} else { // 未设置支付密码，引导用户到设置页面
						ToastUtils.show(context, "请设置支付密码");
						Intent intent = new Intent(context,
								PayUpPwdActivity.class);
						intent.putExtra("type", 0);
						context.startActivity(intent);
					}
				} else {
					ToastUtils.show(context, paypwdJson.getErrormsg());
				}
			}

			@Override
			public void onFailure() {
			}
		};
		// 根据请求类型调用请求接口
		if (reqestType.equals("1")) {
			// The same GET with no body is sent through whichever host the constructor stored.
			mActivity.sendHttpUtils(HttpRequest.HttpMethod.GET, url, null, true, back);
		} else {
			baseFragment
					.sendHttpUtils(HttpRequest.HttpMethod.GET, url, null, true, back);
		}
	}

	/**
	 * 显示密码输入框
	 */
	public void showInputPassDialog() {
		baseInflater = LayoutInflater.from(context);
		View mDialogPass = baseInflater.inflate(R.layout.dialog_defray_pas,
				null);
		Display display = Util.getDisplay(context);
		int widht = display.getWidth();
		// The dialog is the full screen width and the screen height less 200 dp; e.g. if dip2px
		// gives 600 px, a 1920 px tall screen yields a 1320 px dialog.
		int hight = display.getHeight() - Util.dip2px(context, 200);
		mInputPassDialog = UIUtils.showCustomDialog(context, mDialogPass,
				widht, hight);

		final EditText mEdtTxtPass = (EditText) mDialogPass
				.findViewById(R.id.dialog_defray_pas_playpass);
		final TextView mTvPlayBtn = (TextView) mDialogPass
				.findViewById(R.id.dialog_defray_pas_playbtn);
		TextView txtMoney = (TextView) mDialogPass
				.findViewById(R.id.dialog_defray_pas_txt_money);
		TextView mTvResetBtn = (TextView) mDialogPass
				.findViewById(R.id.dialog_defray_pas_resetpass);
		ImageView mIvClose = (ImageView) mDialogPass
				.findViewById(R.id.dialog_defray_pas_close);

		String buymoney = context.getResources().getString(R.string.buy_money);
		// The amount string is inserted into the buy_money format exactly as it was passed to the
		// constructor.
		txtMoney.setText(String.format(buymoney, money));

		mIvClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mInputPassDialog.dismiss();
			}
		});

		// The pay button is enabled only while exactly six characters are present; any other
		// length disables it and changes its text colour.
		mEdtTxtPass.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String content = mEdtTxtPass.getText().toString();
				if (StringUtils.isNotEmpty(content)
						&& (content.length() == 6)) {
					mTvPlayBtn.setClickable(true);
					mTvPlayBtn.setTextColor(Color.parseColor("#000000"));

				} else {
					mTvPlayBtn.setClickable(false);
					mTvPlayBtn.setTextColor(Color.parseColor("#CDCDCD"));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mTvPlayBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String txtpass = mEdtTxtPass.getText().toString();
				// setOnClickListener makes the view clickable, so before any typing the button can
				// be pressed with an empty field; this check covers that case.
				if (DxUtil.isEmpty(txtpass)) {
					ToastUtils.show(context, "密码不允许为空");
				} else {
					switch (type) {
					case DAISHOUKUAN:
						requestPayDaishou(txtpass);
						break;
					default:
						break;
					}
				}
			}
		});

		mTvResetBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(context, PayUpSelectActivity.class));
			}
		});

	}

	/**
	 * 
	 * Tips: 显示余额不足的popwindow
	 */
	private void showYuEShortPopWindow() {
		// Relies on baseInflater having been set by showInputPassDialog, which always runs before
		// a payment response can arrive.
		View mPopLayout = baseInflater.inflate(
				R.layout.pop_order_generate_pose, null);
		View mBackView = mPopLayout
				.findViewById(R.id.pop_order_generate_pose_back);
		View mSureView = mPopLayout
				.findViewById(R.id.pop_order_generate_pose_sure);

		// The context is cast to Activity for the popup helper; the popup is shown above the
		// still-open password dialog.
		mYuEShortPopWindow = UIUtils.showPopupWindow((Activity)context, mPopLayout,
				true);

		mBackView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mYuEShortPopWindow.dismiss();
			}
		});
		mSureView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 余额不足

			}
		});
	}

	/**
	 * 代收款支付请求
	 * 
	 * @param palyPass
	 *            支付密码
	 */
	private void requestPayDaishou(String palyPass) {
		// Every earlier paypwd pair is removed first, so a retry sends a single paypwd rather than
		// adding another one. Iterator.remove avoids a concurrent modification error inside the
		// loop.
		List<NameValuePair> bodyParams = oldRequestParams.getBodyParams();
		if (bodyParams != null) {
			Iterator<NameValuePair> iterator = bodyParams.iterator();
			while (iterator.hasNext()) {
				NameValuePair nameValuePairt = iterator.next();
				if (nameValuePairt.getName().equals("paypwd")) {
					iterator.remove();
				}
			}
		}
		oldRequestParams.addBodyParameter("paypwd", palyPass);
		RequestHttpBack back = new RequestHttpBack() {
			@Override
			public void onSuccess(String mResult) {
				JSONObject mJsonObject = JSONObject.parseObject(mResult);
				String mErrorCode = mJsonObject.getString("errorcode");
				String errormsg = mJsonObject.getString("errormsg");
				// On success the dialog closes. For a fragment host, the fragment is cast to
				// OrderListFragment and its list is reloaded, so that constructor expects this
				// fragment type.
				if (mErrorCode.equals("0000")) {
					mInputPassDialog.dismiss();
					ToastUtils.show(context, "支付成功");
					if (!reqestType.equals("1")) {
						((OrderListFragment) baseFragment).requestData(true);// 刷新订单列表
					}
				} else if (mErrorCode.equals("6003")) {
					// Code "6003" leaves the password dialog open and shows the balance popup over
					// it.
					showYuEShortPopWindow();// 显示余额不足
				} else {
					ToastUtils.show(context, errormsg);
				}
			}

			@Override
			public void onFailure() {
				// A transport failure only closes the dialog; no message is shown here.
				mInputPassDialog.dismiss();
			}
		};
		// 根据请求类型调用请求接口
		if (reqestType.equals("1")) {
			// The modified caller parameters are posted to ORDERDONE through the matching host.
			mActivity.sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.ORDERDONE,
					oldRequestParams, true, back);
		} else {
			baseFragment.sendHttpUtils(HttpRequest.HttpMethod.POST,
					UrlsConstant.ORDERDONE, oldRequestParams, true, back);
		}

	}

}
