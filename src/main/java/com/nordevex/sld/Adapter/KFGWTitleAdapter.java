/*
 * Binds department entries into item_kfgw_title tabs, showing each value on a background picked by
 * the entry's isxz flag. The flag is cleared when a selected entry is drawn, so the selected
 * background appears once per time the flag is set; the context saved in onCreateHolder supplies
 * the drawables.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordevex.sld.Bean.KFGWtitleBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;

import java.util.List;

public class KFGWTitleAdapter extends BaseRecyclerViewAdapter<KFGWtitleBean.PDepartmentBean> {

    private Context context;

    public KFGWTitleAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_kfgw_title, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, KFGWtitleBean.PDepartmentBean bean, int postion) {
        HomeGridHolder homeGridHolder = (HomeGridHolder) holder;
        homeGridHolder.tv_name.setText(bean.getValue());
        if (bean.getIsxz()) {
            bean.setIsxz(false);
            // Every bind sets one of the two backgrounds, so a reused holder never keeps the look
            // of its previous entry.
            homeGridHolder.ll_id.setBackground(context.getResources().getDrawable(R.drawable.shape_gwtitle_colorbg));
        } else {
            homeGridHolder.ll_id.setBackground(context.getResources().getDrawable(R.drawable.shape_gwtitle_colorbg1));
        }
    }

}
