/*
 * Shows a paged list of Bill rows and a balance figure for one range (today, this week or this
 * month), fetched by POST from GETOEINFOPAGE. init wires the pull-to-refresh list and the Adapter,
 * then asks for page 1. Choosing a range in the popup sets dataType and asks for page 1 again.
 * requestData builds the paging parameters. onBaseSuccess either replaces mData on page 1 or
 * merges a later page into it, hands the rows to the adapter and updates the balance text. Tapping
 * a row requests that bill's order detail by its oeCode.
 */
package cn.com.rendara.courier.ui.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.bean.json.Bill;
import cn.com.rendara.courier.bean.json.BillJson;
import cn.com.rendara.courier.bean.json.Mcrb;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.CommonUtils;
import cn.com.rendara.courier.utils.RequestNet;

import com.melnodex.lib.adapter.PackageAdapter;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshListView;
import com.melnodex.lib.utils.DateTimeUtil;
import com.melnodex.lib.utils.DigitalUtils;
import com.melnodex.lib.utils.ListUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 账户余额
 */
public class AccountBalanceActivity extends BaseActivity {


    /**
     * Pull-to-refresh wrapper; the ListView inside it, obtained in init, is the one that holds the
     * adapter and the item click listener.
     */
    @ViewInject(R.id.act_account_balance_listview)
    private     PullToRefreshListView mPullRefreshListView;          // "PullToRefreshListView"  "下拉刷新列表"
    private     ListView              listView;                      // "ListView"  "组件"
    /**
     * Rows last accepted from the server: replaced on page 1, extended in place on later pages,
     * and read by the item click; it is null when page 1 came back without a list.
     */
    private     List<Bill>            mData;                         // "List<Bill>"  "对账单数据"
    @ViewInject(R.id.act_account_balance_notdata)
    private     TextView              mTvNotData;                    // "TextView"  "未有任何数据视图"
    private     Adapter               adapter;                       // "Adapter"   "适配器组件"
    /**
     * Page sent with the next request; it is reset to 1 for a new load, and onBaseSuccess compares
     * it with 1 to choose between replacing and merging.
     */
    private     int                   currentPage;                   // "int"       "当前页数"
    @ViewInject(R.id.act_account_balance_tv_head)
    private     TextView              tvHead;                        // "TextView"  "时间范围标题"
    /**
     * Range code sent as dayType: the popup sets "0" with 当天, "1" with 当周 and "2" with 当月.
     */
    private     String                dataType                = "0"; // "String"    "默认查询当天"
    @ViewInject(R.id.act_account_balance_txt_number)
    private     TextView              txtNumber;                     // "TextView"  "金额"
    /**
     * Replaced by a fresh window on each showPopupWindow call; popClick dismisses whichever one is
     * current.
     */
    private     PopupWindow           popupWindow;                   // "PopupWindow" "时间弹出框"
    /**
     * True until the first requestData call, which alone uses the sendHttpUtils overload without
     * the boolean argument.
     */
    private     boolean               firstLoad              = true;// "boolean"   "是否首次加载"

    /**
     * 实现抽象方法,设置当前的content视图
     */
    @Override
    public int setMyContentView() {
        return R.layout.act_account_balance;
    }

