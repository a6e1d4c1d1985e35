/*
 * Binds a product's evaluations into item_pj_desc rows that show an avatar, the user name, the
 * content and the spec name. onCreateHolder keeps the Context that Glide uses during binding. The
 * picture strip of the layout stays hidden in these rows.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.CPdescBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.List;

public class PJListAdapter extends BaseRecyclerViewAdapter<CPdescBean.ProductInfoEntity.EvalListEntity> {


    private Context context;

    public PJListAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_pj_desc, parent, false),myItemLinstener);

    }
    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, CPdescBean.ProductInfoEntity.EvalListEntity item, int postion) {
        HomeGridHolder holder1= (HomeGridHolder) holder;
        // The avatar path is appended to UrlAddress.HTTPIP, and a failed load falls back to the
        // sldlogo mipmap.
        Glide.with(context)
                .load(UrlAddress.HTTPIP + item.getUserImage())
                .error(R.mipmap.sldlogo)
                .into(holder1.iv_pic);
        holder1.tv_name1.setText(item.getUserName());
        holder1.tv_name2.setText(item.getContent());
        holder1.tv_name3.setText(item.getUnitName());
        // Set on every bind, so a recycled row never shows the picture area.
        holder1.ll_tp.setVisibility(View.GONE);
    }
}
