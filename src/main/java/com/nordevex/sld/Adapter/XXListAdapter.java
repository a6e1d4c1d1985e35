/*
 * Lists messages in item_xx_list rows. Every row's title comes from the type string given to the
 * constructor, so one adapter instance serves a single message category. Each row also shows the
 * create time, the text before the first "&" in the content, and an indicator whose visibility
 * follows the item's status.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordevex.sld.Bean.XiaoXListBean1;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.YHJHolder;
import com.nordevex.sld.R;

import java.util.List;

public class XXListAdapter extends BaseRecyclerViewAdapter<XiaoXListBean1.DataBean> {
    private Context context;
    private String type;
    public XXListAdapter(List<XiaoXListBean1.DataBean> data,String type) {
        super(data);
        this.type=type;
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new YHJHolder(LayoutInflater.from(context).inflate(R.layout.item_xx_list, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, XiaoXListBean1.DataBean item, int postion) {
        YHJHolder itemHolder = (YHJHolder) holder;
        // "sys_message" maps to 系统消息 and "pay_message" maps to 支付消息. Any other type, including an
        // unknown one, falls back to 系统推送.
        if(type.equals("sys_message")){
            itemHolder.tv_name1.setText("系统消息");
        }else if(type.equals("pay_message")){
            itemHolder.tv_name1.setText("支付消息");
        }else{
            itemHolder.tv_name1.setText("系统推送");
        }
        // Status "1" hides iv_hd; any other status shows it.
        if(item.getStatus().equals("1")){
            itemHolder.iv_hd.setVisibility(View.GONE);
        }else{
            itemHolder.iv_hd.setVisibility(View.VISIBLE);
        }
        // String.split always returns at least one element, so s1[0] exists. Content "已发货&123"
        // shows "已发货", and content without "&" is shown whole.
        String[] s1=item.getContent().split("&");
        itemHolder.tv_name.setText(item.getCreateTime());
        itemHolder.tv_name2.setText(s1[0]);
    }
}
