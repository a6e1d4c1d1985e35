/*
 * Renders each order with a status label, a nested list of its goods, and action buttons that
 * depend on the order status. onBindItemView first makes every optional view visible, then one
 * status branch hides, labels and wires the buttons it needs. Cancel, delete and confirm-receipt
 * each post the order id to the server and, on status 0, ask myupdate to reload the tab. Cancel,
 * and the delete buttons of closed or finished orders, ask for confirmation first, while
 * confirm-receipt and iv_del post at once. Payment opens the shared bottom pay sheet, and refund
 * starts a phone call through call_phone after a permission check.
 */
package com.nordevex.sld.Adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nordevex.sld.Activity.CKWLActivity;
import com.nordevex.sld.Activity.CPdescActivity;
import com.nordevex.sld.Activity.OrderDescActivity;
import com.nordevex.sld.Activity.PingJiaActivity;
import com.nordevex.sld.Bean.OrderBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Holder.AllOrderHolder1;
import com.nordevex.sld.Holder.BaseRecyclerViewHolder;
import com.nordevex.sld.Interfaces.AdapterUpdateUI;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.Utils.showBottomPay;
import com.nordevex.sld.listener.MyItemLinstener;
import com.king.app.dialog.AppDialog;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class AllOderAdapter1 extends BaseRecyclerViewAdapter<OrderBean.DataEntity> {


    /**
     * Set from the parent in onCreateHolder. Every bind, dialog, toast, request callback and
     * call_phone uses it, and call_phone casts it to Activity.
     */
    private Context context;

    public AllOderAdapter1(List list) {
        super(list);
    }

    /**
     * The tab that owns this adapter; the success handlers reload it (no null check, so it must be
     * set before any request completes).
     */
    public AdapterUpdateUI myupdate;

    /**
     * The same object is also handed to PingJiaActivity from the evaluate button.
     */
    public void setCallBack(AdapterUpdateUI update) {
        this.myupdate = update;
    }

    @Override
    public BaseRecyclerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new AllOrderHolder1(LayoutInflater.from(context).inflate(R.layout.item_order1, parent, false), myItemLinstener);
    }

    /**
     * One pay sheet is shared by every row; payorder passes it the current context and the tapped
     * order.
     */
    showBottomPay bottomDialog = new showBottomPay();

    /**
     * item and postion are final so the click listeners below can capture them; each tap acts on
     * the order that was bound at that time.
     */
    @Override
    protected void onBindItemView(BaseRecyclerViewHolder holder, final OrderBean.DataEntity item, final int postion) {
        AllOrderHolder1 oHolder1 = (AllOrderHolder1) holder;
        // Holders are recycled, so views that an earlier order hid are shown again before the
        // status branch below hides what it does not need.
        oHolder1.tv_name1.setVisibility(View.VISIBLE);  oHolder1.iv_del.setVisibility(View.VISIBLE);
        oHolder1.tv_order_desc1.setVisibility(View.VISIBLE);  oHolder1.tv_order_desc2.setVisibility(View.VISIBLE);  oHolder1.tv_order_desc3.setVisibility(View.VISIBLE);

        oHolder1.tv_zjg.setText("共" + item.getOrders().getOrderNum() + "件商品 合计：" + SPUtils.formatDouble2(item.getOrders().getRealPayPrice()));
        oHolder1.tv_name2.setText("订单编号" + item.getOrders().getOrderId());
        // A fresh layout manager and inner adapter are built on every bind, from a new list
        // holding the order's goods, so the inner adapter never holds the item's own list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为纵向滚动
        oHolder1.recycle.setLayoutManager(linearLayoutManager);
        List<OrderBean.DataEntity.OrderInfoListEntity> mlist = new ArrayList<>();
        mlist.addAll(item.getOrderInfoList());
        OrderlistAdapter madpter = new OrderlistAdapter(mlist, item.getOrders().getOrderType());
        oHolder1.recycle.setAdapter(madpter);
        // Whichever inner row is tapped, the detail page opens for the whole order; the inner
        // position is ignored.
        madpter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(context, OrderDescActivity.class);
                intent.putExtra("orderid",item.getOrders().getOrderId());
                intent.putExtra("type",item.getOrders().getOrderType());
                intent.putExtra("ordertype",item.getOrders().getOrderStatus());
                context.startActivity(intent);
            }
        });

        // The order type is compared with equals, so it must not be null. Any value other than
        // single or double gets the 兑 mark.
        if (item.getOrders().getOrderType().equals("single")) {//single：单买/double：拼单
            oHolder1.tv_name1.setVisibility(View.GONE);
        }else if(item.getOrders().getOrderType().equals("double")){
            oHolder1.tv_name1.setText("拼");
        } else {
            oHolder1.tv_name1.setText("兑");
        }
