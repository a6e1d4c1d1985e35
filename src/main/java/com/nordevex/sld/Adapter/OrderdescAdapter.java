/*
 * Binds the products of one order into item_orderlist rows: unit picture, product name, unit name,
 * price and quantity. The type given to the constructor decides for every row whether the price
 * reads as points or as yuan, and the context saved in onCreateHolder is used for the image loads.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.OrderDescBean;
import com.nordevex.sld.Holder.AllOrderHolder1;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import java.text.DecimalFormat;
import java.util.List;

public class OrderdescAdapter extends BaseRecyclerViewAdapter<OrderDescBean.DataEntity.OrderInfoListEntity> {

    private Context context;
    private String type;

    public OrderdescAdapter(List list, String type) {
        super(list);
        // type must be non-null, because onBindItemView calls equals on it for every row.
        this.type = type;
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new AllOrderHolder1(LayoutInflater.from(context).inflate(R.layout.item_orderlist, parent, false), myItemLinstener);

    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, OrderDescBean.DataEntity.OrderInfoListEntity bean, int postion) {
        AllOrderHolder1 allOrderHolder1 = (AllOrderHolder1) holder;

        Glide.with(context).load(UrlAddress.HTTPIP + bean.getUnitPic()).error(R.mipmap.sldlogo).into(allOrderHolder1.iv_pic);
        allOrderHolder1.tv_name1.setText("" + bean.getProductName());
        allOrderHolder1.tv_name2.setText("规格：" + bean.getUnitName());
        if (type.equals("integral_take")) {
            // The price is first rounded to two decimals, then the "0" pattern rounds that to a
            // whole number: 12.345 becomes 12.35 and prints "12", while 12.7 prints "13".
            float priceValue = Math.round(bean.getProductPrice() * 100.0) / 100f;
            DecimalFormat mDecimalFormat = new DecimalFormat("0");
            String mFormatValue = mDecimalFormat.format(priceValue);
            allOrderHolder1.tv_name3.setText(mFormatValue + "积分");
        } else {
            allOrderHolder1.tv_name3.setText("¥" + SPUtils.formatDouble2(bean.getProductPrice()));
        }

        allOrderHolder1.tv_name4.setText("X" + bean.getOrderNum());
    }

}
