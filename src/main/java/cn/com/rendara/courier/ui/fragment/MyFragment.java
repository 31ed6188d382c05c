/*
 * Builds the courier's profile tab: on start it reads stored account data to draw a QR code,
 * nickname, head image and the verification and affiliation status labels, then asks the server
 * for balance and points. Pull-to-refresh sends a balance request and a login-info request
 * together, and the two update flags let whichever answers last stop the spinner. A broadcast
 * receiver registered in init and released in onDestroyView lets other screens push new head
 * images, balances, nicknames or states into this view. Taps open the matching activity or overlay
 * a fragment on the activity's content view.
 */
package cn.com.rendara.courier.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseFragment;
import cn.com.rendara.courier.bean.json.LoginJson;
import cn.com.rendara.courier.contacts.Constant;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.CommonDoubtActivity;
import cn.com.rendara.courier.ui.activity.my.BalanceActivity;
import cn.com.rendara.courier.ui.activity.my.FeedbackActivity;
import cn.com.rendara.courier.ui.activity.my.IntegralActivity;
import cn.com.rendara.courier.ui.activity.my.MyInfoActivity;
import cn.com.rendara.courier.ui.activity.my.MyQRCodeActivity;
import cn.com.rendara.courier.ui.activity.my.SettingActivity;
import cn.com.rendara.courier.ui.activity.my.VerifyInfoActivity;
import cn.com.rendara.courier.ui.view.image.RoundImageView;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.CreateQRImageTest;
import cn.com.rendara.courier.utils.DxUtil;
import cn.com.rendara.courier.utils.LoadHeadUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.utils.DigitalUtils;
import com.melnodex.lib.utils.Sphelper;
import com.melnodex.lib.utils.Util;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	@ViewInject(R.id.frg_my_img_erweima)
	private ImageView mErWeiMa;
	@ViewInject(R.id.frg_my_headimg)
	private RoundImageView mImgHeading;
	@ViewInject(R.id.frg_my_txt_phone)
	private TextView mTvAccountPhone;
	@ViewInject(R.id.frg_my_accountbalance)
	private TextView mTvAccountBalance;
	@ViewInject(R.id.frg_my_professional_img)
	private ImageView mProfessionalImg;
	@ViewInject(R.id.frg_my_authentication_img)
	private ImageView mAuthenticationImg;
	@ViewInject(R.id.frg_my_coupons)
	private TextView mTvCoupons;
	@ViewInject(R.id.frg_my_professional_tip)
	private TextView mTvProfessionalTip;
	@ViewInject(R.id.frg_my_authentication_tip)
	private TextView mAuthenticationTip;
	@ViewInject(R.id.frg_my_manage)
	private LinearLayout mLayoutManage;
	@ViewInject(R.id.frg_my_professional)
	private LinearLayout mLayoutProfessional;
	@ViewInject(R.id.frg_my_professional_line)
	private View mProfessionalLine;
	@ViewInject(R.id.frg_my_professional_statetip)
	private TextView mProfessionalStateTip;
	@ViewInject(R.id.id_swipe_ly)
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * Derived in init from the stored "usertype": false only for the exact string "0", so a
	 * missing value (null) also yields true and shows the manage row.
	 */
	private boolean usertype = true;
	/**
	 * Stays empty until a balance request succeeds or a type-2 broadcast arrives; the balance
	 * row's click handler uses that emptiness to decide between refetching and opening the balance
	 * screen.
	 */
	private String balances = "";
	/** 当前积分(SEARCHBALANCEDOUINT)，带给积分页 */
	private String integral = "";
	private UpdateHeadBroadcastReciver mUpdateHeadBroadcastReciver;
	private String dependaccount;
	private String dependshowname;
	/**
	 * The two flags are both set to true only by onRefresh; each success clears its own flag and
	 * stops the spinner only if the other flag is already clear, while either failure clears both.
	 */
	private boolean isUpdateLoginInfo = false;
	private boolean isUpdateMoenyInfo = false;

	@Override
	public int setMyContentView() {
		return R.layout.frg_my;
	}

	@Override
	public void init() {
		// Registered here and unregistered in onDestroyView, so the two calls must stay paired on
		// the same activity.
		mUpdateHeadBroadcastReciver = new UpdateHeadBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.userbroadcastaction");
		getActivity().registerReceiver(mUpdateHeadBroadcastReciver,
				intentFilter);
		// The QR content is the share URL with the stored account appended; the bitmap is 40dp
		// square, and if generation returns null the layout's own image stays.
		String shareurl = UrlsConstant.TUIGUANG
				+ Sphelper.getString(getActivity(), "account");
		int mdp40 = Util.dip2px(getActivity(), 40);
		Bitmap qrcode = CreateQRImageTest.createQRImage2(mdp40,
				shareurl);
		if (qrcode != null) {
			mErWeiMa.setImageBitmap(qrcode);
		}
		String nick = Sphelper.getString(getActivity(), "showname");
		mTvAccountPhone.setText(nick);
		// The head image is read from a local file path, so a missing or undecodable file simply
		// keeps the current image.
		Bitmap headbitmaps = BitmapFactory.decodeFile(LoadHeadUtils
				.getHeadURL(getActivity()));
		if (headbitmaps != null) {
			mImgHeading.setImageBitmap(headbitmaps);
		}
		// Example: "0" gives usertype false and only the manage row is hidden; "1", or no stored
		// value, shows the manage row and hides the professional row and its divider.
		String type = Sphelper.getString(getContext(), "usertype");
		usertype = !"0".equals(type);
		if (usertype) {
			mLayoutManage.setVisibility(View.VISIBLE);
			mLayoutProfessional.setVisibility(View.GONE);
			mProfessionalLine.setVisibility(View.GONE);
		} else {
			mLayoutManage.setVisibility(View.GONE);
		}
		// Status labels are drawn from stored values first, so they appear before any network
		// reply.
		getPstatState();
		getVerifyState();

		getBalanceOrIntegral();
		
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}

	@Override
	@OnClick({ R.id.frg_my_headimg, R.id.frg_my_authentication, R.id.frg_my_accountbalance, R.id.frg_my_integral, R.id.frg_my_feedback,
			R.id.frg_my_commonproblems, R.id.tv_actionbar_settings, R.id.frg_my_feedback, R.id.frg_my_img_erweima, R.id.frg_my_professional,
			R.id.frg_my_manage, R.id.tv_actionbar_tip })
	public void setViewOnClickListen(View view) {
		// Ids with no case here fall through the switch without doing anything.
		switch (view.getId()) {
		case R.id.tv_actionbar_settings:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		case R.id.frg_my_headimg:
			startActivity(new Intent(getActivity(), MyInfoActivity.class));
			break;
		case R.id.frg_my_img_erweima:
			Intent mErWeiMaIntent = new Intent(getActivity(),
					MyQRCodeActivity.class);
			startActivity(mErWeiMaIntent);
			break;
		case R.id.frg_my_authentication:
			// Only states 0 and 3 open the verification form; for 1 and 2 the tap does nothing.
			int mVerifyState = Sphelper.getInteger(getActivity(), "verifystate");
			if (mVerifyState == 0
					|| 3 == mVerifyState) {
				Intent verifyIntent = new Intent(getActivity(),
						VerifyInfoActivity.class);
				startActivity(verifyIntent);
			}
			break;

		case R.id.frg_my_accountbalance:
			// An empty balance means no data has arrived yet, so the tap retries the request
			// instead of opening a screen with nothing to show.
			if ("".equals(balances)) {
				getBalanceOrIntegral();
			} else {
				Intent mBalanceIntent = new Intent(getActivity(),
						BalanceActivity.class);
				mBalanceIntent.putExtra("balances", balances);
				startActivity(mBalanceIntent);
			}
			break;
		case R.id.frg_my_professional:
			// States 0 and 3 open a new application form flagged with usertype false; any other
			// state first fetches the related person and opens the details fragment only if that
			// request succeeds.
			int mPstatState = Sphelper.getInteger(getContext(), "pstatstate");
			if (mPstatState == 0
					|| mPstatState == 3) {
				ApplyFragment applyFragment = new ApplyFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("usertype", false);
				applyFragment.setArguments(bundle);
				addFragment(applyFragment, "", android.R.id.content);
			} else {
				getPstatInfo(mPstatState);

			}
			break;
		case R.id.frg_my_manage:
			ManageFragment manageFragment = new ManageFragment();
			addFragment(manageFragment, "", android.R.id.content);
			break;
		case R.id.frg_my_feedback:
			Intent mFeedBackIntent = new Intent(getActivity(),
					FeedbackActivity.class);
			startActivity(mFeedBackIntent);
			break;
		case R.id.frg_my_integral:
			startActivity(new Intent(getActivity(), IntegralActivity.class).putExtra("numerial", integral));
			break;
			case R.id.frg_my_commonproblems:
				Intent mCommonIntent = new Intent(getActivity(),
						CommonDoubtActivity.class);
				startActivity(mCommonIntent);
				break;
		}

	}

	@Override
	public void onBaseSuccess(Object result) {

	}

	@Override
	public void onDestroyView() {
		// Unregistering before super keeps the receiver from touching views after they are torn
		// down.
		getActivity().unregisterReceiver(mUpdateHeadBroadcastReciver);
		super.onDestroyView();
	}

	/**
	 * POSTs the stored userno to the balance/points endpoint; the reply's "balance" is rounded by
	 * DxUtil before it is stored and shown through the accountbalance string, and "integral" is
	 * stored raw.
	 */
	public void getBalanceOrIntegral() {
		RequestParams requestParams = CommonUtils.getParams();
		String userno = Sphelper.getString(getContext(), "userno");
		requestParams.addBodyParameter("userno", userno);

		sendHttpUtils(HttpRequest.HttpMethod.POST,
				UrlsConstant.SEARCHBALANCEDOUINT, requestParams, true,
				new RequestHttpBack() {
					@Override
					public void onSuccess(String mResult) {
						JSONObject resultJson = JSONObject.parseObject(mResult);
						String balance = resultJson.getString("balance");
						balance = DxUtil.getRoundDefStr2(balance);
						balances = balance;
						integral = resultJson.getString("integral");
						mTvAccountBalance.setText(getString(
								R.string.accountbalance, balance));
						// When this runs outside a refresh, isUpdateLoginInfo is already false, so
						// the spinner call is only a harmless stop.
						isUpdateMoenyInfo = false;
						if (!isUpdateLoginInfo) {
							mSwipeLayout.setRefreshing(false);
						}

					}

					@Override
					public void onFailure() {
						// Clearing both flags here makes sure the spinner stops even if the other
						// request is still pending.
						isUpdateLoginInfo = false;
						isUpdateMoenyInfo = false;
						mSwipeLayout.setRefreshing(false);
					}
				});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Consumes the shared static flag: one refetch when the tab becomes visible, then the
		// reset prevents a repeat on the next visibility change.
		if (isVisibleToUser && Constant.BALANCEUPDATE) {
			getBalanceOrIntegral();
			Constant.BALANCEUPDATE = false;
		}
	}

	/**
	 * Maps the stored affiliation state 0 to 3 onto a label text and colour and hides the status
	 * image; any other value leaves the views as they are.
	 */
	private void getPstatState() {
		int mPstatState = Sphelper.getInteger(getContext(), "pstatstate");
		if (mPstatState == 0) {
			mProfessionalImg.setVisibility(View.GONE);
			mProfessionalStateTip.setVisibility(View.VISIBLE);
			mProfessionalStateTip.setTextColor(Color.parseColor("#838383"));
			mProfessionalStateTip.setText("未挂靠");
		}
		if (mPstatState == 1) {
			mProfessionalImg.setVisibility(View.GONE);
			mProfessionalStateTip.setText("已挂靠");
			mProfessionalStateTip.setVisibility(View.VISIBLE);
			mProfessionalStateTip.setTextColor(Color.parseColor("#5EB757"));
		}
		if (mPstatState == 2) {
			mProfessionalImg.setVisibility(View.GONE);
			mProfessionalStateTip.setText("挂靠中");
			mProfessionalStateTip.setTextColor(Color.parseColor("#838383"));
			mProfessionalStateTip.setVisibility(View.VISIBLE);
		}
		if (mPstatState == 3) {
			mProfessionalImg.setVisibility(View.GONE);
			mProfessionalStateTip.setText("挂靠失败");
			mProfessionalStateTip.setVisibility(View.VISIBLE);
			mProfessionalStateTip.setTextColor(Color.parseColor("#EB9049"));
		}
		// The order broadcast goes out on every call, whatever the state, including each redraw
		// caused by a type-5 broadcast or a refresh.
		Intent mIntent = new Intent("com.orderbroadcastaction");
		getActivity().sendBroadcast(mIntent);
	}

	/**
	 * Same mapping as getPstatState but for the stored verification state, using the
	 * authentication image and tip views.
	 */
	private void getVerifyState() {
		int mVerifyState = Sphelper.getInteger(getActivity(), "verifystate");
		if (mVerifyState == 0) {
			mAuthenticationImg.setVisibility(View.GONE);
			mAuthenticationTip.setVisibility(View.VISIBLE);
			mAuthenticationTip.setTextColor(Color.parseColor("#838383"));
			mAuthenticationTip.setText("未认证");
		}
		if (mVerifyState == 1) {
			mAuthenticationImg.setVisibility(View.GONE);
			mAuthenticationTip.setVisibility(View.VISIBLE);
			mAuthenticationTip.setTextColor(Color.parseColor("#5EB757"));
			mAuthenticationTip.setText("已认证");
		}
		if (mVerifyState == 2) {
			mAuthenticationImg.setVisibility(View.GONE);
			mAuthenticationTip.setVisibility(View.VISIBLE);
			mAuthenticationTip.setTextColor(Color.parseColor("#838383"));
			mAuthenticationTip.setText("认证中");
		}
		if (mVerifyState == 3) {
			mAuthenticationImg.setVisibility(View.GONE);
			mAuthenticationTip.setVisibility(View.VISIBLE);
			mAuthenticationTip.setTextColor(Color.parseColor("#EB9049"));
			mAuthenticationTip.setText("认证失败");
		}
		Intent mIntent = new Intent("com.orderbroadcastaction");
		getActivity().sendBroadcast(mIntent);
	}

	/**
	 * Dispatches on "userbroadcasttype": 1 reloads the head file, 2 takes a balance string from
	 * the extras, 3 rereads the stored nickname, 4 and 5 store a new state and redraw its label; a
	 * missing extra reads as 0 and is ignored.
	 */
	class UpdateHeadBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int intenttype = intent.getIntExtra("userbroadcasttype", 0);
			switch (intenttype) {
			case 1:
				Bitmap headbitmaps = BitmapFactory.decodeFile(LoadHeadUtils
						.getHeadURL(getActivity()));
				if (headbitmaps != null) {
					mImgHeading.setImageBitmap(headbitmaps);
				}
				break;
			case 2:
				balances = intent
						.getStringExtra("balances");
				// Broadcast balances go through DigitalUtils, while fetched ones go through
				// DxUtil, so the two paths may format the same amount differently.
				balances = DigitalUtils.getDecimalFormat(balances);
				mTvAccountBalance.setText(getString(R.string.accountbalance,
						balances));
				break;
			case 3:
				String nick = Sphelper.getString(getActivity(), "showname");
				mTvAccountPhone.setText(nick);
				break;
			case 4:
				// The state is saved before the redraw because getVerifyState reads only from
				// storage; a missing extra stores 0.
				Sphelper.save(context, "verifystate", intent.getIntExtra(
						"verifystate", 0));
				getVerifyState();
				break;
			case 5:
				Sphelper.save(context, "pstatstate", intent.getIntExtra(
						"pstatstate", 0));
				getPstatState();
				break;
			}
		}
	}
	/**
	 * Replays the login call with blank credentials and the stored userno to pull fresh profile
	 * data; on success it stores astat as "verifystate" and pstat as "pstatstate", along with tel,
	 * account and showname, then redraws both status labels.
	 */
	private void getUserInfo() {
		String userno = Sphelper.getString(getContext(),
				"userno");
		RequestParams request = CommonUtils.getParams();
		request.addBodyParameter("account", "");
		request.addBodyParameter("password", "");
		request.addBodyParameter("rndid", "");
		request.addBodyParameter("rndno", "");
		request.addBodyParameter("userno", userno);
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.LOGIN, request,
				true, new RequestHttpBack() {
					@Override
					public void onSuccess(String mResult) {
						try {
							LoginJson resultDto = JSONObject.parseObject(
									mResult, LoginJson.class);
							int astat = resultDto.getData().getAstat();
							int pstat = resultDto.getData().getPstat();
							Sphelper.save(getActivity(), "verifystate", astat);
							Sphelper.save(getActivity(), "pstatstate", pstat);
							Sphelper.save(getActivity(), "tel", resultDto
									.getData().getTel());
							Sphelper.save(getActivity(), "account", resultDto
									.getData().getAccount());
							Sphelper.save(getActivity(), "showname", resultDto
									.getData().getShowname());
							getPstatState();
							getVerifyState();
							isUpdateLoginInfo = false;
							// Stops the spinner only when the balance request has already
							// finished, matching the check in getBalanceOrIntegral.
							if (!isUpdateMoenyInfo) {
								mSwipeLayout.setRefreshing(false);
							}
						} catch (Exception e) {

						}

					}

					@Override
					public void onFailure() {
						isUpdateLoginInfo = false;
						isUpdateMoenyInfo = false;
						mSwipeLayout.setRefreshing(false);
					}
				});

	}

	private void getPstatInfo(final int mPstatState) {
		String httpurl = "";
		// State 1 queries the parent user and state 2 queries the reviewing person; both replies
		// are read the same way, from a "pu" JSON string holding "account" and "showName".
		if (mPstatState == 1) {
			httpurl = UrlsConstant.GETPARENTUSER;
		}
		if (mPstatState == 2) {
			httpurl = UrlsConstant.GETAUDITPERSON;
		}
		String userno = Sphelper.getString(getContext(),
				"userno");
		RequestParams request = CommonUtils.getParams();
		request.addBodyParameter("userno", userno);
		sendHttpUtils(HttpRequest.HttpMethod.POST, httpurl, request, true,
				new RequestHttpBack() {
					@Override
					public void onSuccess(String mResult) {
						try {
							JSONObject resultJson = JSONObject
									.parseObject(mResult);
							JSONObject parentJson = JSONObject
									.parseObject(resultJson.getString("pu"));
							dependaccount = parentJson.getString("account");
							dependshowname = parentJson.getString("showName");
							// The details fragment opens only when both fields are present, so a
							// reply missing either one leaves the screen unchanged.
							if (dependaccount != null && dependshowname != null) {
								showPstatInfo(dependaccount, dependshowname,
										mPstatState);
							}
						} catch (Exception e) {

						}

					}
				});

	}

	/**
	 * Hands the result to the details fragment under the keys "name", "phone" (filled with the
	 * account) and "state", then overlays it on the activity's content view.
	 */
	private void showPstatInfo(String account, String name, int mPstatState) {
		PstatFragment pstatFragment = new PstatFragment();
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putString("phone", account);
		bundle.putInt("state", mPstatState);
		pstatFragment.setArguments(bundle);
		addFragment(pstatFragment, "", android.R.id.content);
	}

	@Override
	public void onRefresh() {
		// the spinner stops once both requests have answered
		isUpdateMoenyInfo = true;
		isUpdateLoginInfo = true;
		getBalanceOrIntegral();
		getUserInfo();
	}
}
