/*
 * Binds product entries into item_home_grid3 grid cells: the first product picture, the name, the
 * minimum price, how many have been ordered, and a badge chosen by the product level. The context
 * kept from onCreateHolder is what the Glide loads in onBindItemView use, so a holder must be
 * created before any bind.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.HomeXFLBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.List;

public class HomeGridFLrightAdapter extends BaseRecyclerViewAdapter<HomeXFLBean.DataEntity> {

    private Context context;

    public HomeGridFLrightAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_home_grid3, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, HomeXFLBean.DataEntity bean, int postion) {
        HomeGridHolder homeGridHolder = (HomeGridHolder) holder;
        if (bean.getProductPics() != null || !TextUtils.isEmpty(bean.getProductPics())) {
            // The picture field holds comma-separated paths and only the first is loaded, prefixed
            // with UrlAddress.HTTPIP; for example "a.jpg,b.jpg" loads HTTPIP + "a.jpg", and the
            // logo is shown if that load fails.
            String[] split = bean.getProductPics().split(",");
            Glide.with(context).load(UrlAddress.HTTPIP + split[0]).error(R.mipmap.sldlogo).into(homeGridHolder.iv_pic);
        }
        homeGridHolder.tv_name1.setText(bean.getProductName());
        homeGridHolder.tv_name2.setText("¥" + SPUtils.formatDouble2(bean.getMinPrice()));
        homeGridHolder.tv_name3.setText("已拼" + bean.getOrderNum() + "件");
        // Each of the five level strings maps to its own badge drawable; any other level leaves
        // iv_pic1 showing whatever it last held, and a null level throws because equals is called
        // on it.
        if (bean.getProductLevel().equals("product_level_1")) {
            Glide.with(context).load(R.mipmap.homepic2).error(R.mipmap.sldlogo).into(homeGridHolder.iv_pic1);
        } else if (bean.getProductLevel().equals("product_level_2")) {
            Glide.with(context).load(R.mipmap.homepic5).error(R.mipmap.sldlogo).into(homeGridHolder.iv_pic1);
        } else if (bean.getProductLevel().equals("product_level_3")) {
            Glide.with(context).load(R.mipmap.homepic3).error(R.mipmap.sldlogo).into(homeGridHolder.iv_pic1);
        } else if (bean.getProductLevel().equals("product_level_4")) {
            Glide.with(context).load(R.mipmap.homepic1).error(R.mipmap.sldlogo).into(homeGridHolder.iv_pic1);
        } else if (bean.getProductLevel().equals("product_level_5")) {
            Glide.with(context).load(R.mipmap.homepic4).error(R.mipmap.sldlogo).into(homeGridHolder.iv_pic1);
        }

    }
}
