/*
 * Earnings screen that shows the user's point total, a paged list of revenue entries, and a button
 * that starts a settlement for role "4" or a withdrawal otherwise. initView labels the buttons by
 * role, records today's day of month and loads page 1. onResume refreshes the total through getJF,
 * which also sets zjf. On a tap, the button checks day or zjf. Role "4" then chains yishenjiesuan
 * into jiesuan. Other roles go to getdate, which opens the withdrawal screen or the
 * account-binding screen.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.SYListAdapter;
import com.nordevex.sld.Bean.AlipayBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Bean.TXListBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WDSYActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private List list;
    private SYListAdapter syListAdapter;
    /**
     * Next page to request. Refresh resets it to 1, and load-more increments it before fetching.
     */
    private int page = 1;
    private Intent intent;
    private String userid, userrole;
    private TextView tv_ktxzjf, tv_zjf;
    /**
     * day is the day of month taken once in initView. zjf is the getJF total truncated to int, and
     * it stays 0 until that response arrives.
     */
    private int day, zjf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so view lookups made from the base class's
        // onCreate see these views.
        setContentView(R.layout.activity_wdsy);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Concatenating with "" makes userid and userrole Strings whatever SPUtils returns, so the
        // equals("4") checks work on Strings.
        userid = "" + SPUtils.getValue(WDSYActivity.this, "userid", "");
        userrole = "" + SPUtils.getValue(WDSYActivity.this, "userrole", "");
        toolbar = findViewById(R.id.toolbar_main);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_right = findViewById(R.id.tv_right);
        TextView tv_tx = findViewById(R.id.tv_tx);
        tv_ktxzjf = findViewById(R.id.tv_ktxzjf);
        tv_zjf = findViewById(R.id.tv_zjf);

        tv_title.setText("我的收益");
        tv_right.setOnClickListener(this::onClick);
        tv_tx.setOnClickListener(this::onClick);

        // Role "4" sees "settlement details"/"settle", and every other role sees "withdrawal
        // details"/"withdraw".
        if (userrole.equals("4")) {
            tv_right.setText("结算明细");
            tv_tx.setText("结算");
        } else {
            tv_right.setText("提现明细");
            tv_tx.setText("提现");

        }
        recyclerView = findViewById(R.id.recycle);
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        //设置 Header 为经典样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh header closes after 500 ms on a timer, not when the response lands.
                refreshlayout.finishRefresh(500);
                page = 1;
                getresoursefromnet(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: from page 1, page becomes 2 and pageNo 2 with pageSize 10 is requested,
                // and those rows are appended.
                refreshlayout.finishLoadMore(2000);
                page++;
                getresoursefromnet(page);
            }
        });
        // The adapter keeps this list instance, so responses mutate it in place and then notify.
        list = new ArrayList<>();
        syListAdapter = new SYListAdapter(list);
        recyclerView.setAdapter(syListAdapter);
        //获取当前日期时间
        Calendar calendar = Calendar.getInstance();
        //获取当前天数
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The list first loads here rather than in onResume, so coming back to this screen
        // refreshes only the total.
        getresoursefromnet(page);
    }

    private void getJF(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shows shouyi to two decimals and stores its integer part in zjf, which the withdraw
        // button checks.
        HttpUtils.postJson(UrlAddress.postUserOrderSum(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                tv_zjf.setText(SPUtils.formatDouble2(response.shouyi));
                // The cast drops the fraction: 0.9 becomes 0 and blocks withdrawal, while 1.5
                // becomes 1 and allows it.
                zjf = (int) response.shouyi;

            }

            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }
        });
    }

    private void getresoursefromnet(int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            // Only entries of type "revenue" are requested, ten per page.
            json.put("integralType", "revenue");
            json.put("pageNo", page);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postUserIntegralListByUser(), "param", json + "", new BeanCallback<TXListBean>() {
            @Override
            public Class<TXListBean> toType(String string) {
                return TXListBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(TXListBean response) {
                // The captured parameter page decides this, so a page-1 response replaces the rows
                // and later pages append. An empty page 1 leaves the list empty, with no separate
                // empty view.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(response.getData());
                syListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Opens the detail screen, which reads the role again itself.
                intent = new Intent(WDSYActivity.this, TXDescActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_tx:
                if (userrole.equals("4")) {
                    // Settlement depends on the stored day: on the 14th a toast points to the
                    // 15th, and from the 15th on yishenjiesuan runs.
                    if (day < 15) {
                        Toast.makeText(WDSYActivity.this, "结算日期为15号，请15号以后在来结算", Toast.LENGTH_SHORT).show();
                    } else {
                        yishenjiesuan(userid);
                    }
                } else {

                    // Withdrawal needs a whole point total of at least 1 from getJF. Before that
                    // response arrives, zjf is 0 and the toast shows.
                    if (zjf >= 1) {
                        getdate(userid);
                    } else {
                        Toast.makeText(WDSYActivity.this, "暂无可提现金额", Toast.LENGTH_SHORT).show();

                    }
                }
                break;
        }
    }

    private void yishenjiesuan(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // First asks for the settleable amount kysum, shows it, and settles only when it is at
        // least 1. Integer.valueOf throws NumberFormatException for a value such as "12.5", and
        // request errors go to an empty onError.
        HttpUtils.postJson(UrlAddress.postjisuanJine(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                tv_ktxzjf.setText(response.kysum);
                if (Integer.valueOf(response.kysum) >= 1) {
                    jiesuan(userid);
                } else {
                    Toast.makeText(WDSYActivity.this, "暂无可结算金额", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }
        });

    }

    private void getdate(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postUserAliPayAccount(), "param", json + "", new BeanCallback<AlipayBean>() {
            @Override
            public Class<AlipayBean> toType(String string) {
                return AlipayBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(AlipayBean response) {
                Log.i(TAG, "onResponseeeee: " + response.getAliPay());
                // A non-null account id counts as a bound account. The whole bean is passed as
                // extra "date", which compiles only because AlipayBean is Serializable or
                // Parcelable.
                if (response.getAliPay().getId() != null) {
                    intent = new Intent(WDSYActivity.this, TXActivity.class);
                    intent.putExtra("date", response);
                    startActivity(intent);
                } else {
                    // With no account id, the user is sent to bind an account instead of
                    // withdrawing.
                    intent = new Intent(WDSYActivity.this, BindZFBActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the total and zjf on every resume, including when returning from the
        // withdrawal or binding screens.
        getJF(userid);

    }

    private void jiesuan(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postdoctorJieSUan(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                // Status 0 means the settlement succeeded; otherwise the server's errorMessage is
                // shown as is.
                if (response.status == 0) {
                    Toast.makeText(WDSYActivity.this, "积分结算成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WDSYActivity.this, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }
        });
    }
}
