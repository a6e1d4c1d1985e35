/*
 * Binds department entries into item_fl_left rows, each showing its value. onCreateHolder stores
 * the parent's context in a field, and onBindItemView reads its colors from it, so binding relies
 * on a holder having been created first.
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

public class HomeGridFLleftAdapter extends BaseRecyclerViewAdapter<KFGWtitleBean.PDepartmentBean> {

    private Context context;

    public HomeGridFLleftAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_fl_left, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, KFGWtitleBean.PDepartmentBean bean, int postion) {
        HomeGridHolder homeGridHolder = (HomeGridHolder) holder;
        Log.i("ContentValues", "onBindItemView: " + bean);
        homeGridHolder.tv_name.setText(bean.getValue());
        if (bean.getIsxz()) {
            // Clearing the flag while drawing means the highlighted colors appear only on this
            // bind; the next bind of the same entry, after a scroll or refresh, falls to the
            // unselected colors unless the caller sets the flag again.
            bean.setIsxz(false);
            homeGridHolder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            homeGridHolder.tv_name.setTextColor(context.getResources().getColor(R.color.HomeColor));
        } else {
            homeGridHolder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.colore9));
            homeGridHolder.tv_name.setTextColor(context.getResources().getColor(R.color.colorB4));
        }
    }
}
