/*
 * Fills the same item_yhj coupon layout from HomeYHJbean.CouponListBean entries. Money, threshold
 * and period are concatenated as stored, with no formatDouble2 step. iv_pic is always hidden, so
 * these rows have no clickable image.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordevex.sld.Bean.HomeYHJbean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.YHJHolder;
import com.nordevex.sld.R;

import java.util.List;

public class YHJAdapter1 extends BaseRecyclerViewAdapter<HomeYHJbean.CouponListBean> {
    private Context context;
    public YHJAdapter1(List<HomeYHJbean.CouponListBean> data) {
        super(data);

    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new YHJHolder(LayoutInflater.from(context).inflate(R.layout.item_yhj, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, HomeYHJbean.CouponListBean item, int postion) {
        YHJHolder itemHolder = (YHJHolder) holder;
        itemHolder.tv_name1.setText("¥"+item.getMoney());
        itemHolder.tv_name2.setText("满"+item.getLowerMoney()+"元可用");
        itemHolder.tv_name3.setText(item.getName());
        // The period value is placed between 红包有效期 and 天, which reads as a validity of that many
        // days.
        itemHolder.tv_name4.setText("红包有效期"+item.getPeriodOfTime()+"天");
        itemHolder.iv_pic.setVisibility(View.GONE);

    }
}
