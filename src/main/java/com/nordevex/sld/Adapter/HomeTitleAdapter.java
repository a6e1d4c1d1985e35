/*
 * Binds category entries into item_home_title tabs showing the category name, with tv_name1 shown
 * under the selected one. Holders are marked not recyclable, and the selection flag on each entry
 * is consumed when drawn.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordevex.sld.Bean.HomeBean1;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.List;

public class HomeTitleAdapter extends BaseRecyclerViewAdapter<HomeBean1.BcategoryListEntity> {

    private Context context;

    public HomeTitleAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_home_title, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, HomeBean1.BcategoryListEntity bean, int postion) {
        HomeGridHolder homeGridHolder = (HomeGridHolder) holder;
        // With recycling turned off, the RecyclerView does not put this holder back into its pool,
        // so a holder whose text was turned to HomeColor is not reused for another category.
        homeGridHolder.setIsRecyclable(false);
        homeGridHolder.tv_name.setText(bean.getBCategoryName());
        // Logs the flag of every entry in the list on each bind.
        for (int i = 0; i < list.size(); i++) {
            Log.i(ConversationListFragment.TAG, "onBindItemView1111sssssss: " + list.get(i).getIsxz());
        }
        if (bean.getIsxz()) {
            // The flag is cleared as soon as it is drawn, so only this bind shows the indicator
            // unless the caller sets it again.
            bean.setIsxz(false);
            homeGridHolder.tv_name.setTextColor(context.getResources().getColor(R.color.HomeColor));
            homeGridHolder.tv_name1.setVisibility(View.VISIBLE);
        } else {
            homeGridHolder.tv_name1.setVisibility(View.GONE);
        }
    }

}
