/*
 * Lists department names, one HomeGridHolder per entry built from item_bm_list, with taps passed
 * to the base class's myItemLinstener.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordevex.sld.Bean.KFGWtitleBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;

import java.util.List;

public class BMListAdapter extends BaseRecyclerViewAdapter<KFGWtitleBean.PDepartmentBean> {


    /**
     * Set in onCreateHolder from the parent view and used only for inflating.
     */
    private Context context;

    public BMListAdapter(List list) {
        super(list);

    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_bm_list, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, KFGWtitleBean.PDepartmentBean item, int postion) {
        HomeGridHolder homeGridHolder = (HomeGridHolder) holder;
        // Only the department's value is shown; other fields of the entry are not used.
        homeGridHolder.tv_name.setText(item.getValue());

    }


}
