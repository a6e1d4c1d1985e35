/*
 * Fills one cell of the subcategory grid with the subcategory name and its icon, loaded by Glide
 * from a path relative to UrlAddress.HTTPIP.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordevex.sld.Bean.HomeBean2;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.List;

public class FLrightAdapter1 extends BaseRecyclerViewAdapter<HomeBean2.CategoryListEntity.CateGoryListEntity> {
    private Context context;

    public FLrightAdapter1(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Captured at holder creation because bind gets no parent; every bind's Glide call depends
        // on it.
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_ks_grid1, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, HomeBean2.CategoryListEntity.CateGoryListEntity item, int postion) {
        HomeGridHolder rvHolder = (HomeGridHolder) holder;
        rvHolder.tv_name.setText(item.getCategoryName());
        // A failed load shows the app logo. DiskCacheStrategy.SOURCE keeps the downloaded source
        // data on disk, so later binds of the same icon can skip the network.
        Glide.with(context).load(UrlAddress.HTTPIP + item.getCategoryIcon()).error(R.mipmap.sldlogo).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(rvHolder.iv_pic);
    }
}
