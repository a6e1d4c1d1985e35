/*
 * Binds consultant entries into item_kfgw_list rows using AllOrderHolder1: user name, department,
 * company, a starting fee, and a circular avatar. The context from onCreateHolder is needed by
 * Glide and CircleTransform when binding.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.KFGWListBean;
import com.nordevex.sld.Holder.AllOrderHolder1;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.CircleTransform;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.List;

public class KFGWListAdapter extends BaseRecyclerViewAdapter<KFGWListBean.DataEntity> {

    private Context context;

    public KFGWListAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new AllOrderHolder1(LayoutInflater.from(context).inflate(R.layout.item_kfgw_list, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, KFGWListBean.DataEntity bean, int postion) {
        AllOrderHolder1 kfgwholder = (AllOrderHolder1) holder;
        kfgwholder.tv_name1.setText(bean.getUserName());
        kfgwholder.tv_name2.setText(bean.getDepartmentName());
        kfgwholder.tv_name3.setText(bean.getCompany());
        kfgwholder.tv_name5.setText("¥" + bean.getConsFee() + "起");
        // setFlags replaces every paint flag with strike-through alone rather than adding it, and
        // the paint belongs to the holder's view, so the strike stays on this view for every later
        // bind of the reused holder.
        kfgwholder.tv_name5.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        Glide.with(context).load(UrlAddress.HTTPIP + bean.getUserImage()).placeholder(R.mipmap.sldlogo).transform(new CircleTransform(context)).crossFade().into(kfgwholder.iv_pic);
    }

}
