package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.HomeBean1;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.List;

/**
 * Home page category grid: icon and name per category (the last cell is the local "更多" entry).
 */
public class HomeGridAdapter extends BaseRecyclerViewAdapter<HomeBean1.CategoryListEntity> {
    private Context context;

    public HomeGridAdapter(List<HomeBean1.CategoryListEntity> list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, HomeBean1.CategoryListEntity item, int postion) {
        HomeGridHolder rvHolder = (HomeGridHolder) holder;
        Glide.with(context).load(UrlAddress.HTTPIP + item.getCategoryIcon()).error(R.mipmap.sldlogo).into(rvHolder.iv_pic);
        rvHolder.tv_name.setText(item.getCategoryName());
    }
}
