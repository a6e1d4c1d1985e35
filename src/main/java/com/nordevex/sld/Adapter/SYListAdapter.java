/*
 * Binds TXListBean entries into item_sy_list rows, with the mark in one text field and the
 * integral value in the other; TXListAdapter uses the same bean type for withdrawal rows.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordevex.sld.Bean.TXListBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;

import java.util.List;

public class SYListAdapter extends BaseRecyclerViewAdapter<TXListBean.DataBean> {


    private Context context;

    public SYListAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_sy_list, parent, false),myItemLinstener);

    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, TXListBean.DataBean item, int postion) {
        HomeGridHolder holder1 = (HomeGridHolder) holder;
        // Concatenating with "" turns each value into text, so a null mark shows as "null".
        holder1.tv_name1.setText(""+item.getMark());
        holder1.tv_name2.setText(""+item.getIntegral());


    }



}
