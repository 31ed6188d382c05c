/*
 * Shows orders in a three-tab pager with a sliding underline cursor, under a banner that reports
 * identity verification or outlet affiliation status and offers the matching action. init measures
 * the cursor geometry before building the pager, because the page listener reads offset and bmpW
 * when it is constructed. Swiping and tapping a tab title both end in tabSelect, which recolours
 * the titles. The banner is rebuilt by initState at startup, after every returned activity result
 * and on each "com.orderbroadcastaction" broadcast. The receiver registered in init is
 * unregistered in onDestroy.
 */
package cn.com.rendara.courier.ui.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.LoginJson;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.NotifyActivity;
import cn.com.rendara.courier.ui.activity.XbApplication;
import cn.com.rendara.courier.ui.activity.my.VerifyInfoActivity;
import cn.com.rendara.courier.ui.fragment.ApplyFragment;
import cn.com.rendara.courier.ui.fragment.OrderFragment;
import cn.com.rendara.courier.ui.fragment.OrderListFragment;
import cn.com.rendara.courier.ui.view.MyViewPager;

import com.melnodex.lib.utils.Sphelper;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

	// 认证/挂靠状态提示的布局、提示文字和申请按钮
	@ViewInject(R.id.act_order_list_ly_info)
	private LinearLayout lyInfo;
	@ViewInject(R.id.act_order_list_txt_renzheng)
	private TextView textRenzheng;
	@ViewInject(R.id.act_order_list_btn_shenqing)
	private TextView txtShenqing;

	/**
	 * Request code passed when the verification screen is opened for a result; onActivityResult
	 * refreshes the banner whatever code comes back.
	 */
	public static final int STATE = 500;
	/**
	 * Intent extra key holding the tab to open first, 0 to 2; a missing extra opens tab 0.
	 */
	public final static String TABINDEX = "tabindex";
	private ImageView imageView;
	@ViewInject(R.id.act_order_list_txt1)
	private TextView textView1;
	@ViewInject(R.id.act_order_list_txt2)
	private TextView textView2;
	@ViewInject(R.id.act_order_list_txt3)
	private TextView textView3;
	@ViewInject(R.id.act_order_list_viewpager)
	private MyViewPager viewPager;
	private MyFragePagerAdapter myFragePagerAdapter;
	private int bmpW;// 图片宽度
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private UpdateOrderBroadcastReciver mUpdateOrderBroadcastReciver;

	private boolean[] fragmentsUpdateFlag = { false, false, false };

	private List<Fragment> fragmentList = null;

	@Override
	public int setMyContentView() {
		return R.layout.act_order_list;
	}

	@Override
	public void init() {
		// Must run before InitViewPager: MyOnPageChangeListener computes its cursor distances from
		// offset and bmpW when it is created there.
		InitImageView();
		InitViewPager();
		// 广播接收者，监听 订单变化
		mUpdateOrderBroadcastReciver = new UpdateOrderBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.orderbroadcastaction");
		// Paired with the unregisterReceiver call in onDestroy; each broadcast with this action
		// re-runs initState.
		registerReceiver(mUpdateOrderBroadcastReciver, intentFilter);
	}

	private void InitViewPager() {
		// The right bar icon is handled by barRightClick, which opens NotifyActivity.
		initDxBarTheme1("订单", R.drawable.nav_return,R.drawable.ic_myfragment_bar_right);

		// The three fragments are created once here and reused by the adapter, so tab positions 0,
		// 1 and 2 map to this list's order.
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new OrderFragment());
		// The second and third tabs share one fragment class and are told apart only by the
		// integer passed in.
		fragmentList.add(new OrderListFragment(1));
		fragmentList.add(new OrderListFragment(2));

		myFragePagerAdapter = new MyFragePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(myFragePagerAdapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		currIndex = getIntent().getIntExtra(TABINDEX, 0);
		viewPager.setCurrentItem(currIndex);
		// initState runs here so the banner is filled as soon as the screen is built, before any
		// broadcast or activity result arrives.
		viewPager.setOffscreenPageLimit(0);
		initState();

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mUpdateOrderBroadcastReciver);
		super.onDestroy();
	}

	@Override
	public void barRightClick() {
		startActivity(new Intent(this,NotifyActivity.class));

	}

	class MyFragePagerAdapter extends FragmentPagerAdapter {

		public MyFragePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragment instance already held in fragmentList rather than building a
			// new one, so state kept in a fragment object stays with its tab.
			Fragment fragment = fragmentList.get(position);
			System.out.println("position============================" + position);
			return fragment;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			System.out.println("Fragment============================" + position);
			return super.instantiateItem(container, position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();

		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells the pager that every item has changed whenever the adapter is
			// notified, so it removes and rebuilds the pages instead of keeping them.
			return POSITION_NONE;// 强制Item销毁
		};

		@Override
		public void destroyItem(View container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

	}

	public class MyOnPageChangeListener implements MyViewPager.OnPageChangeListener {
		/**
		 * Distance between cursor positions of neighbouring tabs: offset*2 + bmpW, about a third
		 * of the screen; with a 1080 px screen and a 120 px line image, offset is 120 and one is
		 * 360.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		/**
		 * With the numbers above, two is 720, the cursor distance from the first tab to the third.
		 */
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			switch (position) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}
				// The animation that runs slides from one*currIndex to one*position; moving from
				// tab 0 to tab 2 with one = 360 slides the cursor from 0 to 720.
				animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
			

			// currIndex must be updated after the animation is built, because the start point is
			// taken from the previous tab; onActivityResult also reads it to find the visible tab.
			currIndex = position;
			// Without fill-after the cursor would jump back to its start once the 200 ms animation
			// ends.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(200);
			imageView.startAnimation(animation);
			tabSelect(position);
		}

	}

	private void InitImageView() {
		imageView = (ImageView) findViewById(R.id.cursor);
		// The cursor width comes from the decoded tab_line image, so changing that drawable moves
		// the cursor positions.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.tab_line).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the cursor in the first third of the screen: (1080 / 3 - 120) / 2 gives 120 px
		// on each side.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);// 设置动画初始位置
	}

	@Override
	@OnClick({ R.id.act_order_list_txt1, R.id.act_order_list_txt2, R.id.act_order_list_txt3 })
	public void setViewOnClickListen(View view) {
		// Sets the page and recolours the titles at once; a page change also reaches
		// onPageSelected, which calls tabSelect again and moves the cursor.
		switch (view.getId()) {
		case R.id.act_order_list_txt1:
			viewPager.setCurrentItem(0);
			tabSelect(0);
			break;

		case R.id.act_order_list_txt2:
			viewPager.setCurrentItem(1);
			tabSelect(1);
			break;
		case R.id.act_order_list_txt3:
			viewPager.setCurrentItem(2);
			tabSelect(2);
			break;

		default:
			break;
		}
	}

	private void tabSelect(int index) {
		// All three titles are reset to black first, so only the chosen one ends green; an index
		// outside 0 to 2 leaves all three black.
		textView1.setTextColor(Color.parseColor("#000000"));
		textView2.setTextColor(Color.parseColor("#000000"));
		textView3.setTextColor(Color.parseColor("#000000"));

		switch (index) {
		case 0:
			textView1.setTextColor(Color.parseColor("#59B552"));
			break;
		case 1:
			textView2.setTextColor(Color.parseColor("#59B552"));
			break;
		case 2:
			textView3.setTextColor(Color.parseColor("#59B552"));
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every returned result, including the one from the verification screen opened
		// with STATE, so the banner shows the latest stored status.
		initState();
		// Refresh the banner first, then pass the result to the fragment of the current tab.
		// instantiateItem returns the tab's fragment that the pager shows: the one held in
		// fragmentList, or the one the system restored when it rebuilt this screen.
		((Fragment) myFragePagerAdapter.instantiateItem(viewPager, currIndex)).onActivityResult(requestCode, resultCode, data);
	}

	class UpdateOrderBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			initState();
		}
	}

	/**
	 * Reads the verification and affiliation codes through Sphelper and copies them into the
	 * application's login object, then picks the banner text and button from the account type,
	 * astat and pstat.
	 */
	public void initState() {
		XbApplication app = (XbApplication) getApplication();
		LoginJson.Login login = app.getLogin();
		int mVerifyState = Sphelper.getInteger(this,"verifystate");
		int mPstatState = Sphelper.getInteger(getContext(),"pstatstate");
		if (login != null) {
			login.setAstat(mVerifyState);
			login.setPstat(mPstatState);
		}
		// Hidden by default; each branch that offers an action shows the button again and gives it
		// a new click listener.
		txtShenqing.setVisibility(View.GONE);
		// Type "1" accounts need only identity verification: astat 0 asks to apply, 2 is pending,
		// 3 asks to retry, and any other value hides the whole banner.
		if (login.getType().equals("1")) {
			if (login.getAstat() == 0) {// 未认证
				textRenzheng.setText("请申请真实身份验证");
				txtShenqing.setText("申请认证");
				txtShenqing.setVisibility(View.VISIBLE);
				txtShenqing.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(OrderListActivity.this, VerifyInfoActivity.class),STATE);

					}
				});
			} else if (login.getAstat() == 2) {
				textRenzheng.setText("您的真实身份正在认证中，暂不能接单。");
			} else if (login.getAstat() == 3) {
				textRenzheng.setText("您的真实身份认证失败，请重新认证。");
				txtShenqing.setText("重新认证");
				txtShenqing.setVisibility(View.VISIBLE);
				txtShenqing.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(OrderListActivity.this, VerifyInfoActivity.class),STATE);

					}
				});
			} else {
				lyInfo.setVisibility(View.GONE);
			}

		} else {
			// For other account types, a verified identity (astat 1) moves the check to
			// affiliation: pstat 1 hides the banner, 0 asks to apply, 2 is pending review and 3
			// asks to apply again.
			if (login.getAstat()==1) {
				if (login.getPstat() == 1) {// 已挂靠
					lyInfo.setVisibility(View.GONE);
				} else if (login.getPstat() == 0) {// 未申请挂靠
					textRenzheng.setText("请申请网点挂靠");
					txtShenqing.setText("马上挂靠");
					txtShenqing.setVisibility(View.VISIBLE);
					txtShenqing.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ApplyFragment applyFragment = new ApplyFragment();
							Bundle bundle = new Bundle();
							bundle.putBoolean("usertype", false);
							applyFragment.setArguments(bundle);
							// The affiliation form is laid over the activity's whole content area
							// instead of opening a new activity, so no activity result follows it.
							addFragment(applyFragment, "", android.R.id.content);
						}
					});
				} else if (login.getPstat() == 2) {
					textRenzheng.setText("您的账号还在挂靠审核中，暂不能接单。");
					txtShenqing.setVisibility(View.GONE);
				} else if (login.getPstat() == 3) {
					textRenzheng.setText("您的账号挂靠审核失败，请重新挂靠。");
					txtShenqing.setText("重新挂靠");
					txtShenqing.setVisibility(View.VISIBLE);
					txtShenqing.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ApplyFragment applyFragment = new ApplyFragment();
							Bundle bundle = new Bundle();
							bundle.putBoolean("usertype", false);
							applyFragment.setArguments(bundle);
							addFragment(applyFragment, "", android.R.id.content);
						}
					});
				}

			} else {
				// Same verification texts as type "1", but the screen is opened with
				// startActivity, so returning from it does not go through onActivityResult.
				if (login.getAstat() == 0) {// 未认证
					textRenzheng.setText("请申请真实身份验证");
					txtShenqing.setText("申请认证");
					txtShenqing.setVisibility(View.VISIBLE);
					txtShenqing.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(new Intent(OrderListActivity.this, VerifyInfoActivity.class));
						}
					});
				}else if (login.getAstat()==2) {
					textRenzheng.setText("您的真实身份正在认证中，暂不能接单。");
					txtShenqing.setVisibility(View.GONE);
				}else if (login.getAstat() == 3) {
					textRenzheng.setText("您的真实身份认证失败，请重新认证。");
					txtShenqing.setText("重新认证");
					txtShenqing.setVisibility(View.VISIBLE);
					txtShenqing.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(new Intent(OrderListActivity.this, VerifyInfoActivity.class));
						}
					});
				}


			}

		}

		// setAnimation attaches the show animation to the banner, and it plays the next time the
		// banner is drawn.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.verifyinfo_order_show);
		lyInfo.setAnimation(animation);
	}
}
