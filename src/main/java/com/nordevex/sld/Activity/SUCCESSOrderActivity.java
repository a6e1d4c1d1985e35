/*
 * Shows the logged-in user's completed orders in a paged list that supports pull-to-refresh and
 * load-more. The user id comes from SPUtils, and each request posts it with a page number and a
 * page size of 10. The reply fills a shared list that the CJDDListAdapter displays. onResume
 * clears the list and loads page 1 every time the screen appears, so no data is fetched in
 * initView or initData. Refresh resets the page counter to 1 and load-more increments it. An empty
 * placeholder is shown only when the first page comes back empty.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.CJDDListAdapter;
import com.nordevex.sld.Adapter.TXListAdapter;
import com.nordevex.sld.Bean.CJDDBean;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SUCCESSOrderActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private LinearLayout ll_no_list;
    private CJDDListAdapter cjddListAdapter;
    private TXListAdapter txListAdapter;
    /**
     * Kept by the adapter and changed here: cleared on resume and on a non-empty first page, added
     * to on every non-empty page.
     */
    private List list;
    private String userid;
    /**
     * The next page to request, 1-based; refresh and onResume reset it to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_txdesc);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // A missing stored id becomes an empty string, which is then sent as userId.
        userid = SPUtils.getValue(SUCCESSOrderActivity.this, "userid", "") + "";
        toolbar = findViewById(R.id.toolbar_main);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("成交订单");
        ll_no_list = findViewById(R.id.ll_no_list);
        recyclerView = findViewById(R.id.recycle);
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh animation is closed after 500 ms, whether or not the request has
                // answered.
                refreshlayout.finishRefresh(500);
                page = 1;
                getresoursefromnet(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The load-more animation is closed after 2000 ms, whatever the request does. The
                // page counter goes up before the request is sent.
                refreshlayout.finishLoadMore(2000);
                page++;
                getresoursefromnet(page);
            }
        });
        list = new ArrayList();
        cjddListAdapter = new CJDDListAdapter(list);
        recyclerView.setAdapter(cjddListAdapter);

    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(SUCCESSOrderActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * The parameter hides the page field, so the callbacks below check the page number this
     * request was sent with, not the field's value when the reply arrives.
     */
    private void getresoursefromnet(int page) {
        JSONObject js = new JSONObject();
        try {
            js.put("userId", userid);
            js.put("pageNo", page);
            js.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + js);
        HttpUtils.postJson(UrlAddress.postOrderListByUser(), "param", js + "",
                new BeanCallback<CJDDBean>() {
                    @Override
                    public Class<CJDDBean> toType(String body) {
                        return CJDDBean.class;
                    }

                    @Override
                    public void onError(Call request, Exception e) {
                    }

                    @Override
                    public void onResponse(CJDDBean res) {
                        // A non-empty page 1 replaces the list and later pages are appended. An
                        // empty page 1 shows the placeholder, while an empty later page leaves the
                        // list as it is.
                        if (res.getData().size() >= 1) {
                            if (page == 1) {
                                list.clear();
                            }
                            ll_no_list.setVisibility(View.GONE);
                            list.addAll(res.getData());
                            cjddListAdapter.notifyDataSetChanged();
                        } else {
                            if (page == 1) {
                                ll_no_list.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
        // Sends the same request a second time only to log the raw response body; its result is
        // not used.
        HttpUtils.postJson(UrlAddress.postOrderListByUser(), "param", js + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "cjddonResponse: " + response);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and reloading here means the list is fetched fresh each time the screen is
        // shown, including the first time. This needs list and the adapter already made in
        // initView.
        list.clear();
        cjddListAdapter.notifyDataSetChanged();
        page = 1;
        getresoursefromnet(page);
    }
}
