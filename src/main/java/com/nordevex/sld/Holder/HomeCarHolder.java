/*
 * Keeps the views of one row, found once in the constructor and exposed as public fields for an
 * adapter to bind, with row clicks handled by the base class.
 */
package com.nordevex.sld.Holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordevex.sld.R;
import com.nordevex.sld.listener.MyItemLinstener;

public class HomeCarHolder extends BaseRecyclerViewHolder {
    public ImageView iv_pic;
    /**
     * The view with id iv_zt must really be a CheckBox, or this assignment throws
     * ClassCastException when the holder is built.
     */
    public CheckBox iv_zt;
    public ImageView iv_jia;
    public ImageView iv_jian;
    public EditText et_num;
    public TextView tv_name;
    public TextView tv_gg;
    public TextView tv_dj;
    public LinearLayout ll_item;
    public TextView tv_lift_xz;

    public HomeCarHolder(View itemView, MyItemLinstener linstener) {
        super(itemView, linstener);

        iv_pic = itemView.findViewById(R.id.iv_pic);
        iv_zt = itemView.findViewById(R.id.iv_zt);
        iv_jia = itemView.findViewById(R.id.iv_jia);
        iv_jian = itemView.findViewById(R.id.iv_jian);
        // et_num is editable, so any text-change listener the adapter attaches stays on this view
        // when the holder is recycled for another row.
        et_num = itemView.findViewById(R.id.et_num);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_gg = itemView.findViewById(R.id.tv_gg);
        tv_dj = itemView.findViewById(R.id.tv_dj);
        ll_item = itemView.findViewById(R.id.ll_item);
        tv_lift_xz = itemView.findViewById(R.id.tv_lift_xz);
    }
}
