/*
 * Holds one list row's views, looked up once in the constructor so that adapter binding code can
 * set them without searching the view tree again. Row clicks are forwarded by
 * BaseRecyclerViewHolder to the listener passed in. findViewById returns null for any id the
 * inflated layout lacks, so the binding code must null-check these fields or inflate a layout that
 * contains every id.
 */
package com.nordevex.sld.Holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.R;
import com.nordevex.sld.listener.MyItemLinstener;

public class AllOrderHolder1 extends BaseRecyclerViewHolder {
    public TextView tv_name;
    public TextView tv_zjg;
    public ImageView iv_pic;
    public ImageView iv_pic1;
    public ImageView iv_del;
    public LinearLayout ll_id;
    /**
     * A nested RecyclerView inside the row; it needs its own layout manager and adapter before it
     * shows anything.
     */
    public RecyclerView recycle;
    public TextView tv_order_desc1;
    public TextView tv_order_desc2;
    public TextView tv_order_desc3;
    public TextView tv_name1;
    public TextView tv_name2;
    public TextView tv_name3;
    public TextView tv_name4;
    public TextView tv_name5;

    public AllOrderHolder1(View itemView, MyItemLinstener linstener) {
        // The superclass call must come first, and it also installs the row click handler.
        super(itemView, linstener);

        tv_name = itemView.findViewById(R.id.tv_name);
        tv_zjg = itemView.findViewById(R.id.tv_zjg);
        iv_pic = itemView.findViewById(R.id.iv_pic);
        iv_pic1 = itemView.findViewById(R.id.iv_pic1);
        iv_del = itemView.findViewById(R.id.iv_del);
        ll_id = itemView.findViewById(R.id.ll_id);
        recycle = itemView.findViewById(R.id.recycle);
        tv_order_desc1 = itemView.findViewById(R.id.tv_order_desc1);
        tv_order_desc2 = itemView.findViewById(R.id.tv_order_desc2);
        tv_order_desc3 = itemView.findViewById(R.id.tv_order_desc3);

        tv_name1 = itemView.findViewById(R.id.tv_name1);
        tv_name2 = itemView.findViewById(R.id.tv_name2);
        tv_name3 = itemView.findViewById(R.id.tv_name3);
        tv_name4 = itemView.findViewById(R.id.tv_name4);
        tv_name5 = itemView.findViewById(R.id.tv_name5);
    }

}
