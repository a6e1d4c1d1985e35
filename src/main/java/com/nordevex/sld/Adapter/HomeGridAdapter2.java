/*
 * Fills the home category grid, where each cell shows a category name and its icon. The icon is
 * loaded by Glide from a path relative to UrlAddress.HTTPIP, with the app logo on failure.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.HomeBean1;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.List;

public class HomeGridAdapter2 extends BaseRecyclerViewAdapter<HomeBean1.CategoryListEntity> {
    private Context context;

    public HomeGridAdapter2(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Captured at holder creation and used by every bind for Glide, so binds depend on at
        // least one earlier onCreateHolder call.
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_home_grid, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, HomeBean1.CategoryListEntity item, int postion) {
        HomeGridHolder rvHolder = (HomeGridHolder) holder;
        Glide.with(context).load(UrlAddress.HTTPIP+item.getCategoryIcon()).error(R.mipmap.sldlogo).into(rvHolder.iv_pic);
        // The log tag is borrowed from the chat library's ConversationListFragment; these two
        // lines only record each category's name and icon path.
        Log.i(ConversationListFragment.TAG, "ssssonBindItemView: "+item.getCategoryName());
        Log.i(ConversationListFragment.TAG, "sssssonBindItemView: "+item.getCategoryIcon());
        rvHolder.tv_name.setText(item.getCategoryName());
    }
}
