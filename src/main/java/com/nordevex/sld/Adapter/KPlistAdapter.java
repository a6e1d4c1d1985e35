/*
 * Binds entries into item_kp_list rows, each showing a thumbnail loaded from UrlAddress.HTTPIP
 * plus the entry's thum path, with the logo on failure, and its title. The context stored in
 * onCreateHolder is the one Glide uses in onBindItemView, so a holder must be created before any
 * bind.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.KPlisrBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.List;

public class KPlistAdapter extends BaseRecyclerViewAdapter<KPlisrBean.DataBean> {

    private Context context;

    public KPlistAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_kp_list, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, KPlisrBean.DataBean bean, int postion) {
        HomeGridHolder homeGridHolder = (HomeGridHolder) holder;
        Glide.with(context).load(UrlAddress.HTTPIP + bean.getThum()).error(R.mipmap.sldlogo).into(homeGridHolder.iv_pic);
        homeGridHolder.tv_name.setText(bean.getTitle());
    }
}
