/*
 * Shows income records as one line of text in the shared item_td_list layout and hides its other
 * two fields. The wording depends on the stored "userrole" preference and on the ischeck1 flag,
 * which can be changed after construction. Each line masks the buyer's name to its first character
 * plus "**", then adds the formatted money and the order id.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordevex.sld.Bean.TdListBean1;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.YHJHolder;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.SPUtils;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.List;

public class WDTTListAdapter2 extends BaseRecyclerViewAdapter<TdListBean1.IncomeBean.IncomeListBean> {
    private Context context;
    private Boolean ischeck1;
    private String userrole;
    private String type;
    public WDTTListAdapter2(List<TdListBean1.IncomeBean.IncomeListBean> data,Boolean ischeck1) {
        super(data);
        this.ischeck1=ischeck1;
    }
    /**
     * notifyDataSetChanged rebinds every row, so the wording changes between estimated (预估) and
     * obtained (获得) without replacing the data list.
     */
    public void setIscheck1(Boolean ischeck1){
        this.ischeck1=ischeck1;
        notifyDataSetChanged();
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // userrole is read from preferences when a holder is created, before any bind.
        // onBindItemView depends on that ordering, because userrole is still null until this line
        // has run once.
        userrole=SPUtils.getValue(context,"userrole","")+"";
        return new YHJHolder(LayoutInflater.from(context).inflate(R.layout.item_td_list, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, TdListBean1.IncomeBean.IncomeListBean item, int postion) {
        YHJHolder itemHolder = (YHJHolder) holder;
            // Role "4" uses subsidy wording (补贴), and every other role uses earnings wording (收益).
            // ischeck1 then picks estimated or obtained.
            if(userrole.equals("4")){
                if(ischeck1){
                    // When the user name is null or empty, tv_name1 is not set in this bind.
                    if(!TextUtils.isEmpty(item.getUserName())){
                        // For example, a name "王五" becomes "王**购买成功,预估补贴", followed by the
                        // formatted money, a comma and the order id.
                        itemHolder.tv_name1.setText(item.getUserName().substring(0, 1) + "**购买成功,预估补贴"+ SPUtils.formatDouble2(item.getMoney())+","+item.getOrderId());
                    }
                }else{
                    if(!TextUtils.isEmpty(item.getUserName())){
                        itemHolder.tv_name1.setText(item.getUserName().substring(0, 1) + "**购买成功,获得补贴"+ SPUtils.formatDouble2(item.getMoney())+","+item.getOrderId());
                    }
                }
            }else{
                Log.i(ConversationListFragment.TAG, "onBindItemView: "+ischeck1);
                if(ischeck1){
                    if(!TextUtils.isEmpty(item.getUserName())){
                        itemHolder.tv_name1.setText(item.getUserName().substring(0, 1) + "**购买成功,预估收益"+ SPUtils.formatDouble2(item.getMoney())+","+item.getOrderId());
                    }
                }else{
                    if(!TextUtils.isEmpty(item.getUserName())){
                        itemHolder.tv_name1.setText(item.getUserName().substring(0, 1) + "**购买成功,获得收益"+ SPUtils.formatDouble2(item.getMoney())+","+item.getOrderId());
                    }
                }
            }
        // The phone and integral columns of the shared layout are not used for income rows.
        itemHolder.tv_name2.setVisibility(View.GONE);
        itemHolder.tv_name3.setVisibility(View.GONE);
    }
}
