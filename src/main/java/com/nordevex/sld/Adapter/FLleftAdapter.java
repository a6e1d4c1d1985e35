/*
 * Draws the left-hand department column, where each row shows the department's value text. A row
 * is styled as selected or not from the item's isxz flag. The selected look is a white background
 * with HomeColor text, and other rows get a colore9 background with colorB4 text.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordevex.sld.Bean.KFGWtitleBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;

import java.util.List;

public class FLleftAdapter extends BaseRecyclerViewAdapter<KFGWtitleBean.PDepartmentBean> {
    private Context context;

    public FLleftAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_fl_left, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, KFGWtitleBean.PDepartmentBean item, int postion) {
        HomeGridHolder rvHolder = (HomeGridHolder) holder;
        Log.i("ContentValues", "onBindItemView: "+item);
        rvHolder.tv_name.setText(item.getValue());
        // The flag is consumed on bind: it is cleared right after the highlight is drawn. The row
        // therefore turns unselected the next time it is bound, unless the caller sets the flag
        // again before refreshing.
        if(item.getIsxz()){
            item.setIsxz(false);
            rvHolder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            rvHolder.tv_name.setTextColor(context.getResources().getColor(R.color.HomeColor));
        }else{
            rvHolder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.colore9));
            rvHolder.tv_name.setTextColor(context.getResources().getColor(R.color.colorB4));
        }
    }

}
