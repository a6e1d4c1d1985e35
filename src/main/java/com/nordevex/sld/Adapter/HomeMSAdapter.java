/*
 * Binds seckill activity entries into item_home_ms cells, each with the first product picture and
 * the seckill price. The context saved when a holder is created is reused by Glide when binding.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.HomeMSbean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.List;

public class HomeMSAdapter extends BaseRecyclerViewAdapter<HomeMSbean.ActivityListBean> {

    private Context context;

    public HomeMSAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_home_ms, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, HomeMSbean.ActivityListBean bean, int postion) {
        HomeGridHolder homeGridHolder = (HomeGridHolder) holder;
        if (!TextUtils.isEmpty(bean.getProductPics())) {
            // Only the first of the comma-separated paths is shown, loaded from UrlAddress.HTTPIP
            // with the logo on failure; "x.png,y.png" shows HTTPIP + "x.png".
            String[] split = bean.getProductPics().split(",");
            Glide.with(context).load(UrlAddress.HTTPIP + split[0]).error(R.mipmap.sldlogo).into(homeGridHolder.iv_pic);
        } else {
            // No picture: the logo, not the picture of the item this row showed before.
            Glide.clear(homeGridHolder.iv_pic);
            homeGridHolder.iv_pic.setImageResource(R.mipmap.sldlogo);
        }
        // Both picture branches and this price text are set on every bind, so a recycled cell
        // keeps nothing from the item it showed before.
        homeGridHolder.tv_name.setText("¥" + SPUtils.formatDouble2(bean.getSeckillPrice()));

    }

}