//        交易状态waitting_pay：待付款/waitting_double：待拼单/waitting_logistics：待发货/waitting_confirm：待收货/waitting_eval：待评价/cannel：交易关闭/其他：交易成功

        if (item.getOrders().getOrderStatus().equals("waitting_pay")) {
            // The status must not be null, since it is compared with equals.
            oHolder1.tv_name.setText("待付款");
            oHolder1.iv_del.setVisibility(View.INVISIBLE);  oHolder1.tv_order_desc1.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc2.setText("取消订单");
            oHolder1.tv_order_desc3.setText("去付款");
            // Cancel asks first through clickBtn; the request runs only after the user taps the
            // confirm button.
            oHolder1.tv_order_desc2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickBtn(item);
                }
            });
            oHolder1.tv_order_desc3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payorder(item);
                }
            });

        } else if (item.getOrders().getOrderStatus().equals("waitting_logistics")) {
            // Awaiting shipment shows only the refund button, which dials a fixed number through
            // call_phone instead of posting a request.
            oHolder1.tv_name.setText("待发货");
            oHolder1.iv_del.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc1.setText("退款");
            oHolder1.tv_order_desc2.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc3.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call_phone("02900000000");
                }
            });

        } else if (item.getOrders().getOrderStatus().equals("waitting_double")) {
            // Awaiting group completion offers no actions.
            oHolder1.tv_name.setText("待拼单");
            oHolder1.iv_del.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc1.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc2.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc3.setVisibility(View.INVISIBLE);

        } else if (item.getOrders().getOrderStatus().equals("waitting_confirm")) {

            // For orders awaiting receipt, view logistics reads the first goods entry, so the
            // order's goods list must not be empty. Confirm receipt posts straight away with no
            // dialog.
            oHolder1.tv_name.setText("待收货");
            oHolder1.iv_del.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc1.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc2.setText("查看物流");
            oHolder1.tv_order_desc3.setText("确认收货");
            oHolder1.tv_order_desc2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CKWLActivity.class);
                    intent.putExtra("id", item.getOrders().getOrderId());
                    intent.putExtra("pic", item.getOrderInfoList().get(0).getUnitPic());
                    context.startActivity(intent);
                }
            });
            oHolder1.tv_order_desc3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    confirmlist(item.getOrders().getOrderId());

                }
            });
            oHolder1.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dellist(item.getOrders().getOrderId());
                }
            });

        } else if (item.getOrders().getOrderStatus().equals("waitting_eval")) {

            // Awaiting evaluation keeps iv_del visible, and its tap deletes at once, without the
            // confirmation dialog used by the delete buttons further down.
            oHolder1.tv_name.setText("待评价");
            oHolder1.tv_order_desc1.setText("查看物流");
            oHolder1.tv_order_desc2.setText("再次购买");
            oHolder1.tv_order_desc3.setText("评价");
            oHolder1.tv_order_desc1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CKWLActivity.class);
                    intent.putExtra("id", item.getOrders().getOrderId());
                    intent.putExtra("pic", item.getOrderInfoList().get(0).getUnitPic());
                    context.startActivity(intent);
                }
            });
            oHolder1.tv_order_desc2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buy again opens the product page of the first goods entry only, with an
                    // empty type extra.
                    Intent intent = new Intent(context, CPdescActivity.class);
                    intent.putExtra("id", item.getOrderInfoList().get(0).getProductId());
                    intent.putExtra("type", "");
                    context.startActivity(intent);
                }
            });
            oHolder1.tv_order_desc3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PingJiaActivity.class);
                    intent.putExtra("id", item.getOrders().getOrderId());
                    // Registered on the class before the activity starts, passing it the same
                    // myupdate that the request handlers use.
                    PingJiaActivity.setCallBack(myupdate);
                    context.startActivity(intent);
                }
            });
            oHolder1.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dellist(item.getOrders().getOrderId());
                }
            });

        } else if (item.getOrders().getOrderStatus().equals("cannel")) {
            // Closed orders, like successful ones in the last branch, show only a delete button
            // that asks for confirmation.
            oHolder1.tv_name.setText("交易关闭");
            oHolder1.iv_del.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc1.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc2.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc3.setText("删除订单");
            oHolder1.tv_order_desc3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickBtn1(item);
                }
            });

        } else {
            // Every status not matched above is shown as a successful trade.
            oHolder1.tv_name.setText("交易成功");
            oHolder1.iv_del.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc1.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc2.setVisibility(View.INVISIBLE);
            oHolder1.tv_order_desc3.setText("删除订单");
            oHolder1.tv_order_desc3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickBtn1(item);
                }
            });
        }


    }

    /**
     * Hands the whole order entry to the shared pay sheet.
     */
    private void payorder(OrderBean.DataEntity item) {
        bottomDialog.BottomDialog(context, item);

    }


    /**
     * Posts {"orderId": id} as the string value of the form field param. Status 0 toasts and
     * reloads the tab through myupdate; any other status toasts the server's errorMessage.
     */
    private void cancleorder(final OrderBean.DataEntity item) {
        final JSONObject json = new JSONObject();
        try {
            json.put("orderId", item.getOrders().getOrderId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttteeeeeeee: " + json);
        HttpUtils.postJson(UrlAddress.postcannelOrder(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String response) {
                return SuccOrErrorBean.class;
            }

            // Failures reported here are dropped, so the user sees no message and the list is not
            // reloaded.
            @Override
            public void onError(Call call, Exception e) {


            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                // This adapter's list is not edited here; only myupdate.upDataUi reacts to the
                // change.
                if (response.status == 0) {

                    Toast.makeText(context, "订单取消成功", Toast.LENGTH_SHORT).show();

                    myupdate.upDataUi();
                } else {
                    Toast.makeText(context, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same request shape and result handling as cancleorder, sent to the delete endpoint. It is
     * called from the confirm dialog and directly from iv_del.
     */
    private void dellist(String orderId) {

        final JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttteeeeeeee: " + json);
        HttpUtils.postJson(UrlAddress.postdeleteOrder(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String response) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {


            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                if (response.status == 0) {

                    Toast.makeText(context, "删除订单成功", Toast.LENGTH_SHORT).show();

                    myupdate.upDataUi();
                } else {
                    Toast.makeText(context, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same shape as dellist, sent to the confirm-receipt endpoint; success toasts and reloads the
     * tab.
     */
    private void confirmlist(String orderId) {

        final JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttteeeeeeee: " + json);
        HttpUtils.postJson(UrlAddress.postconfirmOrder(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String response) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {


            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                if (response.status == 0) {

                    Toast.makeText(context, "确认收货成功", Toast.LENGTH_SHORT).show();

                    myupdate.upDataUi();
                } else {
                    Toast.makeText(context, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the delete confirmation from the dialog_login layout. Confirm runs dellist for this
     * order and closes the dialog; cancel only closes it.
     */
    private void clickBtn1(final OrderBean.DataEntity item) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        TextView tv_conter = (TextView) view.findViewById(R.id.tv_conter);
        TextView tv_qr = (TextView) view.findViewById(R.id.tv_qr);
        TextView tv_qx = (TextView) view.findViewById(R.id.tv_qx);

        tv_conter.setText("是否确认删除所选订单？");

        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dellist(item.getOrders().getOrderId());

                AppDialog.INSTANCE.dismissDialog();

            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        // The dialog content is a newly inflated view each time, so listeners from an earlier
        // dialog never carry over.
        AppDialog.INSTANCE.showDialog(context, view);

    }

    /**
     * Cancel confirmation with the same layout and buttons as clickBtn1, except that confirm runs
     * cancleorder.
     */
    private void clickBtn(final OrderBean.DataEntity item) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        TextView tv_conter = (TextView) view.findViewById(R.id.tv_conter);
        TextView tv_qr = (TextView) view.findViewById(R.id.tv_qr);
        TextView tv_qx = (TextView) view.findViewById(R.id.tv_qx);

        tv_conter.setText("是否确认取消所选订单？");

        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancleorder(item);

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

    /**
     * context must be an Activity because it is cast for the permission calls. With the permission
     * granted, ACTION_CALL dials tel:phone at once; otherwise the method only asks for the
     * permission and places no call.
     */
    public void call_phone(String phone) {
        if (ContextCompat.checkSelfPermission((Activity) context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // When a rationale should be shown, a toast explains and PermissionGen asks with
            // request code 10067. Otherwise the system dialog is requested directly with code 1,
            // so results arrive under two different codes.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CALL_PHONE)) {
                Toast.makeText(context, "请授权打电话权限！", Toast.LENGTH_LONG).show();
                PermissionGen.with((Activity) context)
                        .addRequestCode(10067)
                        .permissions(
                                Manifest.permission.CALL_PHONE
                        )
                        .request();
            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } else {
            // ACTION_CALL places the call without the dialer's confirmation step, unlike
            // ACTION_DIAL, which is why the permission check above is required.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            context.startActivity(intent);
        }
    }


}
