/*
 * Fills item_td_list rows from TdListBean1.TeamBean.PersonListBean entries, with person name,
 * phone and integral in the three text fields. The holder type and layout are the same ones
 * WDTTListAdapter uses.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordevex.sld.Bean.TdListBean1;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.YHJHolder;
import com.nordevex.sld.R;

import java.util.List;

public class WDTTListAdapter1 extends BaseRecyclerViewAdapter<TdListBean1.TeamBean.PersonListBean> {
    private Context context;
    public WDTTListAdapter1(List<TdListBean1.TeamBean.PersonListBean> data) {
        super(data);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new YHJHolder(LayoutInflater.from(context).inflate(R.layout.item_td_list, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, TdListBean1.TeamBean.PersonListBean item, int postion) {
        YHJHolder itemHolder = (YHJHolder) holder;
        itemHolder.tv_name1.setText(item.getPersonName());
        itemHolder.tv_name2.setText(item.getPersonPhone());
        // The integral is shown as raw concatenation, without the formatDouble2 step used by
        // WDTTListAdapter.
        itemHolder.tv_name3.setText(item.getIntegral()+"");

    }
}
