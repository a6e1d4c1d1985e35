/*
 * Binds PJListBean evaluations into item_pj_desc rows and shows up to three of each entry's
 * pictures. getEvalPics holds comma-separated paths. Each path is appended to UrlAddress.HTTPIP
 * and loaded by Glide, with the logo shown if loading fails. onCreateHolder keeps the Context
 * these loads use.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.PJListBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;

import io.rong.eventbus.EventBus;

import java.util.List;

public class PJListAdapter1 extends BaseRecyclerViewAdapter<PJListBean.DataEntity> {


    private Context context;

    public PJListAdapter1(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_pj_desc, parent, false),myItemLinstener);

    }
    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, PJListBean.DataEntity item, int postion) {
        HomeGridHolder holder1= (HomeGridHolder) holder;
        Glide.with(context)
                .load(UrlAddress.HTTPIP + item.getUserImage())
                .error(R.mipmap.sldlogo)
                .into(holder1.iv_pic);
        holder1.tv_name1.setText(item.getUserName());
        holder1.tv_name2.setText(item.getContent());
        // The spec name gets a "product spec" label, unlike PJListAdapter, which shows it bare.
        holder1.tv_name3.setText("产品规格:"+item.getUnitName());
        // Made visible on every bind, even when the entry has no pictures and all three image
        // views stay hidden.
        holder1.ll_tp.setVisibility(View.VISIBLE);


        // getEvalPics must be non-null. Paths beyond the third are ignored, so with four paths
        // only the first three load. An empty string has no paths.
        String s=item.getEvalPics();
        // String.split drops trailing empty strings, so "a.jpg," yields one path and "a.jpg,b.jpg"
        // yields two.
        String[] all = s.isEmpty() ? new String[0] : s.split(",");
        // Hiding all three first clears what a recycled row showed for its previous entry; each
        // branch then reveals only the views it loads.
        holder1.iv_pic1.setVisibility(View.GONE);
        holder1.iv_pic2.setVisibility(View.GONE);
        holder1.iv_pic3.setVisibility(View.GONE);

        // With no paths the strip stays visible but shows no image.
        if(all.length==0){
            return;
        }else if(all.length==1){
            holder1.iv_pic1.setVisibility(View.VISIBLE);
            // Logs the full URL built for the single picture.
            Log.i(EventBus.TAG, "onBindItemView: "+UrlAddress.HTTPIP + all[0]);

            Glide.with(context)
                    .load(UrlAddress.HTTPIP + all[0])
                    .error(R.mipmap.sldlogo)
                    .into(holder1.iv_pic1);
        }else if(all.length==2){
            holder1.iv_pic1.setVisibility(View.VISIBLE);
            holder1.iv_pic2.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(UrlAddress.HTTPIP + all[0])
                    .error(R.mipmap.sldlogo)
                    .into(holder1.iv_pic1);
            Glide.with(context)
                    .load(UrlAddress.HTTPIP + all[1])
                    .error(R.mipmap.sldlogo)
                    .into(holder1.iv_pic2);
        }else{
            holder1.iv_pic1.setVisibility(View.VISIBLE);
            holder1.iv_pic2.setVisibility(View.VISIBLE);
            holder1.iv_pic3.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(UrlAddress.HTTPIP + all[0])
                    .error(R.mipmap.sldlogo)
                    .into(holder1.iv_pic1);
            Glide.with(context)
                    .load(UrlAddress.HTTPIP + all[1])
                    .error(R.mipmap.sldlogo)
                    .into(holder1.iv_pic2);
            Glide.with(context)
                    .load(UrlAddress.HTTPIP + all[2])
                    .error(R.mipmap.sldlogo)
                    .into(holder1.iv_pic3);
        }




    }
}