    /**
     * 初始化数据
     */
    @Override
    public void init() {
        // The adapter starts without rows; onBaseSuccess supplies them through setmData.
        adapter = new Adapter(this);
        setViewOnClickListener();
        // BOTH allows pulling from the top and from the bottom; the three labels below go only to
        // the pull-up end, since the proxy is asked for the end layout alone.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载");
        mPullRefreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("loading...");
        listView = mPullRefreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view reports positions one ahead of mData, so position 1 is mData index
                // 0; that bill's oeCode is posted as the detail key, with lng and lat sent empty.
                Bill billInfo = mData.get(position - 1);
                // 前往订单信息详情
                RequestParams params = CommonUtils.getParams();
                params.addBodyParameter("lng", "");
                params.addBodyParameter("lat", "");
                params.addBodyParameter("oecode",  billInfo.getOeCode());
                // 请求订单详情
                RequestNet.requestOrderDetail(AccountBalanceActivity.this, params);
            }
        });
        // First load: page 1 of the default range "0".
        requestData(true);
    }

    /**
     * xUtils binds clicks on the back view and the range header to this method; the header opens
     * the range popup below itself.
     */
    @OnClick({ R.id.act_account_balance_tv_left, R.id.act_account_balance_ly_head })
    @Override
    public void setViewOnClickListen(View v) {
        switch(v.getId()) {
        case R.id.act_account_balance_tv_left: // 返回 
            finish();
            break;
        case R.id.act_account_balance_ly_head: // 弹出日期选择框 
            showPopupWindow(v);
            break;
        default:
            break;
        }
    }

    /**
     * <p>方法名：setViewOnClickListener</p>
     * <p>功能描述：下拉刷新监听</p>
     */
    public void setViewOnClickListener() {
        // Both pull directions write the current date and time from getLabelTime into the
        // last-updated label.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getLabelTime());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getLabelTime());
            }
        });
    }

    /**
     * <p>方法名：getLabelTime</p>
     * <p>功能描述：获取刷新时间</p>
     * @return String 刷新时间
     */
    private String getLabelTime() {
        // The current moment with date and time, abbreviated, formatted by DateUtils.
        return DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }

    /**
     * <p>方法名：showPopupWindow</p>
     * <p>功能描述：日期选择弹出视图</p>
     * @param v  显示的View
     */
    private void showPopupWindow(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_duizhang, null);
        // Focusable window sized to its content; it drops down under the tapped header view v.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView txtToDay = (TextView) contentView.findViewById(R.id.pop_duizhang_txt_today);
        TextView txtWeek = (TextView) contentView.findViewById(R.id.pop_duizhang_txt_week);
        TextView txtMonth = (TextView) contentView.findViewById(R.id.pop_duizhang_txt_month);
        // 设置空背景，使点击外部可关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 点击弹出窗体外部时关闭
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v);
        txtToDay.setOnClickListener(popClick);
        txtWeek.setOnClickListener(popClick);
        txtMonth.setOnClickListener(popClick);
    }

    /**
     * <p>方法名：popClick</p>
     * <p>功能描述：日期选择视图组件点击事件</p>
     */
    private View.OnClickListener popClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
             // Each of the three choices closes the popup, updates the header text and dataType,
             // and reloads from page 1, so the list is replaced rather than extended.
             popupWindow.dismiss();
             switch(v.getId()) {
             case R.id.pop_duizhang_txt_today: //选择当天  
                 tvHead.setText("当天");
                 dataType = "0";
                 requestData(true);
                 break;
             case R.id.pop_duizhang_txt_week:// 选择当周 
                 tvHead.setText("当周");
                 dataType = "1";
                 requestData(true);
                 break;
             case R.id.pop_duizhang_txt_month:// 选择当月 
                 tvHead.setText("当月");
                 dataType = "2";
                 requestData(true);
                 break;
             default:break;
             }
        }
    };

    /**
     * 请求服务器数据开始加载
     * <p>方法名: requestData</p>
     * <p>功能描述: </p>
     * @param loadnew 是否从第一页重新加载
     */
    private void requestData(boolean loadnew) {
        // Example: loadnew true sets currentPage to 1; loadnew false with currentPage at 1 asks
        // for page 2.
        if (loadnew) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        RequestParams params = CommonUtils.getParams();
        params.addBodyParameter("mcrNo", CommonUtils.getUserNo(this));
        params.addBodyParameter("currentPage", String.valueOf(currentPage));
        // Ten rows per page, for the current user and the selected range.
        params.addBodyParameter("pageSize", String.valueOf(10));
        params.addBodyParameter("dayType", dataType);
        // The first request passes no boolean flag to sendHttpUtils; every later one passes false.
        if (firstLoad) {
            firstLoad = false;
            sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.GETOEINFOPAGE, params, BillJson.class);
        } else {
            sendHttpUtils(HttpRequest.HttpMethod.POST, UrlsConstant.GETOEINFOPAGE, params, false, BillJson.class);
        }
    }

    /**
     * <p>方法名：onBaseSuccess</p>
     * <p>功能描述: </p>
     * <p>传入参数: 回调结果</p>
     * @param result
     */
    @Override
    public void onBaseSuccess(Object result) {
        // Only a BillJson whose errorcode is "0000" changes the screen; other results leave it as
        // it was.
        if (result instanceof BillJson) {
            BillJson json = (BillJson) result;
            if (json.getErrorcode().equals("0000")) { // 请求成功 
                List<Bill> listData = json.getData().getList();
                // The empty view appears only when page 1 is empty, and the rows of the range
                // shown before go; an empty later page keeps the rows already shown.
                if (currentPage == 1 && (listData == null || listData.size() == 0)) {
                    mTvNotData.setVisibility(View.VISIBLE);
                    mData = listData;
                    adapter.setmData(listData);
                } else {
                    mTvNotData.setVisibility(View.GONE);
                    if (currentPage == 1) {
                        mData = listData;
                        adapter.setmData(listData);
                    } else {
                        // A later page is merged into mData by ListUtils.addDistinctList, and the
                        // adapter is handed that same mData list again.
                        ListUtils.addDistinctList(mData, listData);
                        adapter.setmData(mData);
                    }
                }
                // 设置金额展示
                Mcrb details = json.getData().getMcrb();
                if (details != null) {
                    // The balance is refreshed from every response that carries a Mcrb object, an
                    // empty range's too.
                    this.txtNumber.setText(DigitalUtils.getRoundDefStr(details.getOrdersCosties()));
                }
            }
        }
    }

    /**
     * Row adapter over PackageAdapter's own row list; view() builds one bill row and reuses a
     * recycled row's ViewHolder from its tag.
     */
    public class Adapter extends PackageAdapter {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View view(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A row is inflated and its five text views are looked up only once; the holder is
            // stored as the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater infater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infater.inflate(R.layout.item_account_balance, null);
                viewHolder.txtCode = (TextView) convertView.findViewById(R.id.item_account_balance_txt_code);
                viewHolder.txtMoney = (TextView) convertView.findViewById(R.id.item_account_balance_txt_money);
                viewHolder.txtDaishouLab = (TextView) convertView.findViewById(R.id.item_account_balance_txt_daishou_lab);
                viewHolder.txtDaishou = (TextView) convertView.findViewById(R.id.item_account_balance_txt_daishou);
                viewHolder.txtTime = (TextView) convertView.findViewById(R.id.item_account_balance_txt_time);
                // 放入tag中   
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Reads the adapter's own rows (PackageAdapter.mData), the list it was given.
            Bill bill = (Bill) mData.get(position);
            viewHolder.txtCode.setText(bill.getOeCode());
            // costy goes through Double.valueOf before formatting, so it must be numeric; finTime
            // is formatted with the pattern below.
            viewHolder.txtMoney.setText("配送费￥" + DigitalUtils.getDecimalFormat(Double.valueOf(bill.getCosty())));
            viewHolder.txtTime.setText("签收时间" + DateTimeUtil.toDateTimeString(bill.getFinTime(), "yyyy-MM-dd HH:mm:ss"));
            // Both amount views are shown again first, because a recycled row may have been hidden
            // for an earlier bill whose isCode was not "1".
            viewHolder.txtDaishouLab.setVisibility(View.VISIBLE);
            viewHolder.txtDaishou.setVisibility(View.VISIBLE);
            // Any isCode but "1" hides the amount line; "1" shows it labelled as the order amount,
            // and gsPrice must then be numeric.
            if (!"1".equals(bill.getIsCode())) {
                viewHolder.txtDaishouLab.setVisibility(View.GONE);
                viewHolder.txtDaishou.setVisibility(View.GONE);
            } else {
                viewHolder.txtDaishouLab.setText("订单金额");
                viewHolder.txtDaishou.setText("￥" + DigitalUtils.getDecimalFormat(Double.valueOf(bill.getGsPrice())));
            }
            return convertView;
        }

        /**
         * Holds the five text views of one inflated row, so view() can refill them without looking
         * them up again.
         */
        public final class ViewHolder {
            private TextView txtCode;    // 单号
            private TextView txtMoney;   // 运费
            private TextView txtDaishouLab;// 代收标签
            private TextView txtDaishou; // 代收款
            private TextView txtTime;    // 时间
        }
    }
}
