/*
 * Lists pending affiliation requests for VerifyListActivity using the same item_personnel_info row
 * as the personnel list. Each row shows the phone, the creation time and a "审核" button that calls
 * showVerifyPopWindow with the row's position and item. The constructor casts its context, so only
 * a VerifyListActivity can host this adapter.
 */
package cn.com.rendara.courier.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.com.rendara.courier.bean.json.AffiliatedListBean;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.affiliated.VerifyListActivity;

import java.util.List;

public class  VerifyListAdapter extends BaseListAdapter<AffiliatedListBean> {

    private VerifyListActivity mActivity;

    public VerifyListAdapter(Context context, List<AffiliatedListBean> dataLists) {
        super(context, dataLists, R.layout.item_personnel_info);
        mActivity = (VerifyListActivity) context;
    }

    @Override
    protected void getDxView(final int position, SparseArray<View> viewholder, final AffiliatedListBean data) {
        TextView mTvPhone = (TextView) viewholder.get(R.id.item_personnel_info_phone);
        TextView mTvContent = (TextView) viewholder.get(R.id.item_personnel_info_content);
        // The layout's set-price view is not in moduleViewId, so it is never looked up or changed
        // here and keeps the visibility defined in the layout.
        TextView mTvButton = (TextView) viewholder.get(R.id.item_personnel_info_btn);

        mTvPhone.setText(data.getTel() + "");
        mTvContent.setText(data.getCreateTime());
        mTvButton.setText("审核");

        // Replaced on every bind, so a recycled row reports its current position and item.
        mTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    mActivity.showVerifyPopWindow(position,data);
            }
        });
    }

    @Override
    protected int[] moduleViewId() {
        return new int[]{
                R.id.item_personnel_info_phone,
                R.id.item_personnel_info_content,
                R.id.item_personnel_info_btn
        };
    }


}
