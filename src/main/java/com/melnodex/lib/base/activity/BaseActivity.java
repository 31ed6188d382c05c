package com.melnodex.lib.base.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * Subclasses only fill in the three steps below; onCreate fixes their order.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set first so init can find views, and listeners are attached last,
		// once those views exist.
		setMyContentView();
		init();
		setViewOnClickListen();
	}

	/**
	 * setContentView
	 * for example
	 * <p>
	 * <pre>
	 * @Override
	 * public void setMyContentView() {
	 * 		setContentView(R.layout.bt_bind_activity);
	 * }
	 * <p>
	 */
	public abstract void setMyContentView();
	
	/**
	 * TODO 编写Acitivity初始化信息，如View初始化，数据加载等
	 */
	public abstract void init();
	
	/**
	 * TODO 编写Activity每个View对应的触发操作
	 */
	public abstract void setViewOnClickListen();

}
