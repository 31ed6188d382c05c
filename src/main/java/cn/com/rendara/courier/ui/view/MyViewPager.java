package cn.com.rendara.courier.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The order screen's pager (act_order_list_viewpager). It is the lazy pager under the name the
 * order screen uses; MyViewPager.OnPageChangeListener is the inherited ViewPager listener type.
 */
public class MyViewPager extends LazyViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
