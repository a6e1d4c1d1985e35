/*
 * Binds product entries into item_home_grid1 cells with the first product picture, the name, the
 * minimum price, the order count and a level badge. It matches HomeGridFLrightAdapter's binding
 * but logs each image URL and shows the logo when there is no picture. The context from
 * onCreateHolder serves all Glide loads.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.HomeXFLBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.List;

public class LBXQListAdapter extends BaseRecyclerViewAdapter<HomeXFLBean.DataEntity> {

    private Context context;

    public LBXQListAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_home_grid1, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, HomeXFLBean.DataEntity bean, int postion) {
        HomeGridHolder homeGridHolder = (HomeGridHolder) holder;
        if (!TextUtils.isEmpty(bean.getProductPics())) {
            // The pictures field is a comma-separated list; only the first path is used, so
            // "p1.jpg,p2.jpg" loads UrlAddress.HTTPIP + "p1.jpg", with the logo if that load
            // fails.
            String[] split = bean.getProductPics().split(",");
            Glide.with(context).load(UrlAddress.HTTPIP + split[0]).error(R.mipmap.sldlogo).into(homeGridHolder.iv_pic);

            Log.i(ConversationListFragment.TAG, "onBindItemViewtututut: " + UrlAddress.HTTPIP + split[0]);
        } else {
            // No picture: the logo, not the picture of the product this row showed before.
            Glide.clear(homeGridHolder.iv_pic);
            homeGridHolder.iv_pic.setImageResource(R.mipmap.sldlogo);
        }
        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        homeGridHolder.tv_name1.setText(bean.getProductName() + "");
        homeGridHolder.tv_name2.setText("¥:" + SPUtils.formatDouble2(bean.getMinPrice()));
        homeGridHolder.tv_name3.setText("已拼" + bean.getOrderNum() + "件");
        // The five level strings each pick one badge drawable; for any other level iv_pic1 keeps
        // whatever it last showed, and a null level throws a NullPointerException.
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
