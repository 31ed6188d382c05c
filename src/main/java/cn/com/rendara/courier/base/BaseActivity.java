/*
 * Base for the app's portrait screens: it wraps the subclass layout under a hidden title bar,
 * prepares database, image and HTTP helpers, and then runs the subclass's init(). Requests go
 * through the sendHttpUtils overloads. Each overload first checks connectivity, then either
 * unwraps an errorcode/errormsg/data envelope for a RequestHttpBack or parses the whole body into
 * a given class and hands it to onBaseSuccess/onBaseFailure. A shared progress dialog and a single
 * reused Toast give feedback. Title bar setup in init() fixes barBgColor, which openImmersive
 * later uses to tint the status bar.
 */
package cn.com.rendara.courier.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.rendara.courier.bean.json.Base;
import cn.com.rendara.courier.db.DataBaseHelper;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.view.WorkProgressDialog;
import cn.com.rendara.courier.ui.view.titlebar.DxTitleBar;
import cn.com.rendara.courier.utils.DxUtil;
import cn.com.rendara.courier.utils.SystemBarTintManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.utils.NetworkUtils;
import com.melnodex.lib.utils.ObjectUtils;
import com.melnodex.lib.utils.ToastUtils;
import com.melnodex.lib.utils.Util;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.Field;

public abstract class BaseActivity extends FragmentActivity {
	/**
	 * ActionBar
	 */
	public DxTitleBar dxTitleBar;
	/**
	 * 在需要缓存View的地方初始化
	 */
	protected LayoutInflater baseInflater;
	/** 自定义View */
	private View dxContentLayout;
	/** Activity的根布局 */
	private LinearLayout dxTotalLayout;

	/**
	 * Returns the layout resource that initActionBar inflates under the title bar; it is called
	 * inside onCreate before init(), so it must not depend on state set up in init().
	 */
	public abstract int setMyContentView();

	public abstract void init();

	public abstract void setViewOnClickListen(View fatherView);

	public WorkProgressDialog dialog;
	public DataBaseHelper dbUtils;

	public BitmapUtils bitmapUtils;
	public HttpUtils httpUtils;
	public boolean D = true;

	private Toast toast = null;

	private Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initActionBar must run before ViewUtils.inject, because injection looks up views in the
		// content that setContentView installs there.
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initActionBar();
		ViewUtils.inject(this);
		dbUtils = new DataBaseHelper(this);
		bitmapUtils = new BitmapUtils(this);
		httpUtils = new HttpUtils();
		// The HTTP cache keeps entries for 10 * 1000 = 10000 ms, failed requests are not retried,
		// at most 4 requests run at once, and the cache size is set to 5 * 1024 = 5120.
		httpUtils.configCurrentHttpCacheExpiry(10 * 1000);
		httpUtils.configRequestRetryCount(0);
		httpUtils.configRequestThreadPoolSize(4);
		httpUtils.configHttpCacheSize(5 * 1024);

