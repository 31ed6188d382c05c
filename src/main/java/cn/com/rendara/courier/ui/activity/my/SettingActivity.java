/*
 * Shows app settings: a version check, a web page, a push-notification switch and logout. init
 * registers the activity with AppManager, installs a JPush notification builder, and draws the
 * switch from the "pushtip" preference, where "0" means push is on and "1" means it is off.
 * getPushSwitchInfo flips that value and starts or stops JPush to match. Logout stops push, clears
 * the preference file, and finishes the activities AppManager holds.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.LoginActivity;
import cn.com.rendara.courier.ui.activity.WebActivity;
import cn.com.rendara.courier.utils.DxUtil;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.melnodex.lib.utils.AppManager;
import com.melnodex.lib.utils.DialogUtils;
import com.melnodex.lib.utils.Sphelper;
import com.melnodex.lib.utils.SystemInfoUtil;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 设置界面
 *
 */
public class SettingActivity extends BaseActivity {
	
	/** 设置消息推送 **/
	@ViewInject(R.id.setting_push_switchimg)
	private ImageView mPushSwitchImg;
	/** 版本 **/
	@ViewInject(R.id.act_setting_tv_version)
	private TextView txtVersion;

	private BasicPushNotificationBuilder builder;
	
	@Override
	public int setMyContentView() {
		return R.layout.act_setting;
	}

	@Override
	public void init() {
		// Registering here lets finishAllActivity at logout close this screen as well.
		AppManager.getInstance().addActivity(this);
		initDxBarTheme1("设置", R.drawable.nav_return);
		txtVersion.setText("版本升级 " + SystemInfoUtil.getAppVersionName(this));

		builder = new BasicPushNotificationBuilder(this);
		builder.statusBarDrawable = R.drawable.ic_launcher;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
		// The builder is registered under builder id 200, with the launcher icon as its status bar
		// icon.
		JPushInterface.setPushNotificationBuilder(200, builder);

		String mPush = Sphelper.getString(this, "pushtip");
		// When "pushtip" is unset, neither branch runs and the layout's default image stays.
		if ("0".equals(mPush)) {
			mPushSwitchImg.setImageResource(R.drawable.ic_setting_open);
		}
		if ("1".equals(mPush)) {
			mPushSwitchImg.setImageResource(R.drawable.ic_setting_close);
		}
	}

	@OnClick({R.id.act_setting_tv_version, R.id.act_setting_tv_men, R.id.act_setting_btn_exit, R.id.setting_voice_switch,
			R.id.setting_tremor_switch, R.id.setting_push_switch, R.id.setting_clear_cache})
	@Override
	public void setViewOnClickListen(View view) {

		switch (view.getId()) {

		/** 推送开关 **/
		case R.id.setting_push_switch:
			getPushSwitchInfo();
			break;
		/** 清理缓存 **/
		case R.id.setting_clear_cache:
			ToastUtils.show(this, "缓存已清除");
			break;
		/** 版本升级 **/
		case R.id.act_setting_tv_version:
			DxUtil.youMengUpdate(this, 1);
			break;
		case R.id.act_setting_tv_men:
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("type", 103);
			startActivity(intent);
			break;
		/** 退出登陆 **/
		case R.id.act_setting_btn_exit:
			DialogUtils.showConfirmDialogConfirmCancel(this, "提示", "您确定要退出当前账号吗？",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							showDialog();
							// 停止极光推送
							JPushInterface.stopPush(getApplicationContext());
							// The login screen is started before the open activities are finished.
							// "firststart" is saved after removeFile so that the wipe does not
							// erase it.
							startActivity(new Intent(SettingActivity.this, LoginActivity.class));
							Sphelper.removeFile(SettingActivity.this);
							Sphelper.save(SettingActivity.this, "firststart", true);
							AppManager.getInstance().finishAllActivity();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
			break;
		}
	}

	/**
	 * 获取推送开关信息
	 */
	private void getPushSwitchInfo() {
		String mPush = Sphelper.getString(this, "pushtip");
		// A missing or empty value is treated as "0" (push on) and saved, so the first tap turns
		// push off.
		if (mPush == null || mPush.equals("")) {
			Sphelper.save(this, "pushtip", "0");
			mPush = "0";
		}
		// mPush is a local copy, so after this branch saves "0" the next check still sees "1".
		// Only one branch runs per tap, which makes each tap a single toggle.
		if ("1".equals(mPush)) {
			mPushSwitchImg.setImageResource(R.drawable.ic_setting_open);
			Sphelper.save(this, "pushtip", "0");
			// 恢复极光推送
			JPushInterface.resumePush(getApplicationContext());
		}
		if ("0".equals(mPush)) {
			mPushSwitchImg.setImageResource(R.drawable.ic_setting_close);
			Sphelper.save(this, "pushtip", "1");
			// 停止极光推送
			JPushInterface.stopPush(getApplicationContext());
		}
	};

}
