/*
 * Binds search results into item_home_grid1 grid cells. Each cell shows the first product picture,
 * the name, the minimum price, the number already sold in groups and a badge image chosen by
 * product level. onCreateHolder keeps the Context that Glide uses during binding.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.SearchBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.List;

public class SearchAdapter extends BaseRecyclerViewAdapter<SearchBean.DataBean> {


    private Context context;


    public SearchAdapter(List mlist) {
        super(mlist);

    }


    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_home_grid1, parent, false),myItemLinstener);

    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, SearchBean.DataBean item, int postion) {

        final HomeGridHolder homeGridHolder = (HomeGridHolder) holder;



        if (item.getProductPics() != null || !TextUtils.isEmpty(item.getProductPics())) {
            // Only the first comma-separated path is loaded, prefixed with HTTPIP; for example,
            // "p1.jpg,p2.jpg" loads p1.jpg.
            String[] split = item.getProductPics().split(",");
            Glide.with(context)
                    .load(UrlAddress.HTTPIP + split[0])
                    .error(R.mipmap.sldlogo)
                    .into(homeGridHolder.iv_pic);
        }
        homeGridHolder.tv_name1.setText(item.getProductName());
        homeGridHolder.tv_name2.setText("¥:" + item.getMinPrice());
        // The count sits between the "already grouped" prefix and a piece-count suffix.
        homeGridHolder.tv_name3.setText("已拼" + item.getOrderNum() + "件");
       // Levels product_level_1 to product_level_5 each pick one badge mipmap. Any other value
       // sets nothing, so iv_pic1 keeps the image it last had. A null level throws here.
       if (item.getProductLevel().equals("product_level_1")) {
            homeGridHolder.iv_pic1.setImageResource(R.mipmap.homepic2);
        } else if(item.getProductLevel().equals("product_level_2")){
            homeGridHolder.iv_pic1.setImageResource(R.mipmap.homepic5);
        }else if(item.getProductLevel().equals("product_level_3")){
            homeGridHolder.iv_pic1.setImageResource(R.mipmap.homepic3);
        }else if(item.getProductLevel().equals("product_level_4")){
            homeGridHolder.iv_pic1.setImageResource(R.mipmap.homepic1);
        }else if(item.getProductLevel().equals("product_level_5")){
            homeGridHolder.iv_pic1.setImageResource(R.mipmap.homepic4);
        }

    }

}
