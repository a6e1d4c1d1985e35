/*
 * Binds one row per order with the order number, buyer name, paid amount and a circle-cropped
 * buyer avatar. Each row also holds a nested vertical list of the order's line items, handled by
 * OrderdescAdapter1. The Context is captured when holders are created and reused by every bind for
 * Glide and the nested layout manager.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.CJDDBean;
import com.nordevex.sld.Holder.AllOrderHolder1;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.CircleTransform;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.List;

public class CJDDListAdapter extends BaseRecyclerViewAdapter<CJDDBean.DataEntity> {
    private Context context;

    public CJDDListAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Captured here because onBindItemView gets no parent, so every bind relies on at least
        // one holder having been created first.
        context = parent.getContext();
        return new AllOrderHolder1(LayoutInflater.from(context).inflate(R.layout.item_succ_order, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, CJDDBean.DataEntity item, int postion) {
        AllOrderHolder1 rvHolder = (AllOrderHolder1) holder;
        rvHolder.tv_name1.setText("订单编号：" + item.getOrders().getOrderId());
        rvHolder.tv_name2.setText("购买用户：" + item.getOrders().getUserName() + ",");
        rvHolder.tv_name3.setText("实付金额：" + SPUtils.formatDouble2(item.getOrders().getRealPayPrice()));
        // The server supplies a relative image path, so it is prefixed with UrlAddress.HTTPIP; the
        // logo shows until the avatar loads.
        Glide.with(context).load(UrlAddress.HTTPIP + item.getOrders().getUserImage()).
                placeholder(R.mipmap.sldlogo).transform(new CircleTransform(context)).crossFade().into(rvHolder.iv_pic1);
        // Each bind gives the nested list a fresh layout manager and adapter, so a recycled row
        // never shows the previous order's items.
        LinearLayoutManager m1 = new LinearLayoutManager(context);
        m1.setOrientation(LinearLayoutManager.VERTICAL);
        rvHolder.recycle.setLayoutManager(m1);
        OrderdescAdapter1 adapter = new OrderdescAdapter1(item.getOrderInfoList());
        rvHolder.recycle.setAdapter(adapter);
    }
}
