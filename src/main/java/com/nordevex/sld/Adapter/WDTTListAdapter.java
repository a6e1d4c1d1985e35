/*
 * Binds each TdListBean.DataBean to an item_td_list row held by a YHJHolder, filling three text
 * fields with user name, phone and formatted integral. The base adapter creates holders through
 * onCreateHolder and then calls onBindItemView for each position.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordevex.sld.Bean.TdListBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.YHJHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.SPUtils;

import java.util.List;

public class WDTTListAdapter extends BaseRecyclerViewAdapter<TdListBean.DataBean> {
    private Context context;
    private boolean chechwho;
    public WDTTListAdapter(List<TdListBean.DataBean> data,boolean chechwho) {
        super(data);
        this.chechwho=chechwho;

    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The context is re-captured from the parent each time a holder is created.
        // myItemLinstener is inherited from the base adapter and handed to every holder.
        context = parent.getContext();
        return new YHJHolder(LayoutInflater.from(context).inflate(R.layout.item_td_list, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, TdListBean.DataBean item, int postion) {
        YHJHolder itemHolder = (YHJHolder) holder;
        itemHolder.tv_name1.setText(item.getUserName());
        itemHolder.tv_name2.setText(item.getUserPhone());
        // Appending "" turns the formatDouble2 result into a String for setText, whatever type
        // that method returns.
        itemHolder.tv_name3.setText(SPUtils.formatDouble2(item.getIntegral())+"");
    }
}
