/*
 * Renders logistics trace entries into item_wl rows through HomeGridHolder, showing each entry's
 * time and text. The icon depends only on the row's position in the list.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordevex.sld.Bean.WuLiuBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;

import java.util.List;

public class WLListAdapter extends BaseRecyclerViewAdapter<WuLiuBean.DataEntity> {
    private Context context;

    public WLListAdapter(List<WuLiuBean.DataEntity> data) {
        super(data);

    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_wl, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, WuLiuBean.DataEntity item, int postion) {
        HomeGridHolder itemHolder = (HomeGridHolder) holder;
        itemHolder.tv_name1.setText(item.getFtime());
        itemHolder.tv_name2.setText(item.getContext());
        // Position 0, the first entry in the list, gets wlpic6, and every later row gets wlpic7.
        // Both branches set an image, so a recycled holder never keeps the icon from another
        // position.
        if(postion==0){
            itemHolder.iv_pic.setImageResource(R.mipmap.wlpic6);
        }else{
            itemHolder.iv_pic.setImageResource(R.mipmap.wlpic7);
        }


    }
}
