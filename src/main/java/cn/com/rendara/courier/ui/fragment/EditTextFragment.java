/*
 * A reusable single-field editor. newInstance puts a title and request code in the arguments and
 * keeps a callback, and onCreate reads the title and code back. Before the view is built, a caller
 * may call setInputType, setMaxLength and setArgumentsValues, and init then applies them to the
 * field. The right bar button checks the text and passes it with the request code to the callback,
 * then closes the fragment.
 */
package cn.com.rendara.courier.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import cn.com.rendara.courier.base.BaseFragment;
import cn.com.rendara.courier.task.OnEditTextChange;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.DxUtil;
import cn.com.rendara.courier.utils.ValidateUtils;

import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 编辑框
 */

@SuppressLint("ValidFragment")
public class EditTextFragment extends BaseFragment {

	private static final String TITLE = "title";
	private static final String REQUESTCODE = "requestcode";
	@ViewInject(R.id.frg_character_replace_edttxt)
	private EditText mEdtTxtReplace;

	private String mTitleName;
	private int mRequestCode;
	
	/**
	 * Held only through the constructor, not the arguments. A fragment rebuilt by the system has
	 * null here, and its confirm button then does nothing.
	 */
	private OnEditTextChange mOnTextChange;

	public EditTextFragment(OnEditTextChange onTextChange) {
		mOnTextChange = onTextChange;
	}

	/** For the system, which rebuilds the fragment from its arguments; the listener is then null. */
	public EditTextFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before init, so the title is ready when the bar is built.
		mTitleName = getArguments().getString(TITLE);
		mRequestCode = getArguments().getInt(REQUESTCODE);
	}

	public static final EditTextFragment newInstance(String title,
			int requestCode, OnEditTextChange onTextChange) {
		EditTextFragment characterReplace = new EditTextFragment(onTextChange);
		Bundle mBundle = new Bundle();
		mBundle.putString(TITLE, title);
		mBundle.putInt(REQUESTCODE, requestCode);
		characterReplace.setArguments(mBundle);
		return characterReplace;
	}

	@Override
	public int setMyContentView() {
		return R.layout.frg_character_replace;
	}

	@Override
	public void init() {
		initDxBarTheme1(mTitleName, R.drawable.nav_return, 0, "", "确定");
		paddingStatusBarHeight();
		// Type, length and initial text are read only here, so values set after init never reach
		// the field.
		if(PHONE == type){
			mEdtTxtReplace.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		// Zero means no limit. For example, setMaxLength(11) adds a filter that stops input at 11
		// characters.
		if(maxlength != 0){
			InputFilter[] filters = {new InputFilter.LengthFilter(maxlength)};
			mEdtTxtReplace.setFilters(filters);
		}
		mEdtTxtReplace.setText(mEdtTxtInfo);
	}

	@Override
	public void setViewOnClickListen(View view) {

	}

	@Override
	public void barRightClick() {
		// Without a listener the confirm button does nothing, not even close the page.
		if (null != mOnTextChange) {
			String text = mEdtTxtReplace.getText().toString();
			if (DxUtil.isEmpty(text)) {
				ToastUtils.show(getContext(), "输入内容不允许为空");
			} else {
				// Type 0 is free text. Only PHONE adds the mobile-number check, and other nonzero
				// types pass unchecked.
				if(type!=0){
					if(PHONE == type){
						if (!ValidateUtils.isMobileNO(text)){
							mEdtTxtReplace.setError("请输入正确的电话号码");
							return;
						}
					}
				}
				// The request code lets one listener tell which field the returned text is for.
				mOnTextChange.onEditTextUpdate(mRequestCode, text);
				backFragment();
			}
		}
	}
	/**
	 * The only type with special handling: a numeric keyboard and a mobile-number check on
	 * confirm.
	 */
	public final static int PHONE=1;
	private int type=0;
	private int maxlength=0;
	private String mEdtTxtInfo = "";
	/**
	 * 设置输入框的声明类型
	 * @param type
	 */
	public void setInputType(int type){
		this.type = type;
	}
	
	/**
	 * 设置输入框的元素的最大长度
	 * @param length
	 */
	public void setMaxLength(int length){
		this.maxlength = length;
	}
	
	public void setArgumentsValues(String info){
		// Null keeps the earlier value, which starts as the empty string.
		if(info!=null){
			mEdtTxtInfo = info;
		}
	}
}
