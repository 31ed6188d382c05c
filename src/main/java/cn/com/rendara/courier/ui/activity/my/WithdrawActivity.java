/*
 * Withdrawal screen that shows the balance above a floor amount, shows a fee for the typed amount,
 * and posts a withdrawal to an Alipay account or a bank card. init reads the balance and floor
 * from the intent and starts two requests. The bank-list request fills mBankTypeList and only then
 * loads the saved accounts, so a saved bank key can be matched to a list position. The
 * monthly-rule request sets count, num and maxmoney and may disable the submit button.
 * getUserMoeny sets advisable and maxadvisable, and both the text watcher and submitWithdraw read
 * them.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.rendara.courier.adapter.BankTypeAdapter;
import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.Bank;
import cn.com.rendara.courier.bean.json.BankTypeJson;
import cn.com.rendara.courier.contacts.Constant;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.DxUtil;
import cn.com.rendara.courier.utils.UIUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.utils.Sphelper;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 提现页面
 */
public class WithdrawActivity extends BaseActivity implements
				CompoundButton.OnCheckedChangeListener, TextWatcher {
	//允许提现次数
	private int count,num;
	//最多提现金额
	private int maxmoney;
	
	/**
	 * These two boxes act as one choice through onCheckedChanged, which tells them apart by the
	 * tags set in init.
	 */
	@ViewInject(R.id.act_recharge_chb_zhifubao)
	private CheckBox mChbZhiFuBao;

	@ViewInject(R.id.act_recharge_chb_yhk)
	private CheckBox mChbYHK;

	@ViewInject(R.id.act_recharge_ly_zfb_content)
	private LinearLayout mZFBContent;

	@ViewInject(R.id.act_recharge_ly_yhk_content)
	private LinearLayout mYHKContent;

	@ViewInject(R.id.act_withdraw_edt_money)
	private EditText mEdtTxtMoeny;

	@ViewInject(R.id.act_withdraw_yhk_name)
	private EditText mEdtTxtYHKName;

	@ViewInject(R.id.act_withdraw_yhk_kahao)
	private EditText mEdtTxtYHKKaHao;

	@ViewInject(R.id.act_withdraw_zfb_name)
	private EditText mEdtTxtZFBName;

	@ViewInject(R.id.act_withdraw_zfb_kahao)
	private EditText mEdtTxtZFBKaHao;
	@ViewInject(R.id.act_withdraw_yue_baodi)
	private TextView mTvBaoDiMoeny;
	@ViewInject(R.id.act_withdraw_tv_sxf)
	private TextView mTvSxfMoeny;

	@ViewInject(R.id.act_withdraw_tv_tip)
	private TextView mTvTipInfo;

	@ViewInject(R.id.act_withdraw_yhkimg)
	private ImageView mImageViewYhk;

	@ViewInject(R.id.act_withdraw_yhk_type)
	private LinearLayout mTxtViewType;

	@ViewInject(R.id.act_withdraw_yhktxt)
	private TextView mTextViewYhk;

	@ViewInject(R.id.act_withdraw_btn_pay)
	private Button mBtnSubmitPay;
	
	/**
	 * Floor amount: only the balance above it can be withdrawn.
	 */
	private double baodiMoney; //保底金额

	// 所有银行列表
	private List<BankTypeJson> mBankTypeList;

	/**
	 * Shares mBankTypeList with the bank-type popup, so a clicked row index is also an index into
	 * mBankTypeList.
	 */
	private BankTypeAdapter mBankTypeAdapter;

	// 银行卡类型列表选中的位置
	private int mBankTypeItemPosition = -1;
	
	/**
	 * advisable is balances minus baodiMoney and may be negative; maxadvisable is the same value
	 * clamped at zero for display.
	 */
	private double balances,advisable,maxadvisable;//总额

	// An amount as the field takes it: digits with at most one point, and at least one digit.
	private static final String AMOUNT = "\\d+\\.?\\d*|\\.\\d+";

	@Override
	public int setMyContentView() {

		return R.layout.act_withdraw;
	}

	@Override
	public void init() {
		initDxBarTheme1("提现", R.drawable.nav_return);
		
		// Missing extras default to 0, which gives an advisable amount equal to the whole balance.
		baodiMoney = getIntent().getDoubleExtra("baodiMoney", 0.00);
		
		balances = getIntent().getDoubleExtra("balances", 0.00);
		

		mChbZhiFuBao.setOnCheckedChangeListener(this);
		mChbYHK.setOnCheckedChangeListener(this);

		mChbZhiFuBao.setTag("zhifubao");
		mChbYHK.setTag("yhk");

		// getSearchBank also triggers getCardInfo once its list arrives; getUserMoeny runs at
		// once, so advisable is set before the text watcher is attached.
		getSearchBank();
		getBankCashRegular();
		getUserMoeny();//获取用户余额信息
		mEdtTxtMoeny.addTextChangedListener(this);
	}
	
	/**
	 * Prefills saved accounts: entries with payplat "y" fill the bank fields and entries with "z"
	 * fill the Alipay fields; if several share a type, the last one wins. It must run after
	 * mBankTypeList is loaded, because it turns the saved bank key into mBankTypeItemPosition.
	 */
	private void getCardInfo(){
		String userno = Sphelper.getString(getContext(), "userno");
		String mBankInfo = UrlsConstant.SEARCHBANKINFO+"&userno="+userno;
		
		sendHttpUtils(HttpRequest.HttpMethod.GET ,mBankInfo , null, new RequestHttpBack() {

			@Override
			public void onSuccess(String mResult) {
				
				String bankKey = "";
				JSONObject mObject = JSONObject.parseObject(mResult);
				
				String listResult = mObject.getString("list");
				
				List<Bank> mBankList = JSONArray.parseArray(listResult, Bank.class);
				
				for(Bank bank:mBankList){
					if("y".equals(bank.getPayplat())){
						mEdtTxtYHKKaHao.setText(bank.getAcccard());
						mEdtTxtYHKName.setText(bank.getAccname());
						bankKey = bank.getAccbank();
					}
					
					if("z".equals(bank.getPayplat())){
						mEdtTxtZFBKaHao.setText(bank.getAcccard());
						mEdtTxtZFBName.setText(bank.getAccname());
					}
				}
				
				// bankKey stays "" unless a bank entry was found, so preselection happens only for
				// a saved card.
				if(!"".equals(bankKey) && bankKey!=null){
					// The loop has no break, so if keys repeat, the last matching row becomes the
					// selection.
					for(int i=0;i<mBankTypeList.size();i++){
						BankTypeJson bankTypeJson = mBankTypeList.get(i);
						if(bankKey.equals(bankTypeJson.getKey())){
							mBankTypeItemPosition = i;
							mTextViewYhk.setText(bankTypeJson.getName());
							bitmapUtils.display(mImageViewYhk, bankTypeJson.getUrl());
						}
					}
				}
			}
		});
		
	}

	@Override
	@OnClick(value = { R.id.act_withdraw_yhk_type, R.id.act_withdraw_btn_pay })
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		// 选择银行卡类型
		case R.id.act_withdraw_yhk_type:
			showBankList();
			break;
		// 提现
		case R.id.act_withdraw_btn_pay:
			submitWithdraw();
			break;
		}
	}

	/**
	 * 提交提现申请
	 */
	private void submitWithdraw() {
		String mEtMoeny = mEdtTxtMoeny.getText().toString();

		String userno = Sphelper.getString(getContext(),
				"userno");

		RequestParams requestParams = CommonUtils.getParams();
		// The empty and format checks must come before the Double parses below, which would throw
		// on an empty string or a lone point.
		if (mEtMoeny == null || "".equals(mEtMoeny.toString().replace(" ", ""))) {

			mEdtTxtMoeny.setError("提现金额不允许为空并且不允许大于1万");

		} else if (!mEtMoeny.matches(AMOUNT)) {

			mEdtTxtMoeny.setError("提现金额格式不正确");
		} else if (new Double(mEtMoeny.toString()) > maxmoney) {

			// maxmoney stays 0 until the monthly-rule response succeeds, so until then every
			// positive amount fails here; with maxmoney 10000, "10000.5" fails.
			mEdtTxtMoeny.setError("提现金额不允许为空并且不允许大于1万");
		}else if (!mChbZhiFuBao.isChecked() && !mChbYHK.isChecked()) {
			ToastUtils.show(this, "请选择其中一种提现方式");
		}else if( advisable <= 0.00){//提现余额不足,超过保底金额部分才能体现
			mEdtTxtMoeny.setError("提现余额不足,超过保底金额部分才能体现");
		}
		else if( new Double(mEtMoeny.toString() ) > advisable ){//最多能够提现多少
			mEdtTxtMoeny.setError("最多能够提现"+advisable+"元");
		}else {
			// Only one box can be checked at a time, so only one group of account fields is sent.
			// Each blank-field check returns before the request, so nothing is posted.
			if (mChbZhiFuBao.isChecked()) {// 选中支付宝
				
				String name = mEdtTxtZFBName.getText().toString();
				String kahao = mEdtTxtZFBKaHao.getText().toString();

				if (name == null || "".equals(name.toString().replace(" ", ""))) {
					mEdtTxtZFBName.setError("名字不能为空");
					return ;
				}

				if (kahao == null
						|| "".equals(kahao.toString().replace(" ", ""))) {
					mEdtTxtZFBKaHao.setError("账号不能为空");
					return ;
				}
				
				requestParams.addBodyParameter("name", name);
				requestParams.addBodyParameter("acc", kahao);
				requestParams.addBodyParameter("payplat", "z");//支付方式 y：银行 z：支付宝
			}
			
			if (mChbYHK.isChecked()) {// 选中银行

				String name = mEdtTxtYHKName.getText().toString();
				String kahao = mEdtTxtYHKKaHao.getText().toString();

				if (name == null || "".equals(name.toString().replace(" ", ""))) {
					mEdtTxtYHKName.setError("名字不能为空");
					return ;
				}

				if (kahao == null
						|| "".equals(kahao.toString().replace(" ", ""))) {
					mEdtTxtYHKKaHao.setError("卡号不能为空");
					return ;
				}
				
				
				requestParams.addBodyParameter("name", name);
				requestParams.addBodyParameter("acc", kahao);
				
				// A card number alone is not enough: a bank type must be chosen in the popup or
				// preselected by getCardInfo.
				if (mBankTypeItemPosition == -1) {
					ToastUtils.show( this, "请选择提现的银行卡类型");
					return;
				} else {
					requestParams.addBodyParameter("accbank", mBankTypeList.get(mBankTypeItemPosition).getKey());
					requestParams.addBodyParameter("payplat", "y");//支付方式 y：银行 z：支付宝
				}
			}
			
			requestParams.addBodyParameter("userno", userno);//用户编号
			requestParams.addBodyParameter("amount", mEtMoeny);//提现金额，不能大于账户余额
			requestParams.addBodyParameter("paysrc", "2");
			
			// Only the success path clears the screen: it sets Constant.BALANCEUPDATE and finishes
			// the activity.
			sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.APPLYTIXIANSNAPSHOT , requestParams, new RequestHttpBack() {

				@Override
				public void onSuccess(String mResult) {

					ToastUtils.show(WithdrawActivity.this, "提现申请提交成功!");

					Constant.BALANCEUPDATE = true;
					
					WithdrawActivity.this.finish();
				}
			});

		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Checking one box unchecks the other, which calls back with isChecked false and does
		// nothing, so this cannot recurse. Tapping a checked box unchecks it, leaving neither
		// checked, which submitWithdraw rejects.
		String mTag = (String) buttonView.getTag();
		if ("zhifubao".equals(mTag) && isChecked) {
			mChbZhiFuBao.setChecked(true);
			mChbYHK.setChecked(false);
			mZFBContent.setVisibility(View.VISIBLE);
			mYHKContent.setVisibility(View.GONE);
		}

		if ("yhk".equals(mTag) && isChecked) {
			mChbZhiFuBao.setChecked(false);
			mChbYHK.setChecked(true);
			mZFBContent.setVisibility(View.GONE);
			mYHKContent.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 获取提现规则
	 */
	private void getBankCashRegular() {

		String userno = Sphelper.getString(getContext(),
				"userno");

		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("userno", userno);

		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.USERMONTHCOUNT , requestParams, true, new RequestHttpBack() {

			@Override
			public void onSuccess(String mResult) {

				JSONObject mResultObject = JSONObject.parseObject(mResult);
				// Only errorcode "0000" updates the limits; otherwise count, num and maxmoney keep
				// their zero defaults.
				if ("0000".equals(mResultObject.getString("errorcode"))) {
					num = mResultObject.getInteger("num");
					count = mResultObject.getInteger("count");
					maxmoney = mResultObject.getInteger("maxmoney");
					
					// For example, count 3 and num 3 means this month's allowance is used up: a
					// dialog is shown and the submit button is greyed and disabled.
					if(num >= count){
						AlertDialog.Builder  builder = new  AlertDialog.Builder (WithdrawActivity. this);  
						builder.setMessage("本月提现已超过"+count+"次")
						.setPositiveButton("确定" , null).show();
						
						mBtnSubmitPay.setBackgroundResource(R.color.gray);
						mBtnSubmitPay.setEnabled(false);
					}

				}
			}
		});

	}
	
	
	/**
	 * 获取用户余额信息
	 */
	private void getUserMoeny() {
		
		String tipinfo = "用户余额:"+ DxUtil.getRoundDefStr2(balances);
		
		tipinfo += "      保底金额:"+DxUtil.getRoundDefStr2( baodiMoney ); //保底金额
		
		mTvBaoDiMoeny.setText( tipinfo );
		
		// For example, balance 30 and floor 50 give advisable -20; the hint then shows 0.00, and
		// maxadvisable is clamped to 0.
		advisable = balances - baodiMoney; //可提现金额
		maxadvisable = advisable;
		
		if(advisable >= 0.00){ //用户余额不低于保底金额
			
			mEdtTxtMoeny.setHint("单笔最高可提10000元");
			
		}else{
			
			mEdtTxtMoeny.setHint("可提金额 0.00 元");
			maxadvisable = 0.00;
		}

		
		
		// The fee line starts at zero and is only rewritten by onTextChanged once a valid amount
		// is typed.
		String sxfMoeny = "手续费:￥0.00";//默认手续费为零
		String zdMoeny = "最多可提:￥"+ DxUtil.getRoundDefStr2( maxadvisable );
		
		mTvSxfMoeny.setText( sxfMoeny + "\n" + zdMoeny );
	}
	/**
	 * 根据金额获取支付宝手续费
	 * @param money
	 * @return
	 */
	private double alipayShouxufei(double money){
		// The fee is 0.5% of the amount, kept between 1 and 25: 100 gives 0.5, raised to 1.00;
		// 3000 gives 15.00; 10000 gives 50, capped at 25.00.
		double shouxufei = money * 0.005; //手续费
		
		if (shouxufei < 1.00){
			shouxufei = 1.00;
		}
		if (shouxufei > 25.00){
			shouxufei = 25.00;
		}
		
		// Formatted with a point in any locale, so that parseDouble reads it back.
		DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		
		return Double.parseDouble(df.format(shouxufei));
	}
	
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	/**
	 * 提现金额发生了变化
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		//输入为空或不成数(如单个小数点)的时候不改变手续费金额
		if(s.toString() == null || !s.toString().matches(AMOUNT) || advisable <= 0.00){
			
			// Returning here leaves the previous fee text in place. While advisable is not
			// positive, the fee line never changes from 0.00.
			return;
		}

		// The AMOUNT check above ensures this parse gets a number; typing "4000" shows a fee of
		// 20.00.
		Double mMoeny = new Double(s.toString());// 提现金额
		
		String sxfMoeny = "手续费:￥"+ DxUtil.getRoundDefStr2( alipayShouxufei(mMoeny) ) ;
		String zdMoeny = "最多可提:￥"+ DxUtil.getRoundDefStr2( maxadvisable );
		
		mTvSxfMoeny.setText( sxfMoeny + "\n" + zdMoeny );
		 
	}

	@Override
	public void afterTextChanged(Editable s) {

		
		
	}


	/**
	 * Builds a popup list sized to the visible window frame. Picking a row stores its index,
	 * updates the bank name and icon, and closes the popup.
	 */
	private void showBankList() {

		ListView mBankListView = new ListView(this);

		mBankListView.setAdapter(mBankTypeAdapter);
		mBankListView.setBackgroundResource(R.color.white);

		Rect outRect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

		final PopupWindow showPopupWindow = UIUtils.getPopupWindow(this,
				mBankListView, outRect.width(), outRect.height());

		mBankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				mBankTypeItemPosition = position;

				BankTypeJson bankTypeJson = mBankTypeList
						.get(mBankTypeItemPosition);

				mTextViewYhk.setText(bankTypeJson.getName());

				bitmapUtils.display(mImageViewYhk, bankTypeJson.getUrl());

				showPopupWindow.dismiss();
			}
		});

		showPopupWindow.showAtLocation(getWindow().getDecorView(),
				Gravity.CENTER, 0, 0);

	}

	/**
	 * 获取银行搜寻列表
	 */
	private void getSearchBank() {

		// The list and adapter exist before the response, so the popup can open, empty, while the
		// request is still pending.
		mBankTypeList = new ArrayList<BankTypeJson>();
		mBankTypeAdapter = new BankTypeAdapter(this, mBankTypeList);

		sendHttpUtils(HttpRequest.HttpMethod.GET, UrlsConstant.SEARCHBANK, null, new RequestHttpBack() {

			@Override
			public void onSuccess(String mResult) {

				// The field is replaced with the parsed list and passed to the adapter, so later
				// index lookups and the adapter's rows refer to the same list.
				mBankTypeList = JSONArray.parseArray(mResult, BankTypeJson.class);

				mBankTypeAdapter.setDataList(mBankTypeList);
				
				// Called here, not from init, so the saved bank key is matched against a loaded
				// list.
				getCardInfo(); //获取银行信息
			}
		});
	}

}
