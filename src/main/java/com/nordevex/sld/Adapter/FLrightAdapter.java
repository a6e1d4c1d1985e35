/*
 * Draws the right-hand category panel, where each row is a big category name over a two-column
 * grid of its subcategories, handled by FLrightAdapter1. Tapping a subcategory opens
 * LBXQListActiviry with that subcategory's id and name.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.nordevex.sld.Activity.LBXQListActiviry;
import com.nordevex.sld.Bean.HomeBean2;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.listener.MyItemLinstener;

import java.util.ArrayList;
import java.util.List;

public class FLrightAdapter extends BaseRecyclerViewAdapter<HomeBean2.CategoryListEntity> {
    private Context context;

    public FLrightAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_ks_grid, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, HomeBean2.CategoryListEntity item, final int postion) {
        HomeGridHolder rvHolder = (HomeGridHolder) holder;
        rvHolder.tv_name.setText(item.getBigCategoryName());
        // Built anew on every bind so the grid matches the big category of the row being bound.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvHolder.recycle.setLayoutManager(manager);
        // A copy taken at bind time that the click handler indexes into. Grid position p therefore
        // maps to the same subcategory FLrightAdapter1 displays; for example, p = 3 opens the
        // fourth subcategory.
        final List<HomeBean2.CategoryListEntity.CateGoryListEntity> lists = new ArrayList<>();
        lists.addAll(item.getCateGoryList());
        FLrightAdapter1 adapter = new FLrightAdapter1(lists);
        rvHolder.recycle.setAdapter(adapter);

        //二级分类点击事件
        adapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View v, int p) {
                // The extras "id" and "idname" carry the category id and name to the next screen;
                // context is the one captured in onCreateHolder.
                Intent intent = new Intent(context, LBXQListActiviry.class);
                intent.putExtra("id",lists.get(p).getCategoryId());
                intent.putExtra("idname",lists.get(p).getCategoryName());
                context.startActivity(intent);
            }
        });
    }
}
