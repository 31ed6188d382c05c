/*
 * Inflates item_personnel_nogood rows and caches their four views through BaseListAdapter. The
 * strings in the list only set how many rows there are, because getDxView writes nothing into the
 * views.
 */
package cn.com.rendara.courier.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import cn.com.rendara.courier.ui.R;

import java.util.List;

public class PersonnelItemAdapter extends BaseListAdapter<String> {

    public PersonnelItemAdapter(Context context, List<String> dataLists) {
        super(context, dataLists, R.layout.item_personnel_nogood);
    }

    @Override
    protected void getDxView(int position, SparseArray<View> viewholder, String data) {
    }

    @Override
    protected int[] moduleViewId() {
        return new int[]{
                R.id.item_personnel_nogood_number,
                R.id.item_personnel_nogood_time,
                R.id.item_personnel_nogood_price,
                R.id.item_personnel_nogood_desc
        };
    }

}
