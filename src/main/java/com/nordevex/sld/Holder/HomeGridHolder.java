/*
 * Caches the views of one grid row as public fields, looked up once when the holder is built, so
 * an adapter can bind data and attach handlers. The base class forwards clicks on the whole row to
 * the given listener.
 */
package com.nordevex.sld.Holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.R;
import com.nordevex.sld.listener.MyItemLinstener;

public class HomeGridHolder extends BaseRecyclerViewHolder {
    public TextView tv_name;
    public TextView tv_name1;
    public TextView tv_name2;
    public TextView tv_name3;
    public ImageView iv_pic;
    public ImageView iv_pic1;
    public ImageView iv_pic2;
    public ImageView iv_pic3;
    public LinearLayout ll_id;
    public LinearLayout ll_tp;
    public TextView tv_lift_xz;
    public TextView ljdh;
    /**
     * A CheckBox keeps its checked state when the holder is recycled, so binding must set it for
     * every row.
     */
    public CheckBox checkbox;
    public RecyclerView recycle;
    /**
     * Not looked up in the constructor, so it stays null until some other code assigns it.
     */
    public TextView tv_qpd;

    public HomeGridHolder(View itemView, MyItemLinstener linstener) {
        super(itemView, linstener);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_name1 = itemView.findViewById(R.id.tv_name1);
        tv_name2 = itemView.findViewById(R.id.tv_name2);
        tv_name3 = itemView.findViewById(R.id.tv_name3);
        iv_pic = itemView.findViewById(R.id.iv_pic);
        iv_pic1 = itemView.findViewById(R.id.iv_pic1);
        iv_pic2 = itemView.findViewById(R.id.iv_pic2);
        iv_pic3 = itemView.findViewById(R.id.iv_pic3);
        ll_id = itemView.findViewById(R.id.ll_id);
        ll_tp = itemView.findViewById(R.id.ll_tp);
        tv_lift_xz = itemView.findViewById(R.id.tv_lift_xz);
        // This field is bound to the view with id tv_next, so the field name and the id differ.
        ljdh = itemView.findViewById(R.id.tv_next);
        checkbox = itemView.findViewById(R.id.checkbox);
        recycle = itemView.findViewById(R.id.recycle);

    }
}
