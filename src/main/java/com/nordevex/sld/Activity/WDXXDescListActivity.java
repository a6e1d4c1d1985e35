/*
 * Shows a paged list of the stored user's messages of one type, which comes from the launching
 * Intent, fetched from the server ten at a time. initView sets the title and wires pull-to-refresh
 * and load-more to getresoursefromnet. It also binds one shared list to the adapter. onResume
 * clears that list and reloads page 1 whenever the screen comes to the foreground. Tapping an item
 * sends its id to update and then opens a coupon, order or product screen depending on the message
 * content.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.XXListAdapter;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Bean.XiaoXListBean1;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.listener.MyItemLinstener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WDXXDescListActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ll_xtts;
    private LinearLayout ll_zfxx;
    private LinearLayout ll_xtxx;
    private TextView tv_xtts_name;
    private TextView tv_xtts_time;
    private TextView tv_xtxx_name;
    private TextView tv_xtxx_time;
    private TextView tv_zfxx_name;
    private TextView tv_zfxx_time;
    /**
     * initView overwrites this default with the launching Intent's "type" extra, which is also
     * sent to the server as messageType.
     */
    private String type = "sys_message";
    private LinearLayout ll_no_list;
    private Intent intent;
    /**
     * Page number sent as pageNo: refresh and onResume reset it to 1, and load-more raises it by
     * one before each request.
     */
    private int page = 1;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_txdesc);
        super.onCreate(savedInstanceState);
    }

    private RecyclerView recyclerView;
    private XXListAdapter xxListAdapter;
    private List<XiaoXListBean1.DataBean> list;
    private LinearLayoutManager layoutManager;

    @Override
    protected void initView() {
        // Concatenating with "" turns whatever SPUtils returns into a String; a null value would
        // become the text "null".
        userid = "" + SPUtils.getValue(this, "userid", "");
        type = getIntent().getStringExtra("type");
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        ll_no_list = (LinearLayout) findViewById(R.id.ll_no_list);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // Any type other than the two named values gets the payment title.
        if (type.equals("sys_message")) {
            tv_title.setText("系统消息");
        } else if (type.equals("sys_push")) {
            tv_title.setText("推送消息");
        } else {
            tv_title.setText("支付消息");
        }
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        final RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is closed after a fixed 500 ms delay rather than when the request
                // finishes, since getresoursefromnet returns before the response arrives.
                refreshlayout.finishRefresh(500);
                page = 1;
                getresoursefromnet(page, type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // As with refresh, the footer closes on a fixed timer and is not tied to the
                // request's outcome.
                refreshlayout.finishLoadMore(2000);
                page++;
                getresoursefromnet(page, type);
            }
        });
        // The adapter is given this same list instance, which onResponse and onResume later clear
        // and fill in place before calling notifyDataSetChanged.
        list = new ArrayList<>();
        xxListAdapter = new XXListAdapter(list, type);
        recyclerView.setAdapter(xxListAdapter);
        xxListAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The status update is sent asynchronously, so navigation goes ahead without
                // waiting for it.
                update(list.get(postion).getMessageId());
                // The checks run in order, so content holding both "couponId" and "orderId" opens
                // the coupon screen.
                if (list.get(postion).getContent().contains("couponId")) {
                    intent = new Intent(WDXXDescListActivity.this, YHJActivity.class);
                    startActivity(intent);
                } else if (list.get(postion).getContent().contains("orderId")) {
                    intent = new Intent(WDXXDescListActivity.this, MYOrderActivity.class);
                    intent.putExtra("order", "1");
                    startActivity(intent);
                } else {
                    // For content "a=b=c" the split gives three parts, and cpid[1] is "b".
                    String[] cpid = list.get(postion).getContent().split("=");
                    // only messages of the form "key=id" link to a product
                    if (cpid.length > 1) {
                        intent = new Intent(WDXXDescListActivity.this, CPdescActivity.class);
                        intent.putExtra("id", cpid[1]);
                        intent.putExtra("type", "");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void getresoursefromnet(int page, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("messageType", type);
            json.put("pageNo", page);
            // pageSize is fixed at 10; the body is passed to HttpUtils.postJson as a string under
            // the name "param".
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postMessageListByUser(), "param", json + "", new BeanCallback<XiaoXListBean1>() {
            @Override
            public Class<XiaoXListBean1> toType(String string) {
                return XiaoXListBean1.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(final XiaoXListBean1 response) {
                // Here page is the method's parameter, so it is the page this request asked for,
                // even if the field has moved on since. A non-empty first page replaces the list,
                // while later pages are appended. An empty first page shows the no-messages view,
                // and an empty later page leaves the current items as they are.
                if (response.getData().size() >= 1) {
                    if (page == 1) {
                        list.clear();
                    }
                    ll_no_list.setVisibility(View.GONE);
                    list.addAll(response.getData());
                    xxListAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        ll_no_list.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

        // No view ids are matched, so every click falls through to default and does nothing.
        switch (view.getId()) {

            default:
                break;
        }
    }


    /**
     * Posts only the messageId to the status endpoint; both the response and any error are
     * ignored.
     */
    private void update(String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("messageId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.updateMessageStatus(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user id is read again so that each return to the screen requests with the current
        // stored value. This method relies on list and xxListAdapter having been created in
        // initView.
        userid = "" + SPUtils.getValue(this, "userid", "");
        list.clear();
        xxListAdapter.notifyDataSetChanged();
        page = 1;
        getresoursefromnet(page, type);
    }
}
