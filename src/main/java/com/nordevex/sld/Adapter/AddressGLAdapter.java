/*
 * Lists saved delivery addresses, showing recipient, phone, and the area joined directly to the
 * street address with no separator, and marks the default address with an icon.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordevex.sld.Bean.AddressBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.YHJHolder;
import com.nordevex.sld.R;

import java.util.List;

public class AddressGLAdapter extends BaseRecyclerViewAdapter<AddressBean.DataBean> {


    private Context context;

    public AddressGLAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new YHJHolder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, AddressBean.DataBean item, int postion) {

        YHJHolder dHolder = (YHJHolder) holder;

        dHolder.tv_name1.setText(item.getAcceptPerson());
        dHolder.tv_name2.setText(item.getAcceptPhone());
        dHolder.tv_name3.setText(item.getAcceptArea() + item.getAcceptAddress());

        // Both branches are set because holders are recycled. INVISIBLE keeps the icon's space in
        // the layout.
        if (item.isIsDefault()) {
            dHolder.iv_pic.setVisibility(View.VISIBLE);
        } else {
            dHolder.iv_pic.setVisibility(View.INVISIBLE);
        }

    }

}
