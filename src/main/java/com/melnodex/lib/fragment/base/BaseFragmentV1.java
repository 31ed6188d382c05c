package com.melnodex.lib.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragmentV1 extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root, the container's layout params are not applied to this view; the
		// fragment manager attaches it to the container afterwards.
		View mainView = inflater.inflate(getLayoutId(),null);
		
		// initValue runs before initView, so values are ready when views are bound.
		initValue();
		initView(mainView);

		return mainView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners and loading wait until both the view from onCreateView and the host activity
		// exist.
		setViewOnClickListen();
		startLoadingData();
	}



	/**
	 * ,初始化数据
     * for example
	 * <p>
	 * <pre>
	 * </pre>
	 */
	public abstract void initValue();
	
	/**
	 * ,初始化控件
     * for example
	 * <p>
	 *<pre>
	 *  view= view.findViewById(R.id.body_payment_act);
	 *</pre>
	 */
	public abstract void initView(View view);

	/**
	 * 触发事件监听
     * for example
	 * <p>
	 *<pre>
	 *	view.setOnClickListener(new OnClickListener() {
	 *		public void onClick(View v) {
	 *		      startActivity(new Intent(getActivity(), TestActivity.class));
	 *		  }
	 *	});
	 *</pre>
	 */
	public abstract void setViewOnClickListen();
	
	public abstract void startLoadingData();
	
	/**
	 * The meaning and number of arguments are up to each subclass, and the call may pass none.
	 */
	public abstract void LoadingData(Object... args);
	
	/**
	 *设置布局文件Id
     * for example
	 * <p>
	 * <pre>
	 *  return R.layout.a_payment;
	 * </pre>
	 */
	public abstract int getLayoutId();
	
}
