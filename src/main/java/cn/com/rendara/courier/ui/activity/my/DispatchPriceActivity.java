/*
 * Lets the user split each fee band of a chosen merchant between the merchant and the distributor.
 * On start it loads up to 50 merchants into the spinner and adds one extra final entry. Each
 * merchant choice loads that merchant's fee bands into the list. Clicking a band, or typing a
 * valid merchant fee, sets the distributor field to the band's full fee minus the merchant fee.
 * The confirm button saves the merchant fee for the selected band and merchant, then reloads the
 * bands; all callbacks share mPriceList, selPriceListPosition and the two selected-item fields.
 */
package cn.com.rendara.courier.ui.activity.my;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.rendara.courier.adapter.PriceBaseAdapter;
import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.PriceInterregionalJson;
import cn.com.rendara.courier.bean.json.StorekeeperNameJson;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.utils.ToastUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置配送费
 */
public class DispatchPriceActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener,View.OnTouchListener {
	
	@ViewInject(R.id.act_dispatchprice_sp_city)
	private Spinner mClienteleSpinner;
	@ViewInject(R.id.act_dispatchprice_listview)
	private ListView mPriceListView;
	@ViewInject(R.id.id_dispatchprice_storekeeper)
	private EditText mViewStorekeeper;
	@ViewInject(R.id.id_dispatchprice_distributor)
	private EditText mViewDistributor;
	@ViewInject(R.id.act_dispatchprice_txt_scrollview)
	private ScrollView mViewScroll;
	
	@ViewInject(R.id.act_dispatchprice_txt_client)
	private TextView txtClient;
	@ViewInject(R.id.act_dispatchprice_txt_network)
	private TextView txtNetwork;
	
	private PriceBaseAdapter mPriceAdapter;
	
	private ArrayAdapter<String> mClienteleAdapter;
	
	private List<PriceInterregionalJson> mPriceList;
	
	private List<StorekeeperNameJson> mStorekeeperNameArray;
	
	/**
	 * User number whose bands were last requested; the save callback reloads bands for this value.
	 */
	private String mWdUserNo;
	
	/**
	 * Last merchant-fee text the watcher accepted; it is restored when input exceeds the full fee,
	 * and compared so the watcher ignores its own restore.
	 */
	private String oldText;
	
	/**
	 * Band marked selected; its id and mcrcostid go into the save request.
	 */
	private PriceInterregionalJson mItemPriceInterregionalJson;
	
	/**
	 * Set only in onItemSelected; submitPriceInfo reads its userno.
	 */
	private StorekeeperNameJson mItemStorekeeperNameJson;
	
	/**
	 * Index into mPriceList of the selected band; the text watcher also uses it to look up the
	 * full fee.
	 */
	private int selPriceListPosition = 0;
	
	@Override
	public int setMyContentView() {
		return R.layout.act_dispatchprice_activity;
	}

	@Override
	public void init() {
		initDxBarTheme1("设置配送费", R.drawable.nav_return);
		mPriceList = new ArrayList<PriceInterregionalJson>();
		// The adapter is bound to an empty list first; loaded bands later replace it through
		// setData.
		mPriceAdapter = new PriceBaseAdapter(this, mPriceList);
		mPriceListView.setAdapter(mPriceAdapter);
		mPriceListView.setOnItemClickListener(this);
		
		initClienteleInfo();
		
		initEditTextChanger();
	}

