/*
 * Drives the shopping-cart list, where each row shows a product's picture, name, spec, unit price
 * and quantity. Each row also has a check box for selection and plus and minus buttons for the
 * quantity. Every check or quantity change recomputes the sum of proNum × unitPrice over all
 * selected rows and reports it to the OnItemJiageClickListener, together with the row position and
 * check state. Quantity changes also post the new count to the server through updateNum. The
 * Context captured in onCreateHolder is used for Glide and for error toasts.
 */
package com.nordevex.sld.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Bean.GWCBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Holder.HomeCarHolder;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.Interfaces.OnItemJiageClickListener;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCarAdapter extends BaseRecyclerViewAdapter<GWCBean.CarListBean> {
    private Context context;
    /**
     * Receives the recomputed total after every check or quantity change. It is invoked directly,
     * so it must be set through setOnItemJiageClickListener before the user touches a row.
     */
    public OnItemJiageClickListener itemJiageClickListener;
    private int num;
    private int xznum;
    private Boolean isxz;
    private int zl=0;
    private Boolean checked;

    public HomeCarAdapter(List list) {
        super(list);
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new HomeCarHolder(LayoutInflater.from(context).inflate(R.layout.item_home_car, parent, false), myItemLinstener);
    }

    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder1, final GWCBean.CarListBean item, final int position) {
        final HomeCarHolder holder = (HomeCarHolder) holder1;
        Glide.with(context).load(UrlAddress.HTTPIP + item.getUnitPic()).error(R.mipmap.sldlogo).into(holder.iv_pic);
        holder.tv_name.setText(item.getProName());
        holder.tv_gg.setText("规格:" + item.getUnitName());
        holder.tv_dj.setText("¥" + SPUtils.formatDouble2(item.getUnitPrice()));
        holder.et_num.setText("" + item.getProNum());
        // The old listener is removed before setChecked. Otherwise restoring a recycled row's
        // state would fire a listener bound to another position and rewrite that row's flag.
        holder.iv_zt.setOnCheckedChangeListener(null);
        if(item.getIsxz()){
            holder.iv_zt.setChecked(true);
        }else{
            holder.iv_zt.setChecked(false);
        }

        // position is the one passed at bind time, so this listener and the button listeners below
        // act on that index until the row is bound again.
        holder.iv_zt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checked = isChecked;
                //判断列表的状态
                if (isChecked) {
                    list.get(position).setIsxz(true);
                } else {
                    list.get(position).setIsxz(false);
                }

                //计算价格总和
                xznum = 0;
                double jg = 0.00;
                for (int i = 0; i < list.size(); i++) {
                    isxz = list.get(i).getIsxz();
                    if (isxz) {
                        xznum++;
                        jg = jg + list.get(i).getProNum() * list.get(i).getUnitPrice();
                    }
                }
                Log.i("ContentValues", "onBindItemView: " + xznum + "---------------" + jg + "-------------");
                // checked is the new state of this box, so the listener learns both the total and
                // whether this row was just selected or cleared.
                itemJiageClickListener.onItemJiageClick(jg, position, checked);
            }
        });

        // Increment path: the field value plus one is written back to the row and the field, then
        // the total is recomputed and the server updated. For example, a field showing 4 makes the
        // row 5.
        holder.iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new quantity is read from the text field, not from the list; a field that
                // holds no integer counts as the list's quantity.
                list.get(position).proNum = getNum(holder, position) + 1;
                holder.et_num.setText("" + list.get(position).proNum);
                Log.i("111111", "onClick: ==" + list.get(position).proNum);
                //计算价格总和
                double jg = 0.00;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsxz()) {
                        jg = jg + list.get(i).proNum * list.get(i).unitPrice;
                        Log.i("111111", "price: ===" + jg);
                    }
                }
                // Sent whether or not this row is selected; the total passed on counts selected
                // rows only.
                updateNum(list.get(position).id, list.get(position).proNum);
                itemJiageClickListener.onItemJiageClick(jg, position, holder.iv_zt.isChecked());
            }
        });
        holder.iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrement path: at 1 the row is pinned to 1 and the method returns before the
                // field, total, server or listener are touched. Above 1 the count drops by one, so
                // 3 becomes 2.
                if (getNum(holder, position) == 1) {
                    list.get(position).proNum = 1;
                    return;
                } else if (getNum(holder, position) > 1) {
                    list.get(position).proNum = getNum(holder, position) - 1;
                }
                // Also reached when the field holds 0 or a negative number. In that case proNum is
                // left as it was, and this line puts that value back into the field before the
                // server is updated with it.
                holder.et_num.setText("" + list.get(position).proNum);
                Log.i("111111", "onClick: ==" + list.get(position).proNum);
                //计算价格总和
                double jg = 0.00;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIsxz()) {
                        jg = jg + list.get(i).proNum * list.get(i).unitPrice;
                    }
                }
                updateNum(list.get(position).id, list.get(position).proNum);
                itemJiageClickListener.onItemJiageClick(jg, position, holder.iv_zt.isChecked());
            }
        });
    }

    /**
     * 数量框里的数量；清空或不是整数时取该行原来的数量
     */
    private int getNum(HomeCarHolder holder, int position) {
        // Each call reads the field anew, so the click handlers above may read it more than once
        // within a single click.
        try {
            return Integer.parseInt(holder.et_num.getText().toString());
        } catch (NumberFormatException e) {
            return list.get(position).proNum;
        }
    }

    /**
     * Posts the change as the JSON string {"carId": id, "productNum": num} under the request
     * parameter "param" to UrlAddress.postupdateCar().
     */
    private void updateNum(String id, int num) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("carId", id);
            jsonObject.put("productNum", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("ContentValues", "LQyhj: " + jsonObject);
        HttpUtils.postJson(UrlAddress.postupdateCar(), "param", "" + jsonObject, new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String response) {
                return SuccOrErrorBean.class;
            }

            // Network failures are only logged; the quantity and total already shown stay as they
            // are.
            @Override
            public void onError(Call call, Exception e) {
                Log.i("ContentValues", "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                // A status of 0 means success. Any other status shows the server's errorMessage as
                // a short toast, using the Context captured when holders were created.
                if (!(response.status == 0)) {
                    Toast.makeText(context, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setOnItemJiageClickListener(OnItemJiageClickListener onItemClickListener) {
        this.itemJiageClickListener = onItemClickListener;
    }
}
