/*
 * Holds the views of one row, found once in the constructor and exposed as public fields for
 * binding, with row clicks passed on by BaseRecyclerViewHolder.
 */
package com.nordevex.sld.Holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordevex.sld.R;
import com.nordevex.sld.listener.MyItemLinstener;

public class YHJHolder extends BaseRecyclerViewHolder {
    public TextView tv_name;
    public TextView tv_name1;
    public TextView tv_name2;
    public TextView tv_name3;
    public TextView tv_name4;
    public ImageView iv_pic;
    /**
     * The field is an EditText, so the view with id et_num in the row layout must be one or
     * construction fails with ClassCastException.
     */
    public EditText et_num;
    public ImageView iv_jia;
    public ImageView iv_jian;
    public ImageView iv_hd;
    /**
     * Like every lookup here, this is null if the inflated row layout has no view with this id.
     */
    public LinearLayout ll_yhjbg;

    public YHJHolder(View itemView, MyItemLinstener linstener) {
        super(itemView, linstener);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_name1 = itemView.findViewById(R.id.tv_name1);
        tv_name2 = itemView.findViewById(R.id.tv_name2);
        tv_name3 = itemView.findViewById(R.id.tv_name3);
        tv_name4 = itemView.findViewById(R.id.tv_name4);
        iv_pic = itemView.findViewById(R.id.iv_pic);
        et_num = itemView.findViewById(R.id.et_num);
        iv_jia = itemView.findViewById(R.id.iv_jia);
        iv_jian = itemView.findViewById(R.id.iv_jian);
        iv_hd = itemView.findViewById(R.id.iv_hd);
        ll_yhjbg = itemView.findViewById(R.id.ll_yhjbg);
    }
}
