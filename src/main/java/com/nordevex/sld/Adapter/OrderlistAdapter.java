/*
 * Binds order lines from an OrderBean into the same item_orderlist rows, choosing how the price is
 * shown from the type string given at construction. onCreateHolder keeps the parent's Context for
 * Glide. onBindItemView fills the picture, name, spec and quantity, then the price. type is read
 * on every bind and must not be null.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.OrderBean;
import com.nordevex.sld.Holder.AllOrderHolder1;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;

import io.rong.imkit.fragment.ConversationListFragment;

import java.text.DecimalFormat;
import java.util.List;

public class OrderlistAdapter extends BaseRecyclerViewAdapter<OrderBean.DataEntity.OrderInfoListEntity> {
    private Context context;
    private String type;


    public OrderlistAdapter(List list, String type) {
        super(list);
        this.type = type;
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();

        return new AllOrderHolder1(LayoutInflater.from(context).inflate(R.layout.item_orderlist,parent,false),myItemLinstener);

    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, OrderBean.DataEntity.OrderInfoListEntity item, int postion) {


        final AllOrderHolder1 holder1= (AllOrderHolder1) holder;

        Glide.with(context)
                .load(UrlAddress.HTTPIP + item.getUnitPic())
                .error(R.mipmap.sldlogo)
                .into(holder1.iv_pic);
        holder1.tv_name1.setText(""+item.getProductName());
        holder1.tv_name2.setText("规格："+item.getUnitName());

        holder1.tv_name4.setText("X"+item.getOrderNum());
        Log.i(ConversationListFragment.TAG, "onBindItemView: "+type);
        // "single" and "double" both show the raw price after a yuan sign; any other type shows
        // the price as a whole number followed by a points label.
        if(type.equals("single")){
            holder1.tv_name3.setText("¥"+item.getProductPrice());
        }else if(type.equals("double")){
            holder1.tv_name3.setText("¥"+item.getProductPrice());
        }else
        {

            // Rounds to two decimals, then the "0" pattern drops the fraction with DecimalFormat's
            // default half-even rounding: 99.6 gives "100", 2.5 gives "2" and 3.5 gives "4".
            float price= Math.round(item.getProductPrice() * 100.0) / 100.0f;
            DecimalFormat df = new DecimalFormat("0");
            String format = df.format(price);


            holder1.tv_name3.setText(format+"积分");
        }


    }
}
