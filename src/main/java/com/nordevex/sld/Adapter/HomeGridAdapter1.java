/*
 * Fills product grid cells with the first product picture, the name, the minimum price and the
 * order count. Each cell also gets a level badge picked from the product level string.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.HomeBean1;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.List;

public class HomeGridAdapter1 extends BaseRecyclerViewAdapter<HomeBean1.ProductListBean> {
    private Context context;

    public HomeGridAdapter1(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_home_grid1, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, HomeBean1.ProductListBean item, int postion) {
        HomeGridHolder rvHolder = (HomeGridHolder) holder;
        if (item.getProductPics() != null || !TextUtils.isEmpty(item.getProductPics())) {
            // productPics is a comma-separated list of relative paths, and only the first is
            // shown. For example, "a.jpg,b.jpg" loads UrlAddress.HTTPIP + "a.jpg", while a string
            // with no comma is used whole.
            String[] split = item.getProductPics().split(",");
            Glide.with(context).load(UrlAddress.HTTPIP + split[0]).error(R.mipmap.sldlogo).into(rvHolder.iv_pic);
        }
        rvHolder.tv_name1.setText(item.getProductName());
        rvHolder.tv_name2.setText("¥:" + SPUtils.formatDouble2(item.getMinPrice()));
        rvHolder.tv_name3.setText("已拼" + item.getOrderNum() + "件");
        // Levels 1 to 5 each map to their own badge image, but not in the order of the picture
        // names: level 1 uses homepic2 and level 4 uses homepic1. Any other level string loads
        // nothing into iv_pic1.
        if (item.getProductLevel().equals("product_level_1")){
            Glide.with(context).load(R.mipmap.homepic2).error(R.mipmap.sldlogo).into(rvHolder.iv_pic1);
        }else if (item.getProductLevel().equals("product_level_2")){
            Glide.with(context).load(R.mipmap.homepic5).error(R.mipmap.sldlogo).into(rvHolder.iv_pic1);
        }else if (item.getProductLevel().equals("product_level_3")){
            Glide.with(context).load(R.mipmap.homepic3).error(R.mipmap.sldlogo).into(rvHolder.iv_pic1);
        }else if (item.getProductLevel().equals("product_level_4")){
            Glide.with(context).load(R.mipmap.homepic1).error(R.mipmap.sldlogo).into(rvHolder.iv_pic1);
        }else if (item.getProductLevel().equals("product_level_5")){
            Glide.with(context).load(R.mipmap.homepic4).error(R.mipmap.sldlogo).into(rvHolder.iv_pic1);
        }
    }
}