	@Override
	@OnClick(value = {R.id.act_dispatchprice_btn_certain})
	public void setViewOnClickListen(View view) {
		switch (view.getId()) {
		case R.id.act_dispatchprice_btn_certain:
			submitPriceInfo();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 客户列表
	 */
	private void initClienteleInfo() {
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("currentPage", "1");
		requestParams.addBodyParameter("pageSize", "50");
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.GETMBMINFOPAGE, requestParams,  
				new RequestHttpBack() {
			@Override
			public void onSuccess(String mResult) {
				// Only the response's "list" member is read, and the extra entry is appended after
				// the server entries, so spinner position i maps to mStorekeeperNameArray index i.
				String mResultList = JSONObject.parseObject(mResult).getString("list");
				mStorekeeperNameArray = JSONObject.parseArray(mResultList, StorekeeperNameJson.class);
				List<String> clientlist = new ArrayList<String>();
				StorekeeperNameJson otherStorekeeper = new StorekeeperNameJson();
				otherStorekeeper.realname = "普通商家";
				otherStorekeeper.userno = "OTHER";
				mStorekeeperNameArray.add(otherStorekeeper);
				for (StorekeeperNameJson mStorekeeperNameJson : mStorekeeperNameArray) {
					clientlist.add(mStorekeeperNameJson.realname);
				}
				mClienteleAdapter = new ArrayAdapter<String>(DispatchPriceActivity.this, android.R.layout.simple_spinner_item, clientlist);
				mClienteleSpinner.setAdapter(mClienteleAdapter);
				mClienteleSpinner.setOnItemSelectedListener(DispatchPriceActivity.this);
				// Loads bands for the entry the spinner reports as selected once the adapter is
				// set.
				int selectedItemPosition = mClienteleSpinner.getSelectedItemPosition();
				StorekeeperNameJson storekeeperNameJson = mStorekeeperNameArray.get(selectedItemPosition);
				getClientelePriceList(storekeeperNameJson.userno);
			}
		});
	}
	
	/**
	 * 客户费用列表
	 * @param userno
	 */
	private void getClientelePriceList(String userno) {
		// Recorded before the request is sent.
		mWdUserNo = userno;
		RequestParams requestParams = CommonUtils.getParams();
		requestParams.addBodyParameter("currentPage", "1");
		requestParams.addBodyParameter("pageSize", "50");
		requestParams.addBodyParameter("userNo", userno);
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.GETMBMCOSTPAGE, requestParams, new RequestHttpBack() {
			@Override
			public void onSuccess(String mResult) {
				String mResultList = JSONObject.parseObject(mResult).getString("list");
				List<PriceInterregionalJson> priceList = JSONObject.parseArray(mResultList, PriceInterregionalJson.class);
				// An empty or missing list only shows a toast; mPriceList, the adapter and both
				// fields keep their previous values.
				if (priceList == null || priceList.size() == 0) {
					ToastUtils.show(DispatchPriceActivity.this, "暂无该商家费用区间");
				} else {
					mPriceList = priceList;
					mPriceAdapter.setData(mPriceList);
					mPriceAdapter.notifyDataSetChanged();
					// selPriceListPosition keeps the last clicked row of this merchant (a new merchant
					// starts at row 0), so it is below the new list's size.
					mItemPriceInterregionalJson = mPriceList.get(selPriceListPosition);
					mItemPriceInterregionalJson.isSelection = true;
					// With fullFee "10" and feem "3", the distributor field first shows feeo and
					// is then overwritten with 7.0 by notifyStorekeeperOrDistributorPrice.
					String fullFee = mItemPriceInterregionalJson.fullFee;
					String feem = mItemPriceInterregionalJson.feem;
					String feeo = mItemPriceInterregionalJson.feeo;
					mViewStorekeeper.setText(feem);
					mViewDistributor.setText(feeo);
					notifyStorekeeperOrDistributorPrice(feem, fullFee);
				}
			}
		});
	}
	
	/**
	 * 提交设置好的费用
	 */
	private void submitPriceInfo() {
		String mStorekeeper = mViewStorekeeper.getText().toString();
		// Read before the empty-field handling below, so this is the distributor text as shown
		// when confirm was pressed.
		String mDistributor = mViewDistributor.getText().toString();
		// An empty merchant field counts as zero: "0.0" is shown and sent, and this setText also
		// runs the text watcher.
		if (mStorekeeper == null || "".equals(mStorekeeper)) {
			mViewStorekeeper.setText("0.0");
			mStorekeeper = "0.0";
		}
		// Input ending in "." such as "5." gets a field error, and nothing is sent.
		if (mStorekeeper.endsWith(".")) {
			mViewStorekeeper.setError("金额格式不正确");
		} else {
			mViewStorekeeper.setSelection(mViewStorekeeper.getText().toString().length());
			// The save call is a GET with every value appended to the URL, so no body parameters
			// are passed.
			StringBuffer mHttpUrlBuffer = new StringBuffer(UrlsConstant.SAVEMCRCOSTAP);
			mHttpUrlBuffer.append("?token=YOUR_API_TOKEN");
			mHttpUrlBuffer.append("&userNo=" + mItemStorekeeperNameJson.userno);// 商家编号
			mHttpUrlBuffer.append("&mcid=" + mItemPriceInterregionalJson.id);// 费用区间ID
			mHttpUrlBuffer.append("&feem=" + mStorekeeper);// 商家输入框输入的费用
			mHttpUrlBuffer.append("&feeo=" + mDistributor);// 最大费用-（减）商家费用
			mHttpUrlBuffer.append("&id=" + mItemPriceInterregionalJson.mcrcostid);
			sendHttpUtils(HttpRequest.HttpMethod.GET, mHttpUrlBuffer.toString(), null, new RequestHttpBack() {
				@Override
				public void onSuccess(String mResult) {
					ToastUtils.show(DispatchPriceActivity.this, "修改成功");
					// selPriceListPosition is unchanged, so the reload reselects the same band.
					getClientelePriceList(mWdUserNo);
				}
			});
		}
	}
	
