/*
 * Binds points-mall products into item_jfsc_grid cells: first picture, name and the maximum price
 * shown as a whole number of points. clickBtn builds a two-button dialog from dialog_login and
 * shows it through AppDialog; confirming opens LoginActivity, and either button dismisses the
 * dialog. Both methods use the context saved in onCreateHolder, so a holder must exist before
 * either runs.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Activity.LoginActivity;
import com.nordevex.sld.Bean.JFListBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeGridHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;
import com.king.app.dialog.AppDialog;

import java.util.List;

public class JFSCListAdapter extends BaseRecyclerViewAdapter<JFListBean.DataBean> {

    private Context context;

    public JFSCListAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeGridHolder(LayoutInflater.from(context).inflate(R.layout.item_jfsc_grid, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, JFListBean.DataBean bean, int postion) {
        HomeGridHolder homeGridHolder = (HomeGridHolder) holder;
        homeGridHolder.ljdh.setEnabled(false);
        if (bean.getProductPics() != null || !TextUtils.isEmpty(bean.getProductPics())) {
            // The first comma-separated path is loaded from UrlAddress.HTTPIP, with the logo when
            // loading fails.
            String[] split = bean.getProductPics().split(",");
            Glide.with(context).load(UrlAddress.HTTPIP + split[0]).error(R.mipmap.sldlogo).into(homeGridHolder.iv_pic);
        }
        homeGridHolder.tv_name1.setText(bean.getProductName());
        // The cast drops the fraction rather than rounding: 12.9 becomes "12积分".
        homeGridHolder.tv_name2.setText((int) bean.getMaxPrice() + "积分");

    }

    private void clickBtn() {
        // Inflated with a null root because AppDialog shows the view; tv_qr and tv_qx must exist
        // in dialog_login, or findViewById returns null and setting their listeners throws.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        TextView tv_qr = view.findViewById(R.id.tv_qr);
        TextView tv_qx = view.findViewById(R.id.tv_qx);
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(context, view);
    }

}
