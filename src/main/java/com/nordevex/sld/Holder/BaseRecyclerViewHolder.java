/*
 * Base holder that forwards a click on the whole row to an optional MyItemLinstener, together with
 * the row's adapter position.
 */
package com.nordevex.sld.Holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.listener.MyItemLinstener;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    private View convertView;
    private Object holder;
    private ViewGroup viewGroup;
    private MyItemLinstener myItemLinstener;

    public BaseRecyclerViewHolder(View itemView, final MyItemLinstener linstener) {
        super(itemView);
        myItemLinstener=linstener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, clicks are simply ignored.
                if (myItemLinstener != null) {
                    // The position is read at click time, so it reflects later inserts or moves;
                    // it is RecyclerView.NO_POSITION (-1) if the item has been removed.
                    myItemLinstener.onItemClick(view, getAdapterPosition());
                }
            }
        });

    }

}