	/**
	 * 根据商家设定费用通知平台设置费用
	 * @param inputprice 商家费用
	 * @param allprice 最大费用
	 */
	private void notifyStorekeeperOrDistributorPrice(String inputprice,String allprice) {
		// Both strings must parse as doubles; the difference is shown with Double's toString, e.g.
		// full fee "10" minus "3" shows "7.0".
		Double mInputPrice = new Double(inputprice);
		Double mAllPrice = new Double(allprice);
		Double mKdyPrice = mAllPrice - mInputPrice;
		mViewDistributor.setText(""+mKdyPrice);
		// Keeps the cursor at the end of the merchant field.
		mViewStorekeeper.setSelection(mViewStorekeeper.getText().toString().length());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemNewClickView, int position, long id) {
		// Clearing every flag first leaves the clicked row as the only one the adapter marks
		// selected.
		for (PriceInterregionalJson item : mPriceList ) {
			item.isSelection = false;
		}
		mPriceList.get(position).isSelection = true;
		mPriceAdapter.notifyDataSetChanged();
		selPriceListPosition = position;
		mItemPriceInterregionalJson = mPriceList.get(selPriceListPosition);
		// This setText also runs the merchant-field watcher, and feeo is then replaced by fullFee
		// minus feem.
		mViewStorekeeper.setText(mItemPriceInterregionalJson.feem);
		mViewDistributor.setText(mItemPriceInterregionalJson.feeo);
		notifyStorekeeperOrDistributorPrice(mItemPriceInterregionalJson.feem, mPriceList.get(selPriceListPosition).fullFee);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Spinner positions match mStorekeeperNameArray indices, as built in initClienteleInfo.
		mItemStorekeeperNameJson = mStorekeeperNameArray.get(position);
		selPriceListPosition = 0;
		getClientelePriceList(mItemStorekeeperNameJson.userno);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	/**
	 * Keeps the distributor field at full fee minus the typed merchant fee, and caps the merchant
	 * fee at the selected band's full fee.
	 */
	private void initEditTextChanger() {
		mViewStorekeeper.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable editable) {
				String wdprice = editable.toString();
				if ("".equals(wdprice)) {
					// Clearing the field shows the whole full fee, e.g. "10", as the distributor
					// share.
					mViewDistributor.setText(mPriceList.get(selPriceListPosition).fullFee);
				}
				try {
					// A setText inside this watcher re-enters afterTextChanged with the new text
					// before this call goes on; text equal to oldText, such as the restored value,
					// changes nothing, which ends that re-entry.
					if (wdprice.equals(oldText)) {
						oldText = wdprice;
					} else {
						if (wdprice.startsWith(".")) {
							// The nested call made by this setText sees "0.", which ends with ".",
							// so it stores "0." in oldText.
							mViewStorekeeper.setText("0.");
						}
						// Input like "3." or an empty field is stored as oldText without
						// recomputing the distributor share.
						if (wdprice.endsWith(".") || "".equals(wdprice)) {
							System.out.println("特殊情况不处理");
							oldText = wdprice;
						} else {
							Double mWdPrice = new Double(wdprice);
							Double fullFeel = new Double(mPriceList.get(selPriceListPosition).fullFee);
							// With a full fee of 10, typing "12" shows the error and puts oldText
							// back; typing "4" sets the distributor field to 6.0.
							if (mWdPrice > fullFeel) {
								// 超过最大费用时恢复上一次的输入
								mViewStorekeeper.setError("最大不能超过"+fullFeel);
								mViewStorekeeper.setText(oldText);
							} else {
								notifyStorekeeperOrDistributorPrice(mWdPrice+"", fullFeel+"");
								oldText = wdprice;
							}
						}
					}
					mViewStorekeeper.setSelection(mViewStorekeeper.getText().toString().length());
				} catch (Exception e) {
					System.out.println("错误格式不处理");
				}
			}
		});
		mViewStorekeeper.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false lets the EditText handle the touch too, so it still takes focus and
		// places the cursor.
		changeScrollView();
		return false;
	}
	
	private void changeScrollView() {
		// Waits 300 ms, then scrolls down to a y offset equal to the ScrollView's own height.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mViewScroll.scrollTo(0, mViewScroll.getHeight());
			}
		}, 300);
	}
	
}