		// init() runs after the helpers exist and before openImmersive, so a title bar theme set
		// up in init() has already stored its colour in barBgColor when the status bar is tinted.
		init();
		openImmersive();
	}

	/*** 使用xutils(网络请求) */
	public boolean getHttpUtils(HttpMethod method, final String url,
			RequestParams params, RequestCallBack<String> callBack) {
		// Returns false without sending when offline, so the caller's callback never fires in that
		// case.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			this.showTextToast(R.string.link_network_failure);
			return false;
		} else {
			httpUtils.send(method, url, params, callBack);
			return true;
		}
	}

	/*** 使用xutils(网络请求) */
	public boolean sendHttpUtils(HttpMethod method, String url,
			RequestParams params, Class<? extends Object> t) {
		// Always shows the progress dialog; the parsed object goes to onBaseSuccess.
		return sendHttpUtils(method, url, params, true, t);
	}

	/*** 使用xutils(网络请求) */
	public boolean sendHttpUtils(HttpMethod method, String url,
			RequestParams params, RequestHttpBack mRequestHttpBack) {
		// outall is false, so only the "data" field of a successful envelope reaches the callback.
		return sendHttpUtils(method, url, params, false, mRequestHttpBack);
	}

	/**
	 * When outall is true, the raw body is passed to onSuccess whatever the error code; a code
	 * other than "0000" still shows errormsg and calls onFailure as well.
	 */
	public boolean sendHttpUtils(HttpMethod method, final String url,
			RequestParams params, final boolean outall,
			final RequestHttpBack mRequestHttpBack) {
		DxUtil.closeKeybord(this);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			this.showTextToast(R.string.link_network_failure);
			return false;
		} else {
			printlnLog(method, url, params, Base.class);

			RequestCallBack<String> callBack = new RequestCallBack<String>() {

				@Override
				public void onStart() {
					// isShowDialog is reset to true once a response or failure arrives, so
					// setShowDialog(false) suppresses the dialog only for the request sent next.
					if (isShowDialog)
						showDialog();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					setShowDialog(true);
					dismissDialog();
					String mResult = responseInfo.result;
					// An empty body dismisses the dialog but calls neither onSuccess nor
					// onFailure.
					if (!DxUtil.isEmpty(mResult)) {
						JSONObject mJsonObject = JSONObject.parseObject(mResult);
						String mErrorCode = mJsonObject.getString("errorcode");
						String mErrorMsg = mJsonObject.getString("errormsg");
						Log.w("请求回馈", "全部数据:" + mResult);
						if (outall) {
							mRequestHttpBack.onSuccess(mResult);
						}
						// "0000" is the success code; with outall false, a body such as
						// {"errorcode":"0000","data":"x"} delivers just "x".
						if ("0000".equals(mErrorCode)) {
							if (!outall) {
								String mData = mJsonObject.getString("data");
								mRequestHttpBack.onSuccess(mData);
							}
						} else {
							if (!DxUtil.isEmpty(mErrorMsg)) {
								ToastUtils.show(BaseActivity.this, mErrorMsg);
							}
							mRequestHttpBack.onFailure();
						}
					}
				}

				@Override
				public void onFailure(HttpException exception,
						String message) {
					// Transport errors log the exception, show the generic failed-to-get-info
					// message and then notify the callback.
					Log.w(url, "请求异常 :" + exception.getMessage()
							+ exception.getExceptionCode());
					setShowDialog(true);
					ToastUtils.show(BaseActivity.this, getResources().getString(R.string.msg_get_info_failed));
					dismissDialog();
					mRequestHttpBack.onFailure();
				}

			};
			httpUtils.send(method, url, params, callBack);
			return true;
		}
	}

	/**
	 * @param method
	 *            请求方式
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param t
	 *            解析类
	 */
	public boolean sendHttpUtils(HttpMethod method, String url,
			RequestParams params, final boolean showDialog,
			final Class<? extends Object> t) {
		// Closes the soft keyboard before checking connectivity, so it closes even when the
		// request is refused.
		DxUtil.closeKeybord(this);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			this.showTextToast(R.string.link_network_failure);
			return false;
		}
		printlnLog(method, url, params, t);
		RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

			@Override
			public void onStart() {
				if (showDialog)
					showDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.w(getApplication().getPackageName(), "返回json :"
						+ responseInfo.result);
				dismissDialog();
				// The body is parsed with fastjson into t; the result is passed on as Object, so
				// subclasses cast it in onBaseSuccess.
				if (ObjectUtils.isNotEmpty(responseInfo.result)) {
					Object object = JSON.parseObject(responseInfo.result, t);
					onBaseSuccess(object);
				} else {
					onBaseFailure(null, null);
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				dismissDialog();
				onBaseFailure(exception, message);
			}

		};
		httpUtils.send(method, url, params, requestCallBack);
		return true;
	}

	/**
	 * The message argument does not reach the dialog; this behaves the same as showDialog().
	 */
	public void showDialog(String message) {
		if (ObjectUtils.isEmpty(dialog)) {
			dialog = WorkProgressDialog.createDialog(this);
			dialog.show();
		} else if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void showDialog() {
		// The dialog is created lazily on first use and then reused, and show() is skipped if it
		// is already visible.
		if (ObjectUtils.isEmpty(dialog)) {
			dialog = WorkProgressDialog.createDialog(this);
			dialog.show();
		} else if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissDialog() {
		if (ObjectUtils.isNotEmpty(dialog) && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Logs the request for debugging only: reflection reads the private bodyParams field of
	 * RequestParams, and any exception, such as a missing field or a null value, is caught so the
	 * request still goes out, though the later log lines are then skipped.
	 */
	private void printlnLog(HttpMethod method, String url, RequestParams params,
			Class<? extends Object> t) {
		try {
			if (!DxUtil.isEmpty(params)) {
				Field field = RequestParams.class
						.getDeclaredField("bodyParams");
				field.setAccessible(true);
				Object bodyparams = field.get(params);
				Log.w(getApplication().getPackageName(),
						"请求参数 :" + bodyparams.toString());
			}
			Log.w(getApplication().getPackageName(), "请求方式 :" + method);
			Log.w(getApplication().getPackageName(), "指定连接 :" + url);
			Log.w(getApplication().getPackageName(), "映射类型 :" + t.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hook for subclasses that use the class-based sendHttpUtils; it receives the parsed object
	 * and does nothing by default.
	 */
	public void onBaseSuccess(Object obj) {

	}

	/**
	 * Called with nulls when the body is empty and with the exception on transport errors; it
	 * shows the generic failure toast either way.
	 */
	public void onBaseFailure(HttpException exception, String message) {
		if (exception != null) {
			Log.w("onBaseFailure", "请求异常 :" + exception.getMessage()
					+ exception.getExceptionCode());
		}
		ToastUtils.show(this, getResources().getString(R.string.msg_get_info_failed));
	}

	/*** 使用toast提示(汉字输出) */
	public void showTextToast(String msg) {
		// One Toast is reused, so rapid calls replace the visible text instead of queueing several
		// toasts; it uses the application context.
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), msg,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	/*** 使用toast提示(资源输出) */
	public void showTextToast(int msgId) {
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), msgId,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(msgId);
		}
		toast.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the shared toast keeps it from staying on screen after this screen is gone.
		if (ObjectUtils.isNotEmpty(toast)) {
			toast.cancel();
		}
	}

	public Context getContext() {
		// Lazily caches the application context, not this activity.
		if (mContext == null) {
			mContext = getApplication().getApplicationContext();
		}
		return mContext;
	}

	/**
	 * actionbar的监听事件监听事件获取
	 */
	private TextView mLeft, mRight;

	/**
	 * 用于区别状态栏颜色，如果方法内部没有设置背景颜色，默认颜色为此color
	 */
	private int barBgColor = Color.parseColor("#EFEFEF");

	/**
	 * 初始化actionbar
	 */
	private void initActionBar() {
		// 在需要缓存View的地方初始化
		baseInflater = LayoutInflater.from(this);
		// The title bar is 50 dp high and starts hidden; calling either getDxTitleBar overload
		// makes it visible.
		RelativeLayout.LayoutParams barParam = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Util.dip2px(this, 50));
		dxTitleBar = new DxTitleBar(this);
		dxTitleBar.setLayoutParams(barParam);
		LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dxContentLayout = baseInflater.inflate(setMyContentView(), null);
		/*** 将定义好的父窗口添加到透明的窗口上面 */
		dxTotalLayout = new LinearLayout(this);
		LinearLayout.LayoutParams totalParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dxTotalLayout.setLayoutParams(totalParams);
		dxTotalLayout.setOrientation(LinearLayout.VERTICAL);
		dxTotalLayout.addView(dxTitleBar);
		// The subclass content fills the space below the title bar in a vertical LinearLayout that
		// becomes the whole window content.
		dxTotalLayout.addView(dxContentLayout, contentParam);
		dxTitleBar.setVisibility(View.GONE);
		setContentView(dxTotalLayout);
	}

	public DxTitleBar getDxTitleBar() {
		dxTitleBar.setVisibility(View.VISIBLE);
		return dxTitleBar;
	}

	public DxTitleBar getDxTitleBar(int res) {
		// Replaces the bar's children with the given layout. The layout's root background must be
		// a ColorDrawable, or the cast throws; its colour becomes the status bar tint.
		dxTitleBar.removeAllViews();
		dxTitleBar.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams barparams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View inflate = baseInflater.inflate(res, null);
		barBgColor = ((ColorDrawable) inflate.getBackground()).getColor();
		dxTitleBar.addView(inflate, barparams);
		return dxTitleBar;
	}

	public void initDxBarTheme1(String title) {
		// Overloads pass 0 for an absent image and "" for absent side text.
		initDxBarTheme1(title, 0, 0, "", "");
	}

	public void initDxBarTheme1(String title, int leftimg) {
		initDxBarTheme1(title, leftimg, 0, "", "");
	}

	public void initDxBarTheme1(String title, int leftimg, String lefttxt) {
		initDxBarTheme1(title, leftimg, 0, lefttxt, "");
	}

	public void initDxBarTheme1(String title, int leftimg, int rightimg) {
		initDxBarTheme1(title, leftimg, rightimg, "", "");
	}

	public void initDxBarTheme1(String title, int leftimg, int rightimg,
								String leftext, String righttext) {
		// Rebuilds the bar from R.layout.bar_theme on each call, so the left and right views are
		// looked up again and mLeft/mRight point at the new ones.
		dxTitleBar = getDxTitleBar(R.layout.bar_theme);
		TextView mTitle = (TextView) dxTitleBar
				.findViewById(R.id.tv_actionbar_title);
		mLeft = (TextView) dxTitleBar.findViewById(R.id.tv_actionbar_left1);
		mRight = (TextView) dxTitleBar.findViewById(R.id.tv_actionbar_right1);
		mTitle.setText(title);
		mLeft.setText(leftext);
		mRight.setText(righttext);
		mLeft.setOnClickListener(barThemeClick);
		mRight.setOnClickListener(barThemeClick);
		Resources resources = this.getResources();
		if (leftimg != 0) {
			// setCompoundDrawables draws nothing without bounds, so each icon is given bounds at
			// its minimum size.
			Drawable myImageLeft = resources.getDrawable(leftimg);
			myImageLeft.setBounds(0, 0, myImageLeft.getMinimumWidth(),
					myImageLeft.getMinimumHeight());
			mLeft.setCompoundDrawables(myImageLeft, null, null, null);
		}
		if (rightimg != 0) {
			Drawable myImageRight = resources.getDrawable(rightimg);
			myImageRight.setBounds(0, 0, myImageRight.getMinimumWidth(),
					myImageRight.getMinimumHeight());
			mRight.setCompoundDrawables(null, null, myImageRight, null);
		}
	}

	/**
	 * Null until initDxBarTheme1 has run.
	 */
	public View getBarLeft() {
		return mLeft;
	}

	public View getBarRight() {
		return mRight;
	}

	/**
	 * actionbar的监听事件监听事件获取
	 */
	OnClickListener barThemeClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both side views share this listener and are told apart by view id; subclasses react
			// by overriding barLeftClick or barRightClick.
			switch (v.getId()) {
				case R.id.tv_actionbar_left1:
					barLeftClick();
					break;
				case R.id.tv_actionbar_right1:
					barRightClick();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 用于给左侧按钮添加监听事件，内部实现为finish页面，如果不需要finish页面，需要在子类中重写
	 */
	public void barLeftClick() {
		this.finish();
	}

	/**
	 * Does nothing unless a subclass overrides it.
	 */
	public void barRightClick() {

	}

	/**
	 * Replaces whatever is in container id and records the change on the back stack under tag, so
	 * a back press or backFragment() restores the previous fragment; only an enter animation is
	 * set.
	 */
	public void addFragment(Fragment fragment, String tag, int id) {
		FragmentTransaction ft = this.getSupportFragmentManager()
				.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_from_top, 0);
		ft.replace(id, fragment, tag).addToBackStack(tag);
		ft.commit();
	}

	/**
	 * Removes the fragment directly, without a back stack entry, so this step cannot be undone
	 * with back.
	 */
	public void backFragment(Fragment fragment) {
		FragmentTransaction ft = this.getSupportFragmentManager()
				.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_from_top,
				R.anim.slide_out_to_bottom);
		ft.remove(fragment);
		ft.commit();
	}

	public void backFragment() {
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_from_bottom,
				R.anim.slide_in_from_top);
		// Pops the top back stack entry, such as one pushed by addFragment.
		fm.popBackStack();
		ft.commit();
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void openImmersive() {
		// Translucent system bars exist from KitKat (API 19); on older versions the window is left
		// unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// fitsSystemWindows pads the root layout so content stays clear of the now translucent
			// status and navigation bars.
			dxTotalLayout.setFitsSystemWindows(true);
			dxTotalLayout.setClipToPadding(true);
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			this.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			SystemBarTintManager mSystemBarTintManager = new SystemBarTintManager(
					this);
			mSystemBarTintManager.setStatusBarTintEnabled(true);
			// barBgColor is the bar layout's colour if getDxTitleBar(int) ran in init(); otherwise
			// it is #EFEFEF.
			mSystemBarTintManager.setStatusBarTintColor(barBgColor);
		}
	}

	/**
	 * Read by the RequestHttpBack path's onStart; the class-based path uses its own showDialog
	 * argument instead.
	 */
	private boolean isShowDialog = true;

	public boolean isShowDialog() {
		return isShowDialog;
	}

	public void setShowDialog(boolean isShowDialog) {
		this.isShowDialog = isShowDialog;
	}
}
