/*
 * A LinearLayout that inflates a label, a text field and a button and sets them up from custom XML
 * attributes. The attribute-set constructor, which is used when the view is inflated from XML,
 * inflates the layout, binds the three child views and then applies the attributes. The
 * context-only constructor does neither. The other methods read or set the field and label text
 * and attach listeners to the button and the field.
 */
package com.melnodex.lib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.lib.R;

/*
 * label：标签文字
 * labelImg： 背景
 * type： 输入类型 password：密码
 * */
@SuppressLint("NewApi")
public class CustomInputControl extends LinearLayout{

	private TextView txtLabel;
	private EditText edtText;
	private Button btnClose;
	
	
	public CustomInputControl(Context context) {
		super(context);
		
	}
	
	public CustomInputControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's children to this view, so the
		// findViewById calls below resolve inside it.
		inflater.inflate(R.layout.custom_input, this);//为这个组件指定布局文件
		txtLabel=(TextView)findViewById(R.id.custom_input_label);
		edtText=(EditText)findViewById(R.id.custom_input_edt);
		btnClose=(Button)findViewById(R.id.custom_input_btn);
		// This must run after the finds, since init writes to the bound views.
		init(attrs);
	}
	
	/**
	 * A missing attribute gives null or 0 and keeps the layout default.
	 */
	private void init(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.CustomInput);
		String label = a.getString(R.styleable.CustomInput_labelText);
		if (label != null)
			txtLabel.setText(label);
		String value = a.getString(R.styleable.CustomInput_inputValue);
		if (value != null)
			edtText.setText(value);
		String hint = a.getString(R.styleable.CustomInput_inputHint);
		if (hint != null)
			edtText.setHint(hint);
		String type = a.getString(R.styleable.CustomInput_textType);
		if( type !=null ){
			// Only the value password, in any letter case, changes the input type; any other value
			// keeps the layout's type.
			if (type.equalsIgnoreCase("password")) {
				edtText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		}
		int labelimageid = a.getResourceId(R.styleable.CustomInput_labelimageid,
				0);
		if (labelimageid != 0)
			txtLabel.setBackgroundResource(labelimageid);
		// Recycling returns the TypedArray to the shared pool, so it must not be read afterwards.
		a.recycle();
	}
	/*
	 * 获得文本框输入的内容
	 * */
	public String getInputValue(){
		return edtText.getText().toString();
	}
	
	/*
	 * 设置Label Text内容
	 * */
	public void setLabelText(String text){
	    txtLabel.setText(text);
	}
	
	
	/*
	 * 设置输入控制的值
	 * */
	public void setInputValue( String text ){
	    edtText.setText( text );
	}
	
	/*
	 * 设置关闭Button点击事件
	 * */
	public void setOnBtnClose(View.OnClickListener onCloseClickListener){
		btnClose.setOnClickListener(onCloseClickListener);
	}
	/*
	 * Edittext焦点切换事件
	 * */
	public void setOnFocusChangeListenerEdt(View.OnFocusChangeListener onFocusChangeListener){
		edtText.setOnFocusChangeListener(onFocusChangeListener);
	}
}
