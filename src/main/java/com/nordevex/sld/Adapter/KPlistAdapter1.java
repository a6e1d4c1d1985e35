/*
 * Binds the same rows as KPlistAdapter, from item_kp_list with thumbnail and title, and also makes
 * the thumbnail open KPdescActivity for the entry. The context saved in onCreateHolder serves both
 * the image load and the Activity start.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Activity.KPdescActivity;
import com.nordevex.sld.Bean.KPlisrBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.List;

public class KPlistAdapter1 extends BaseRecyclerViewAdapter<KPlisrBean.DataBean> {

    private Context context;

    public KPlistAdapter1(List list) {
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
        homeGridHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, KPdescActivity.class);
                // The id is read from list at the bound position when the click happens, not taken
                // from bean; if list changed after the bind without a rebind, the id of whichever
                // entry now sits at that index is sent.
                intent.putExtra("id", list.get(postion).getId());
                context.startActivity(intent);
            }
        });

    }
}
