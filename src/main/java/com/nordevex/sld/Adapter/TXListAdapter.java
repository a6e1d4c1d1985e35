/*
 * Binds withdrawal records into item_tx_list rows through YHJHolder, showing the amount with the
 * amount actually received, the time and a status label.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordevex.sld.Bean.TXListBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.YHJHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.SPUtils;

import java.util.List;

public class TXListAdapter extends BaseRecyclerViewAdapter<TXListBean.DataBean> {


    private Context context;

    public TXListAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        return new YHJHolder(LayoutInflater.from(context).inflate(R.layout.item_tx_list, parent, false),myItemLinstener);

    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, TXListBean.DataBean item, int postion) {
        YHJHolder holder1 = (YHJHolder) holder;
        // The requested amount is formatted by SPUtils.formatDouble2, while the received amount is
        // concatenated as it comes.
        holder1.tv_name2.setText(SPUtils.formatDouble2(item.getMoney())+"(实际到账金额"+item.getRealMoney()+")");
        holder1.tv_name3.setText(item.getTime());
        // Only the status "applying" shows the request-submitted text; every other status shows
        // the success text. A null status throws.
        if(item.getStatus().equals("applying")){
            holder1.tv_name4.setText("提现申请已提交");
        }else {
            holder1.tv_name4.setText("提现成功");
        }

    }


}
