/*
 * Shows affiliated couriers for PersonnelListActivity. Each row has the phone and real name, a
 * fixed "解除挂靠" button label and a visible set-price view. Both clickable views call back into the
 * activity with the row's position and item. The constructor casts its context, so any context
 * other than a PersonnelListActivity throws ClassCastException.
 */
package cn.com.rendara.courier.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.com.rendara.courier.bean.json.AffiliatedListBean;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.affiliated.PersonnelListActivity;

import java.util.List;

/**
 * 快递员
 */
public class PersonnelInfoListAdapter extends BaseListAdapter<AffiliatedListBean> {

    /**
     * Held so the row click listeners can reach the activity's popup and fragment methods.
     */
    private PersonnelListActivity mActivity;

    public PersonnelInfoListAdapter(Context context, List<AffiliatedListBean> dataLists) {
        super(context, dataLists, R.layout.item_personnel_info);
        mActivity = (PersonnelListActivity) context;
    }

    @Override
    protected void getDxView(final int position, SparseArray<View> viewholder, final AffiliatedListBean data) {
        TextView mTvPhone = (TextView) viewholder.get(R.id.item_personnel_info_phone);
        TextView mTvContent = (TextView) viewholder.get(R.id.item_personnel_info_content);
        TextView mTvButton = (TextView) viewholder.get(R.id.item_personnel_info_btn);
        TextView mTvPrice = (TextView) viewholder.get(R.id.item_personnel_info_setprice);

        // Concatenating "" turns the phone value into a String whatever its type.
        mTvPhone.setText(data.getTel() + "");
        mTvContent.setText(data.getRealName());
        mTvButton.setText("解除挂靠");
        mTvPrice.setVisibility(View.VISIBLE);

        // Listeners are replaced on every bind, so a recycled row calls back with its current
        // position and data rather than those it was first built for.
        mTvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showVerifyPopWindow(position,data);
            }
        });

        mTvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.addTaskPriceFragment(position,data);
            }
        });
    }

    @Override
    protected int[] moduleViewId() {
        return new int[]{
                R.id.item_personnel_info_phone,
                R.id.item_personnel_info_content,
                R.id.item_personnel_info_btn,
                R.id.item_personnel_info_setprice
        };
    }


}
