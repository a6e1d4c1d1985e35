/*
 * Binds YHJBean.DataBean coupons into item_yhj rows, showing the amount, the spend-threshold rule,
 * the description and the deadline. The status picks the card background and the visibility of
 * iv_pic. The global BaseApplication.isdindanym value then decides whether iv_pic is hidden or
 * becomes a button that opens HomeFragmentActivity.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Bean.YHJBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.YHJHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.SPUtils;

import java.util.List;

public class YHJAdapter extends BaseRecyclerViewAdapter<YHJBean.DataBean> {
    private Context context;
    public YHJAdapter(List<YHJBean.DataBean> data) {
        super(data);

    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new YHJHolder(LayoutInflater.from(context).inflate(R.layout.item_yhj, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, YHJBean.DataBean item, int postion) {
        YHJHolder itemHolder = (YHJHolder) holder;
        itemHolder.tv_name1.setText("¥"+SPUtils.formatDouble2(item.getMoney()));
        // With lowerMoney 100 and money 10, the text reads 满, the formatted 100, 减, the formatted
        // 10, then 元.
        itemHolder.tv_name2.setText("满"+SPUtils.formatDouble2(item.getLowerMoney())+"减"+ SPUtils.formatDouble2(item.getMoney())+"元");
        itemHolder.tv_name3.setText(item.getDescription());
        itemHolder.tv_name4.setText(item.getDeadline());
        // "unused" shows iv_pic, "used" gets yhj_bg2, and any other status gets yhj_bg5;
        // both of the latter hide iv_pic.
        if(item.getStatus().equals("unused")){
            itemHolder.ll_yhjbg.setBackground(context.getResources().getDrawable(R.mipmap.yhj_bg1));
            itemHolder.iv_pic.setVisibility(View.VISIBLE);
        }else if(item.getStatus().equals("used")){
            itemHolder.ll_yhjbg.setBackground(context.getResources().getDrawable(R.mipmap.yhj_bg2));
            itemHolder.iv_pic.setVisibility(View.GONE);
        }else{
            itemHolder.ll_yhjbg.setBackground(context.getResources().getDrawable(R.mipmap.yhj_bg5));
            itemHolder.iv_pic.setVisibility(View.GONE);
        }
        // When isdindanym equals "dingdanyem", iv_pic is hidden even for "unused" coupons.
        // Otherwise the visibility chosen by status stands.
        if(BaseApplication.isdindanym.equals("dingdanyem")){
            itemHolder.iv_pic.setVisibility(View.GONE);
        }else{
            // A new listener is set on each bind and replaces any listener the recycled view
            // already held.
            itemHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i1 = new Intent(context, HomeFragmentActivity.class);
                    i1.putExtra("isCheck", 0);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the parent's
                    // context is not an Activity.
                    i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i1);
                }
            });
        }

    }
}
