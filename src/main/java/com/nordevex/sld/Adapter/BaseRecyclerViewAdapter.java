/*
 * Base adapter over a List<T>: onCreateViewHolder forwards to the subclass's onCreateHolder,
 * onBindViewHolder casts the holder back and passes the item at that position to onBindItemView,
 * and the row count is the list size.
 */
package com.nordevex.sld.Adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.listener.MyItemLinstener;

import java.util.List;

/**
 * 类别     RecyclerView适配器基类
 * One row per list item. Subclasses make the holder (handing it myItemLinstener for row clicks)
 * and fill it for an item.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list reference is stored, not copied, so rows and the count always read the caller's
     * list as it is now; a null list throws on the first getItemCount.
     */
    protected List<T> list;
    /**
     * Null until setOnItemClickListener is called.
     */
    protected MyItemLinstener myItemLinstener;

    public BaseRecyclerViewAdapter(List<T> list) {
        this.list = list;
    }

    public void setOnItemClickListener(MyItemLinstener myItemLinstener) {
        this.myItemLinstener = myItemLinstener;
    }

    public abstract BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemView(BaseRecyclerViewHolder holder, T item, int postion);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateHolder, which returns a
        // BaseRecyclerViewHolder.
        onBindItemView((BaseRecyclerViewHolder) holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
