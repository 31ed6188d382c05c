/*
 * A LinearLayout title bar that inflates a title text between left and right buttons and styles
 * them from custom XML attributes. Only the attribute-set constructor inflates the layout and
 * binds the views, after which init applies the title, the button backgrounds and the button
 * texts. Callers can then set the title, attach click listeners, or take the buttons directly to
 * change them further.
 */
package com.melnodex.lib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.lib.R;

public class CustomTitlebar extends LinearLayout{

	private Context context;
	private Button btnLeft;
	private Button btnRight;
	private TextView txtTitle;
	
	public CustomTitlebar(Context context) {
		super(context);
		this.context = context;
	}
	
	public CustomTitlebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This attaches the title layout's children to this bar, so the finds below resolve.
		inflater.inflate(R.layout.custom_title, this);//为这个组件指定布局文件
		btnLeft = (Button) findViewById(R.id.custom_title_btn_left);
		btnRight = (Button) findViewById(R.id.custom_title_btn_right);
		txtTitle = (TextView) findViewById(R.id.custom_title_txt_title);

		init(attrs);
	}
	
	/**
	 * A resource id of 0 means unset and is skipped.
	 */
	private void init(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.customTitlebar);
		// title2 is the attribute for the title text; null leaves the layout's text.
		String title = a.getString(R.styleable.customTitlebar_title2);
		if (title != null)
			txtTitle.setText(title);
		int leftimgid = a.getResourceId(R.styleable.customTitlebar_leftimageid,
				0);
		if (leftimgid != 0)
			btnLeft.setBackgroundResource(leftimgid);
		
		int rightimgid = a.getResourceId(R.styleable.customTitlebar_rightimageid,
				0);
		if (rightimgid != 0)
			btnRight.setBackgroundResource(rightimgid);
		
		String lefttext = a.getString(R.styleable.customTitlebar_lefttext);
		if (lefttext != null)
			btnLeft.setText(lefttext);
		String righttext = a.getString(R.styleable.customTitlebar_righttext);
		if (righttext != null)
			btnRight.setText(righttext);
		a.recycle();
	}
	
	/*
	 * 设置左边Button点击事件
	 * */
	public void setOnBtnLeft(View.OnClickListener onleftClickListener){
		btnLeft.setOnClickListener(onleftClickListener);
	}
	/*
	 * 设置右边Button点击事件
	 * */
	public void setOnBtnRight(View.OnClickListener onRightClickListener){
		btnRight.setOnClickListener(onRightClickListener);
	}
	/*
	 * TITLE文字点击
	 * */
	public void setOnTxtTitle(View.OnClickListener onTitleClickListener){
		txtTitle.setOnClickListener(onTitleClickListener);
	}
	
	/**
	 * Returns the bound button itself, so callers may change its visibility, text or background
	 * directly.
	 */
	public Button getBtnLeft(){
		return this.btnLeft;
	}
	public Button getBtnRight(){
		return this.btnRight;
	}
	/*
	 * 设置TITLE文字内容
	 * 
	 * */
	public void setTitle(String title){
		txtTitle.setText(title);
	}

}
