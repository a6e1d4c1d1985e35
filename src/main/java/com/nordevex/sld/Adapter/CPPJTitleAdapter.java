/*
 * Inflates item_cppj_title rows as HomeGridHolder views wired to the shared item listener. Neither
 * bind override writes anything into a row, so each row shows the layout as inflated.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;

import java.util.List;

public class CPPJTitleAdapter extends BaseRecyclerViewAdapter {
    private Context context;

    public CPPJTitleAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_cppj_title, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, Object item, int postion) {

    }

    /**
     * Overriding the RecyclerView bind with an empty body means this class writes no row content,
     * whatever the list holds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }
}
