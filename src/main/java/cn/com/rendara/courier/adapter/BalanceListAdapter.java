/*
 * Binds each Record to an item_account_list row through BaseListAdapter, which inflates the row,
 * caches the three views listed by moduleViewId and then calls getDxView to fill in the type name,
 * signed amount and formatted update time. The IDs returned by moduleViewId must match the ones
 * read in getDxView, because the holder contains only those views.
 */
package cn.com.rendara.courier.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.com.rendara.courier.bean.json.Record;
import cn.com.rendara.courier.ui.R;

import com.melnodex.lib.utils.DateTimeUtil;
import com.melnodex.lib.utils.DigitalUtils;

import java.util.List;

public class BalanceListAdapter extends BaseListAdapter<Record> {

    public BalanceListAdapter(Context context, List<Record> dataLists) {
        super(context, dataLists, R.layout.item_account_list);
    }

    @Override
    protected void getDxView(int position, SparseArray<View> viewholder, Record data) {
        TextView mListTitle = (TextView) viewholder.get(R.id.account_list_title);
        TextView mListTime = (TextView) viewholder.get(R.id.account_list_time);
        TextView mListMoeny = (TextView) viewholder.get(R.id.account_list_moeny);
        mListTitle.setText(data.getTypeName());

        // Only strictly positive amounts get an explicit "+", so 12.5 shows as "+" followed by the
        // formatted 12.5. Zero and negative amounts are passed to the formatter unchanged.
        if (data.getTramt() > 0) {
            mListMoeny.setText("+" + DigitalUtils.getDecimalFormat(data.getTramt()));
        } else {
            mListMoeny.setText(DigitalUtils.getDecimalFormat(data.getTramt()));
        }

        mListTime.setText(DateTimeUtil.toDateTimeString(data.getUpdatetime()));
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
