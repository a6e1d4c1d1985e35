/*
 * Binds the order lines of a CJDDBean order into item_orderlist rows of a RecyclerView. The list
 * goes to the base adapter through the constructor. onCreateHolder inflates a row and keeps the
 * parent's Context, and onBindItemView then fills the holder's picture and four text fields from
 * one item.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.CJDDBean;
import com.nordevex.sld.Holder.AllOrderHolder1;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.List;

public class OrderdescAdapter1 extends  BaseRecyclerViewAdapter<CJDDBean.DataEntity.OrderInfoListEntity> {

    private Context context;

    public OrderdescAdapter1(List mlist) {
        super(mlist);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The Context is taken only when a holder is created, so binding relies on a holder having
        // been created first; the Glide load below uses it.
        context=parent.getContext();
        return new AllOrderHolder1(LayoutInflater.from(context).inflate(R.layout.item_orderlist,parent,false),myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, CJDDBean.DataEntity.OrderInfoListEntity item, int postion) {
        final AllOrderHolder1 holder1= (AllOrderHolder1) holder;

        // The picture path is appended to UrlAddress.HTTPIP, and a failed load shows the sldlogo
        // mipmap instead.
        Glide.with(context)
                .load(UrlAddress.HTTPIP + item.getUnitPic())
                .error(R.mipmap.sldlogo)
                .into(holder1.iv_pic);
        holder1.tv_name1.setText(""+item.getProductName());
        holder1.tv_name2.setText("规格："+item.getUnitName());

            // The price goes through SPUtils.formatDouble2 before the currency prefix is added,
            // unlike OrderlistAdapter, which prints it raw.
            holder1.tv_name3.setText("¥："+ SPUtils.formatDouble2(item.getProductPrice()));

        holder1.tv_name4.setText("X"+item.getOrderNum());
    }
}
