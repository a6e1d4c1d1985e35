/*
 * Confirms and places an order. initView reads the extras, sets the starting total and wires the
 * order lines and coupon list. initData loads unused coupons only when the coupon row is visible.
 * onClick picks an address, toggles the coupon list or submits. submit builds a request body for
 * the type and posts it, then opens the showBottomPay sheet with the order it got back. total and
 * money are shared by the listeners: the shown price is total minus money. createSign is a static
 * MD5 signing helper that needs no instance state.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.AddOrderListAdapter;
import com.nordevex.sld.Adapter.YHJAdapter;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Bean.AddressBean;
import com.nordevex.sld.Bean.GWCBean;
import com.nordevex.sld.Bean.OrderBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Bean.XDBean;
import com.nordevex.sld.Bean.YHJBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.Interfaces.OnItemJiageClickListener;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.Utils.showBottomPay;
import com.nordevex.sld.listener.MyItemLinstener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order confirmation. "list" holds the order lines (GWCBean.CarListBean) and "hjjg" their total as
 * text. "type" says where they come from and which call places the order: "gwc" the cart
 * (addOrderByCar with "carid"), "ms" a seckill (addOrderBySeckill with "msid"), "jfdh" a points
 * exchange (integralTakeProduct), anything else a product bought now (addOrder with "id" and
 * "unitid"; "who" "pdgm" makes it a group buy). The address is picked in AddressGLActivity, an
 * unused coupon from the user's list; a placed order opens the pay sheet, a points exchange is
 * paid at once.
 */
