/*
 * Shows a user's withdrawal or settlement records with pull-to-refresh and paging, under two
 * summary totals. initView reads the stored user id and role, labels the screen by role, and
 * fetches the totals once. onResume resets to page 1 and loads the list, and the refresh and
 * load-more listeners call getresoursefromnet through the shared page counter. Each list response
 * fills the list the adapter was built on, then notifies the adapter. For role "4" a header button
 * opens a notes dialog.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.TXListAdapter;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Bean.TXListBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.king.app.dialog.AppDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TXDescActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_right;
    private RecyclerView recyclerView;
    private List list;
    private TXListAdapter txListAdapter;
    /**
     * Next page to request. Page 1 replaces the list contents, and any higher page appends to
     * them.
     */
    private int page = 1;
    private TextView tv_txzje, tv_shzje;
    private String userid, userrole;
    private LinearLayout ll_no_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is installed before super.onCreate, so any view lookups made during the base
        // class's onCreate find these views.
        setContentView(R.layout.activity_txdesc1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Concatenating with "" turns whatever SPUtils returns into a String, so the equals checks
        // below always compare Strings.
        userid = "" + SPUtils.getValue(TXDescActivity.this, "userid", "");
        userrole = "" + SPUtils.getValue(TXDescActivity.this, "userrole", "");
        toolbar = findViewById(R.id.toolbar_main);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this::onClick);
        Log.i(TAG, "initView: " + userrole);
        // Role "4" gets the settlement titles ("settlement details", "settlement notes") and a
        // visible right-hand button. Every other role gets "withdrawal details" and no button.
        if (userrole.equals("4")) {
            tv_title.setText("结算明细");
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("结算须知");
        } else {
            tv_title.setText("提现明细");
            tv_right.setVisibility(View.GONE);
        }

        ll_no_list = findViewById(R.id.ll_no_list);
        recyclerView = findViewById(R.id.recycle);

        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        //设置 Header 为经典样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes on a 500 ms timer, whether or not the request has finished.
                refreshlayout.finishRefresh(500);
                page = 1;
                getresoursefromnet(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with page 1 shown, page becomes 2, pageNo 2 is requested, and rows
                // 11–20 are appended below the first ten.
                refreshlayout.finishLoadMore(2000);
                page++;
                getresoursefromnet(page);
            }
        });
        // The adapter holds this same list instance, so responses change it in place and then
        // notify instead of replacing it.
        list = new ArrayList<>();
        txListAdapter = new TXListAdapter(list);
        recyclerView.setAdapter(txListAdapter);
        tv_txzje = findViewById(R.id.tv_txzje);
        tv_shzje = findViewById(R.id.tv_shzje);

        // Only the totals load here; the first list load comes from onResume, which runs after
        // creation.
        getusetztx();
    }

    private void getusetztx() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        // Both branches show response.total and total × 0.85 through formatDouble2; for example, a
        // total of "200" also shows 170 in the second line. Double.valueOf throws
        // NumberFormatException if total is not numeric, and request failures reach an empty
        // onError.
        HttpUtils.postJson(UrlAddress.postUserCashSumByUserId(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                if (userrole.equals("4")){
                    tv_txzje.setText("总咨询分" + response.total);
                    //结算最终金额
                    tv_shzje.setText("最终咨询分" + SPUtils.formatDouble2(Double.valueOf(response.total) * 0.85));
                }else {
                    tv_txzje.setText("提现总金额" + response.total);
                    //税后金额
                    tv_shzje.setText("税后金额" + SPUtils.formatDouble2(Double.valueOf(response.total) * 0.85));
                }
            }
        });

        // A second post to the same endpoint, whose raw response body is only written to the log.
        HttpUtils.postJson(UrlAddress.postUserCashSumByUserId(), "param", json + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "txzjeonResponse: " + response);
            }
        });

    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(TXDescActivity.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void getresoursefromnet(int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("pageNo", page);
            // The page size is fixed at 10, so pageNo n covers rows 10(n−1)+1 to 10n.
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postCashListByUser(), "param", json + "", new BeanCallback<TXListBean>() {
            @Override
            public Class<TXListBean> toType(String string) {
                return TXListBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(TXListBean response) {
                // The captured parameter page decides here, not the field, so a page-1 response
                // still clears the list even if the field has moved on. An empty first page shows
                // the no-data view, and an empty later page leaves the list unchanged.
                if (response.getData().size() >= 1) {
                    if (page == 1) {
                        list.clear();
                    }
                    ll_no_list.setVisibility(View.GONE);
                    list.addAll(response.getData());
                    txListAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        ll_no_list.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        //获取数据
        HttpUtils.postJson(UrlAddress.postCashListByUser(), "param", json + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "teteteteonResponse: " + response);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, it rebuilds from page 1.
        list.clear();
        page = 1;
        getresoursefromnet(page);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_right) {
            clickBtn();
        }
    }

    private void clickBtn() {

        // The dialog content is inflated without a parent and handed to the AppDialog singleton.
        // The confirm button closes it through that same singleton.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_jf_jiesuan, null);
        TextView tv_qr = view.findViewById(R.id.tv_qr);
        TextView tv_qx = view.findViewById(R.id.tv_qx);
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, view);
    }
}
