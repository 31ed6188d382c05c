/*
 * Binds each points record to the same item_account_list row the balance list uses. The title
 * comes from DxUtil.getIntegralType applied to the pay type, the amount gets a leading "+", and
 * the time comes from the record's own date formatting.
 */
package cn.com.rendara.courier.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.com.rendara.courier.bean.json.IntegralJson;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.utils.DxUtil;

import java.util.List;

public class IntegralListAdapter extends BaseListAdapter<IntegralJson> {
    public IntegralListAdapter(Context context, List<IntegralJson> dataLists) {
        super(context, dataLists, R.layout.item_account_list);
    }

    @Override
    protected void getDxView(int position, SparseArray<View> viewholder, IntegralJson data) {
        TextView mListTitle = (TextView) viewholder.get(R.id.account_list_title);
        TextView mListTime = (TextView) viewholder.get(R.id.account_list_time);
        TextView mListMoeny = (TextView) viewholder.get(R.id.account_list_moeny);
        mListTitle.setText(DxUtil.getIntegralType(new Integer(data.getPaytype())));

            // Unlike the balance list, every amount gets a "+" prefix whatever its sign, so a
            // value of 5 shows as "+5".
            mListMoeny.setText("+" + data.getNum());
        mListTime.setText(data.getSimpleDateFormat(data.getCreatetime()));
    }

    @Override
    protected int[] moduleViewId() {
        return new int[]{
                R.id.account_list_title,
                R.id.account_list_time,
                R.id.account_list_moeny
        };
    }
}
