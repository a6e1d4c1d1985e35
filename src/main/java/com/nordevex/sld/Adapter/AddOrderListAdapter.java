/*
 * Shows the rows of an order being placed, one cart entry each, and lets the user raise or lower
 * each entry's quantity. Binding fills a YHJHolder with name, unit, price, count and picture, then
 * marks every entry in the list as selected. The plus and minus buttons write the new count back
 * into the shared list, add up count times unit price over the selected entries and pass that
 * total to itemJiageClickListener. That listener must be set through setOnItemJiageClickListener
 * before any tap, because it is called without a null check.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.GWCBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.YHJHolder;
import com.nordevex.sld.Interfaces.OnItemJiageClickListener;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import java.text.DecimalFormat;
import java.util.List;

public class AddOrderListAdapter extends BaseRecyclerViewAdapter<GWCBean.CarListBean> {


    /**
     * Taken from the parent in onCreateHolder and used by Glide in onBindItemView to load the
     * picture.
     */
    private Context context;
    /**
     * Price display mode, compared with equals, so it must not be null. "jfdh" shows whole numbers
     * and any other value shows two decimals.
     */
    private String typepe;

    public AddOrderListAdapter(List list, String typepe) {
        super(list);
        this.typepe = typepe;

    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new YHJHolder(LayoutInflater.from(context).inflate(R.layout.item_orderlist, parent, false), myItemLinstener);
    }

    public OnItemJiageClickListener itemJiageClickListener;


    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, GWCBean.CarListBean item, int postion) {
        final YHJHolder yhjHolder = (YHJHolder) holder;
        yhjHolder.tv_name1.setText("" + item.proName);
        yhjHolder.tv_name2.setText("" + item.unitName);

        if (typepe.equals("jfdh")) {

            // Rounds to two decimals, then DecimalFormat("0") drops the fraction. For example,
            // unitPrice 12.6 gives 1260 / 100 = 12.6, which is shown as 13.
            float f = (float) (Math.round(item.unitPrice * 100)) / 100;//四舍五入
            DecimalFormat df = new DecimalFormat("0");//设置保留位数

            yhjHolder.tv_name3.setText(df.format(f));
        } else {
            yhjHolder.tv_name3.setText("" + SPUtils.formatDouble2(item.unitPrice));
        }
        yhjHolder.tv_name4.setText("X" + item.proNum);
        yhjHolder.et_num.setText("" + item.proNum);
        Glide.with(context).load(UrlAddress.HTTPIP + item.unitPic).error(R.mipmap.sldlogo).into(yhjHolder.iv_pic);

        // This runs on every bind, so all entries count as selected and each one enters the totals
        // computed by the buttons below.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsxz(true);
        }
        yhjHolder.iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new count comes from the text in et_num, not from proNum. Text that is not
                // an integer counts as proNum.
                int n;
                try {
                    n = Integer.parseInt(yhjHolder.et_num.getText().toString());
                } catch (NumberFormatException e) {
                    n = list.get(postion).proNum;
                }
                list.get(postion).proNum = (n + 1);//+1

                yhjHolder.et_num.setText("" + list.get(postion).proNum);

                double pp = 0;
                for (
                        int i = 0; i < list.size(); i++) {
                    Boolean isxz = list.get(i).getIsxz();
                    if (isxz) {
                        pp += (list.get(i).getProNum() * list.get(i).getUnitPrice());
                    }

                }
                itemJiageClickListener.onItemJiageClick(pp, postion, true);

            }
        });

        // Unlike plus, minus starts from proNum rather than from the text typed in et_num.
        yhjHolder.iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The count never goes below 1.
                if (list.get(postion).proNum > 1) {
                    list.get(postion).proNum--;
                }
                yhjHolder.et_num.setText("" + list.get(postion).proNum);

                // Same total as the plus button: with counts 2 and 3 at prices 5.0 and 1.5, pp =
                // 2*5.0 + 3*1.5 = 14.5.
                double pp = 0;
                for (
                        int i = 0; i < list.size(); i++) {
                    Boolean isxz = list.get(i).getIsxz();
                    if (isxz) {
                        pp += (list.get(i).getProNum() * list.get(i).getUnitPrice());
                    }

                }
                itemJiageClickListener.onItemJiageClick(pp, postion, true);

            }
        });


    }

    public void setOnItemJiageClickListener(OnItemJiageClickListener onItemJiageClickListener) {
        this.itemJiageClickListener = onItemJiageClickListener;
    }


}