public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * WeChat Pay merchant API key that createSign signs with.
     */
    private static final String WX_API_KEY = "YOUR_WECHAT_API_KEY";
    /**
     * These come from the intent, except userid, which is read from SPUtils.
     */
    private String who, type, carid, id, unitid, msid, userid;
    /**
     * Empty until an address is returned from AddressGLActivity; submit refuses to post while it
     * is empty.
     */
    private String addressId = "";
    /**
     * "" means no coupon. It is sent as "" for cart and shop orders when none is picked.
     */
    private String couponId = "";
    /**
     * Total of the lines before the discount. For a points exchange it is a number of points.
     */
    private double total;
    /**
     * Discount of the picked coupon, 0 until one is chosen.
     */
    private double money;
    private List<GWCBean.CarListBean> list;
    private List<YHJBean.DataBean> yhjlist = new ArrayList<>();
    private YHJAdapter yhjAdapter;
    private TextView tv_name1, tv_name2, tv_name3, tv_yhj, tv_price;
    private View ll_yhj;
    private RecyclerView recycle_yhj;
    /**
     * The order once placed; submitting again only reopens its pay sheet.
     */
    private OrderBean.DataEntity payItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_place_order);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        list = (List<GWCBean.CarListBean>) getIntent().getSerializableExtra("list");
        who = getIntent().getStringExtra("who");
        type = getIntent().getStringExtra("type");
        carid = getIntent().getStringExtra("carid");
        id = getIntent().getStringExtra("id");
        unitid = getIntent().getStringExtra("unitid");
        msid = getIntent().getStringExtra("msid");
        // hjjg must be present and numeric: "12.50" gives 12.5, while a missing or non-numeric
        // value makes parseDouble throw.
        total = Double.parseDouble(getIntent().getStringExtra("hjjg"));
        userid = SPUtils.getValue(this, "userid", "");
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("确认订单");
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_name3 = (TextView) findViewById(R.id.tv_name3);
        tv_yhj = (TextView) findViewById(R.id.tv_yhj);
        tv_price = (TextView) findViewById(R.id.tv_price);
        ll_yhj = findViewById(R.id.ll_yhj);
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        ll_yhj.setOnClickListener(this);

        RecyclerView recycle = (RecyclerView) findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        AddOrderListAdapter addOrderListAdapter = new AddOrderListAdapter(list, type);
        // "+" and "−" hand on the new total of the lines. Only a product bought now or for points sends
        // its quantity; a cart or seckill order is placed with the server's quantity.
        addOrderListAdapter.setOnItemJiageClickListener(new OnItemJiageClickListener() {
            @Override
            public void onItemJiageClick(double price, int num, Boolean isxz) {
                if (!"gwc".equals(type) && !"ms".equals(type)) {
                    total = price;
                    showTotal();
                }
            }
        });
        recycle.setAdapter(addOrderListAdapter);

        recycle_yhj = (RecyclerView) findViewById(R.id.recycle_yhj);
        recycle_yhj.setLayoutManager(new LinearLayoutManager(this));
        // On the order page the coupon rows have no "use now" button: a tap on the row uses it.
        BaseApplication.isdindanym = "dingdanyem";
        yhjAdapter = new YHJAdapter(yhjlist);
        yhjAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                YHJBean.DataBean yhj = yhjlist.get(postion);
                // The coupon threshold is checked against total before the discount. With a total
                // of 80 and lowerMoney 100 the coupon is refused; with 120 and money 10 the price
                // becomes ¥110.00.
                if (total < yhj.getLowerMoney()) {
                    Toast.makeText(PlaceOrderActivity.this, "订单金额未满" + SPUtils.formatDouble2(yhj.getLowerMoney()) + "元，不能使用该优惠券", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Picking another coupon replaces both couponId and money, so at most one coupon
                // applies.
                couponId = yhj.getId();
                money = yhj.getMoney();
                tv_yhj.setText("-¥" + SPUtils.formatDouble2(money));
                recycle_yhj.setVisibility(View.GONE);
                showTotal();
            }
        });
        recycle_yhj.setAdapter(yhjAdapter);
        // Seckill and points orders take no coupon.
        if ("ms".equals(type) || "jfdh".equals(type)) {
            ll_yhj.setVisibility(View.GONE);
        }
        // First display, before any quantity change or coupon pick.
        showTotal();
    }

    @Override
    protected void initData() {
        if (ll_yhj.getVisibility() != View.VISIBLE) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("status", "unused");
            // Asks for the first page of up to 50 unused coupons.
            json.put("pageNo", 1);
            json.put("pageSize", 50);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postUserCouponListByUserId(), "param", json + "", new BeanCallback<YHJBean>() {
            @Override
            public Class<YHJBean> toType(String string) {
                return YHJBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(YHJBean response) {
                yhjlist.clear();
                yhjlist.addAll(response.getData());
                yhjAdapter.notifyDataSetChanged();
                if (yhjlist.isEmpty()) {
                    tv_yhj.setText("无可用优惠券");
                }
            }
        });
    }

    private void showTotal() {
        if ("jfdh".equals(type)) {
            // Points are shown whole, with the fraction cut off; money stays 0 here because the
            // coupon row is hidden.
            tv_price.setText((int) total + "积分");
        } else {
            // A total of 120 with money 10 shows "¥110.00".
            tv_price.setText("¥" + SPUtils.formatDouble2(total - money));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                Intent intent = new Intent(this, AddressGLActivity.class);
                intent.putExtra("flag", "dd");
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.ll_yhj:
                recycle_yhj.setVisibility(recycle_yhj.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or a result with no data, keeps the address already chosen.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The picked address comes back as a Serializable under "addresslist".
            AddressBean.DataBean address = (AddressBean.DataBean) data.getSerializableExtra("addresslist");
            addressId = address.getId();
            tv_name1.setText(address.getAcceptPerson());
            tv_name2.setText(address.getAcceptPhone());
            tv_name3.setText(address.getAcceptArea() + address.getAcceptAddress());
        }
    }

    private void submit() {
        // Once an order is placed, a second tap only reopens its pay sheet, so no second order is
        // sent.
        if (payItem != null) {
            new showBottomPay().BottomDialog(this, payItem);
            return;
        }
        if (TextUtils.isEmpty(addressId)) {
            Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
            return;
        }
        String url;
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("addressId", addressId);
            // Body by type. The cart sends carId and couponId, a seckill sends only activityId,
            // and a points exchange sends the product, spec and quantity. Any other type also
            // sends orderType and couponId.
            if ("gwc".equals(type)) {
                url = UrlAddress.postaddOrderByCar();
                json.put("carId", carid);
                json.put("couponId", couponId);
            } else if ("ms".equals(type)) {
                url = UrlAddress.postaddOrderBySeckill();
                json.put("activityId", msid);
            } else if ("jfdh".equals(type)) {
                url = UrlAddress.postintegralTakeProduct();
                json.put("productId", id);
                json.put("unitId", unitid);
                // Only the first line's quantity is sent; the list built by CPdescActivity holds
                // one line.
                json.put("productNum", list.get(0).proNum);
            } else {
                url = UrlAddress.postaddOrder();
                json.put("productId", id);
                json.put("unitId", unitid);
                json.put("productNum", list.get(0).proNum);
                // "pdgm" gives "double"; any other who, including null, gives "single".
                json.put("orderType", "pdgm".equals(who) ? "double" : "single");
                json.put("couponId", couponId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Nothing is posted when the body cannot be built. This return also lets url count as
            // assigned where it is used below.
            return;
        }
        // The answer is {status, orderId, order} on success and {status, errorMessage} otherwise,
        // so it is read as text and parsed by its status.
        HttpUtils.postJson(url, "param", json + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // The status is parsed first, so an error answer shows its errorMessage before any
                // order fields are read.
                SuccOrErrorBean result = gson.fromJson(response, SuccOrErrorBean.class);
                if (result.status != 0) {
                    Toast.makeText(PlaceOrderActivity.this, result.errorMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A points exchange has no payment step: it shows success and closes the screen.
                if ("jfdh".equals(type)) {
                    Toast.makeText(PlaceOrderActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // The same text is parsed again as XDBean to take the order id and the real pay
                // price. DataEntity and OrdersEntity are inner classes, so each is created through
                // an instance of its outer class.
                XDBean xdBean = gson.fromJson(response, XDBean.class);
                payItem = new OrderBean().new DataEntity();
                OrderBean.DataEntity.OrdersEntity orders = payItem.new OrdersEntity();
                orders.setOrderId(xdBean.getOrder().getOrderId());
                orders.setRealPayPrice(xdBean.getOrder().getRealPayPrice());
                payItem.setOrders(orders);
                new showBottomPay().BottomDialog(PlaceOrderActivity.this, payItem);
            }
        });
    }

    /**
     * WeChat Pay signature: the parameters in key order as key=value, leaving out empty values and
     * "sign", joined with "&", then "&key=" and the API key; the MD5 of that text (in the given
     * charset) as upper-case hex.
     */
    public static String createSign(String characterEncoding, SortedMap<Object, Object> parameters) {
        StringBuilder sb = new StringBuilder();
        // With {appid=a, body=, sign=x, total=1}, the empty body and sign are dropped, giving
        // "appid=a&total=1&" before the key is added.
        for (Map.Entry<Object, Object> entry : parameters.entrySet()) {
            Object v = entry.getValue();
            if (v != null && !"".equals(v) && !"sign".equals(entry.getKey())) {
                sb.append(entry.getKey()).append('=').append(v).append('&');
            }
        }
        sb.append("key=").append(WX_API_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(characterEncoding));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff with %02x gives two lowercase hex digits per byte, so -1 gives "ff" and
                // 10 gives "0a"; toUpperCase then turns them into "FF" and "0A".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().toUpperCase();
        } catch (Exception e) {
            // An unknown charset name or a missing MD5 algorithm comes out as an
            // IllegalStateException wrapping its cause.
            throw new IllegalStateException(e);
        }
    }
}
