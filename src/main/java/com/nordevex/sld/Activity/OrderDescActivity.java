/*
 * Shows the details of one order: a status label, the receiver, the prices, the timestamps and a
 * list of the order's product lines. initView reads the orderid, ordertype and type extras from
 * the launching intent, sets the status text from ordertype and builds the product list over an
 * empty list. initData posts the order id to the order-info endpoint. When the parsed
 * OrderDescBean arrives, it fills the text views and appends the product lines to that same list.
 * Tapping a product line opens CPdescActivity for that product.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.OrderdescAdapter;
import com.nordevex.sld.Bean.OrderDescBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.listener.MyItemLinstener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDescActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView recycle;
    private OrderdescAdapter orderdescAdapter;
    private List<OrderDescBean.DataEntity.OrderInfoListEntity> list;
    private String ordertype;
    private String type;
    private String orderids;
    private LinearLayout ll_dzgl;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_spzj;
    private TextView tv_yf;
    private TextView tv_ddzj;
    private TextView tv_sfk;
    private TextView tv_ddbh;
    private TextView tv_cjsj;
    private TextView tv_order_status;
    private ImageView tv_order_status1;
    private TextView tv_fksj;
    private TextView tv_fhsj;
    private TextView tv_cjsj1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that any view lookups made while the base
        // class runs its onCreate find the inflated views.
        setContentView(R.layout.activity_order_desc);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The extras are read here and used later: orderids by initData, type by the adapter, and
        // ordertype by the status chain below.
        orderids = getIntent().getStringExtra("orderid");
        ordertype = getIntent().getStringExtra("ordertype");
        type = getIntent().getStringExtra("type");
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText("订单详情");
        ll_dzgl =(LinearLayout) findViewById(R.id.ll_dzgl);
        ll_dzgl.setOnClickListener(this);
        tv_order_status=(TextView)findViewById(R.id.tv_order_status);
        tv_order_status1=(ImageView) findViewById(R.id.tv_order_status1);
        // The ordertype extra must be present, since equals is called on it. The known codes map
        // to pending payment, pending shipment, pending group order, pending receipt and pending
        // review. Any other value falls through to the trade-completed text.
        if (ordertype.equals("waitting_pay")){
            tv_order_status.setText("待付款");
        }else if (ordertype.equals("waitting_logistics")){
            tv_order_status.setText("待发货");
        }else if (ordertype.equals("waitting_double")){
            tv_order_status.setText("待拼单");
        }else if (ordertype.equals("waitting_confirm")){
            tv_order_status.setText("待收货");
        }else if (ordertype.equals("waitting_eval")){
            tv_order_status.setText("待评价");
        }else {
            tv_order_status.setText("交易成功");
        }
      recycle=(RecyclerView) findViewById(R.id.recycle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        // The adapter is built over list, which stays empty until initData's response appends the
        // product lines; type is passed through unchanged.
        orderdescAdapter = new OrderdescAdapter(list,type);
        orderdescAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                // postion indexes list, the list the adapter renders, so the clicked row's product
                // id is forwarded; the type extra is sent as an empty string.
                Intent intent = new Intent(OrderDescActivity.this, CPdescActivity.class);
                intent.putExtra("id", list.get(postion).getProductId());
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
        recycle.setAdapter(orderdescAdapter);

        tv_name1=(TextView)findViewById(R.id.tv_name1);
        tv_name2=(TextView)findViewById(R.id.tv_name2);
        tv_name3=(TextView)findViewById(R.id.tv_name3);
        tv_spzj=(TextView)findViewById(R.id.tv_spzj);
        tv_yf=(TextView)findViewById(R.id.tv_yf);
        tv_ddzj=(TextView)findViewById(R.id.tv_ddzj);
        tv_sfk=(TextView)findViewById(R.id.tv_sfk);
        tv_ddbh=(TextView)findViewById(R.id.tv_ddbh);
        tv_cjsj=(TextView)findViewById(R.id.tv_cjsj);
        tv_fksj=(TextView)findViewById(R.id.tv_fksj);
        tv_fhsj=(TextView)findViewById(R.id.tv_fhsj);
        tv_cjsj1 =(TextView)findViewById(R.id.tv_cjsj1);
    }

    @Override
    protected void initData() {
        // The request body is a single orderId field. A JSONException is only printed, so the
        // request would then be sent without that field.
        JSONObject json = new JSONObject();
        try {
            json.put("orderId",orderids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttteeeeeeee: " + json);

        // The JSON text is sent as the value of the form field param, and toType tells
        // BeanCallback to map the reply into OrderDescBean.
        HttpUtils.postJson(UrlAddress.postOrderInfo(),"param",""+json,new BeanCallback<OrderDescBean>(){

            @Override
            public Class<OrderDescBean> toType(String string) {
                return OrderDescBean.class;
            }

            // A failed request leaves every view at its layout default and the product list empty.
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(OrderDescBean response) {
                tv_name1.setText(response.getOrders().getOrders().getAcceptUser());
                tv_name2.setText(response.getOrders().getOrders().getAcceptPhone());
                tv_name3.setText(response.getOrders().getOrders().getAddress());
                // The goods total and the order total both show getOrderPrice, while the amount
                // paid shows getRealPayPrice. Each is formatted by SPUtils.formatDouble2 and
                // prefixed with ¥.
                tv_spzj.setText("¥"+SPUtils.formatDouble2(response.getOrders().getOrders().getOrderPrice()));
                tv_ddzj.setText("¥"+SPUtils.formatDouble2(response.getOrders().getOrders().getOrderPrice()));
                tv_sfk.setText("¥"+SPUtils.formatDouble2(response.getOrders().getOrders().getRealPayPrice()));
                tv_ddbh.setText(response.getOrders().getOrders().getOrderId());
                tv_cjsj.setText("创建时间 "+response.getOrders().getOrders().getOrderTime());
                // Each optional timestamp falls back to its bare label when it is null or empty.
                // Without this check, a null value would be concatenated as the text null, for
                // example 付款时间 null.
                if (response.getOrders().getOrders().getPayTime() != null && !TextUtils.isEmpty(response.getOrders().getOrders().getPayTime())){
                    tv_fksj.setText("付款时间 "+response.getOrders().getOrders().getPayTime());
                }else {
                    tv_fksj.setText("付款时间 ");
                }
                if (response.getOrders().getOrders().getLogisticTime() != null && !TextUtils.isEmpty(response.getOrders().getOrders().getLogisticTime())){
                    tv_fhsj.setText("发货时间 "+response.getOrders().getOrders().getLogisticTime());
                }else {
                    tv_fhsj.setText("发货时间 ");
                }
                if (response.getOrders().getOrders().getCompleteTime() != null && !TextUtils.isEmpty(response.getOrders().getOrders().getCompleteTime())){
                    tv_cjsj1.setText("成交时间 "+response.getOrders().getOrders().getCompleteTime());
                }else {
                    tv_cjsj1.setText("成交时间 ");
                }
                // The lines are appended to any earlier contents rather than replacing them, and
                // notifyDataSetChanged makes the RecyclerView rebind every row.
                list.addAll(response.getOrders().getOrderInfoList());
                orderdescAdapter.notifyDataSetChanged();
            }
        });
        // The same body is posted a second time with a plain string callback, whose reply is only
        // written to the log as raw text.
        HttpUtils.postJson(UrlAddress.postOrderInfo(),"param",""+json,new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "desconResponse: "+response);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
