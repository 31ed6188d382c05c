/*
 * Shows one courier's details: the name and phone come from the AffiliatedListBean passed in the
 * launching Intent, and six labels are filled from a network response. init must read that extra
 * before calling initPersonnelInfo, because the request needs the bean's user number.
 * initPersonnelInfo posts the number to the balance endpoint and fills the labels with today,
 * this-week and this-month completed-order counts and delivery fees. If the response cannot be
 * turned into a PersonnelItemJson, all six labels show a "[暂无]" placeholder instead.
 */
package cn.com.rendara.courier.ui.activity.affiliated;

import android.view.View;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.AffiliatedListBean;
import cn.com.rendara.courier.bean.json.PersonnelItemJson;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.task.RequestHttpBack;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;

import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @class describe:业务员详情
 */
public class PersonnelItemActivity extends BaseActivity {
	@ViewInject(R.id.personnel_item_list)
	private PullToRefreshListView mLvPersonnelList;
	// 显示数据为空时或者其它
	@ViewInject(R.id.personnel_item_list_not)
	private TextView mLvPersonnelListNot;
	@ViewInject(R.id.personnel_item_name)
	private TextView mTvPersonnelName;
	@ViewInject(R.id.personnel_item_phone)
	private TextView mTvPersonnelPhone;
	//今天送货数量
	@ViewInject(R.id.personnel_item_wg1)
	private TextView mTvPersonnelWG1;
	//本周送货数量
	@ViewInject(R.id.personnel_item_wg2)
	private TextView mTvPersonnelWG2;	
	//当月送货数量
	@ViewInject(R.id.personnel_item_wg3)
	private TextView mTvPersonnelWG3;
	//今日运费 
	@ViewInject(R.id.personnel_item_pf1)
	private TextView mTvPersonnelPF1;
	//本周运费
	@ViewInject(R.id.personnel_item_pf2)
	private TextView mTvPersonnelPF2;
	//当月运费
	@ViewInject(R.id.personnel_item_pf3)
	private TextView mTvPersonnelPF3;
	private AffiliatedListBean mAffiliatedListBean;

	@Override
	public int setMyContentView() {
		return R.layout.activity_personnel_item;
	}

	@Override
	public void init() {
		initDxBarTheme1("业务员详情", R.drawable.nav_return);
		// The key "AffiliatedListBean" must match the one PersonnelListActivity.onItemClick puts
		// into the Intent; without that extra the cast yields null and the next line throws.
		mAffiliatedListBean = (AffiliatedListBean) getIntent()
				.getSerializableExtra("AffiliatedListBean");
		mTvPersonnelName.setText(mAffiliatedListBean.getRealName());
		mTvPersonnelPhone.setText(mAffiliatedListBean.getTel());
		initPersonnelInfo();
	}

	/**
	 * @method describe:获取业务员完工数及配送费
	 */
	private void initPersonnelInfo() {
		RequestParams requestParams = CommonUtils.getParams();
		// The courier is identified to the server by the bean's user number, sent as mcrNo.
		requestParams.addBodyParameter("mcrNo", mAffiliatedListBean.getUserNo());
		sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.GETALLMCRBALANCE,
				requestParams, new RequestHttpBack(){
					@Override
					public void onSuccess(String mResult) {
						// Stays null when mResult is null, so the check below also covers an
						// absent response body.
						PersonnelItemJson mPersonnelJson = null;
						try{
							if (mResult != null) {
								mPersonnelJson = JSONObject.parseObject(mResult,
										PersonnelItemJson.class);
							}
							if (mPersonnelJson == null) {
								// Throwing here sends the null case into the same catch block as
								// parse failures, so both paths end with the placeholder labels.
								throw new Exception(new RuntimeException(""));
							}
							// Each label is the fixed prefix joined by string concatenation with
							// the parsed field's value, for example "今日完工数:" followed by the value
							// of dOrdersNum.
							mTvPersonnelWG1.setText("今日完工数:"+mPersonnelJson.dOrdersNum);
							mTvPersonnelWG2.setText("本周完工数:"+mPersonnelJson.zOrdersNum);
							mTvPersonnelWG3.setText("当月完工数:"+mPersonnelJson.mOrdersNum);
							mTvPersonnelPF1.setText("今日配送费:"+mPersonnelJson.dOrdersCosties);
							mTvPersonnelPF2.setText("本周配送费:"+mPersonnelJson.zOrdersCosties);
							mTvPersonnelPF3.setText("当月配送费:"+mPersonnelJson.mOrdersCosties);
						}catch (Exception e) {
							mTvPersonnelWG1.setText("今日完工数:[暂无]");
							mTvPersonnelWG2.setText("本周完工数:[暂无]");
							mTvPersonnelWG3.setText("当月完工数:[暂无]");
							mTvPersonnelPF1.setText("今日配送费:[暂无]");
							mTvPersonnelPF2.setText("本周配送费:[暂无]");
							mTvPersonnelPF3.setText("当月配送费:[暂无]");
						}
					}
				});
	}

	@Override
	public void setViewOnClickListen(View v) {

	}
}
