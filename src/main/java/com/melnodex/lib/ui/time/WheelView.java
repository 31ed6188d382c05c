/*
 * Adds nothing to View beyond the two constructors used from code and XML.
 */
package com.melnodex.lib.ui.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// 滚轮视图：只为监听器接口里的类型而有，没有调用方用到它的成员
public class WheelView extends View {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
