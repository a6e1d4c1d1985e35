/*
 * Shows the products of one category in a two-column grid, loaded ten at a time from the product
 * search service. initView reads the category id and title from the launching Intent, binds the
 * shared list to the adapter and hooks pull-to-refresh and load-more to getresoursefromnet, while
 * initData gives the RecyclerView its grid layout. The page field is the only paging state:
 * refresh and onResume set it to 1, load-more adds one, and each response handler replaces or
 * appends according to the page number its request was made with. Tapping an item opens
 * CPdescActivity for that product.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.LBXQListAdapter;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Bean.HomeXFLBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.listener.MyItemLinstener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LBXQListActiviry extends BaseActivity implements View.OnClickListener {


    private SmartRefreshLayout refreshLayout;
    private String userid;
    /**
     * Backing list for the adapter; the response handlers clear and fill this one object in place,
     * then notify the adapter.
     */
    private List<HomeXFLBean.DataEntity> list;
    private LBXQListAdapter lbxqListAdapter;
    private RecyclerView recyclerView;
    private LinearLayout ll_list, ll_no_list;

    private String id, idname;
    private GridLayoutManager layoutManager;
    /**
     * Last page number requested; refresh and onResume set it to 1 and load-more adds one, so
     * after two load-more pulls it is 3.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView looks its views up with findViewById, so the layout must be in place before
        // that runs.
        setContentView(R.layout.activity_lbxqlist_activiry);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Appending "" turns the stored value into a String, and a missing entry yields "".
        userid = SPUtils.getValue(this, "userid", "") + "";
        id = getIntent().getStringExtra("id");
        idname = getIntent().getStringExtra("idname");
        toolbar = findViewById(R.id.toolbar_main);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        // A missing or empty idname extra falls back to the fixed title.
        if (!TextUtils.isEmpty(idname)) {
            tv_title.setText(idname);
        } else {
            tv_title.setText("类别详情");
        }
        ll_list = findViewById(R.id.ll_list);
        ll_no_list = findViewById(R.id.ll_no_list);
        recyclerView = findViewById(R.id.recycle);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);//刷新框架
        //设置 Header 为 传统风格
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        //设置 Footer 为 经典样式
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is closed on a 500 ms timer, not when the request finishes.
                refreshlayout.finishRefresh(500);
                page = 1;
                getresoursefromnet(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer is closed the same way, after 2000 ms; page is advanced before the
                // request, and the empty onError leaves it advanced.
                refreshlayout.finishLoadMore(2000);
                page++;
                getresoursefromnet(page);

            }
        });
        list = new ArrayList<>();
        lbxqListAdapter = new LBXQListAdapter(list);
        recyclerView.setAdapter(lbxqListAdapter);

        lbxqListAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(LBXQListActiviry.this, CPdescActivity.class);
                // postion indexes the same list the adapter shows, so it maps straight to the
                // tapped product; type is sent as an empty string.
                intent.putExtra("id", list.get(postion).getProductId());
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });


    }

    /**
     * The parameter shadows the field, and the callbacks capture this value, so each reply is
     * judged by the page it asked for: if load-more moves the field to 2 before a page-1 reply
     * arrives, that reply still replaces the list.
     */
    private void getresoursefromnet(int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("productName", "");
            // If the Intent carried no id, id is null and JSONObject.put removes the key, so the
            // request goes out without categoryId.
            json.put("categoryId", id);
            // The department filter comes from the application-wide BaseApplication.keshicode.
            json.put("departList",BaseApplication.keshicode);
            json.put("pageNo", page);
            json.put("pageSize", 10);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        // json + "" sends the body as its JSON text; the reply is parsed into HomeXFLBean through
        // the class that toType returns.
        HttpUtils.postJson(UrlAddress.postproductSearch(), "param", json + "", new BeanCallback<HomeXFLBean>() {

            @Override
            public Class<HomeXFLBean> toType(String string) {
                return HomeXFLBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(HomeXFLBean response) {
                // Page 1 replaces the list, later non-empty pages append.
                // Example: page 3 with 10 items grows the list from 20 to 30.
                if (response.getData() != null && response.getData().size() >= 1) {
                    if (page == 1) {
                        if (list != null) {
                            list.clear();
                        }
                    }
                    // Any non-empty page hides the empty view again, even one that only appends.
                    ll_no_list.setVisibility(View.GONE);
                    list.addAll(response.getData());
                    lbxqListAdapter.notifyDataSetChanged();
                    recyclerView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                } else {
                    // An empty later page leaves the list as it is. An empty page 1 empties it
                    // and shows the empty view.
                    if (page == 1) {
                        list.clear();
                        lbxqListAdapter.notifyDataSetChanged();
                        ll_no_list.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        // The same body is posted a second time; this reply is only written to the log and does
        // not touch the list.
        HttpUtils.postJson(UrlAddress.postproductSearch(), "param", json + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "lbxqonResponse: " + response);
            }
        });


    }

    /**
     * Builds the same request as getresoursefromnet but with an empty departList; page is final so
     * the anonymous callbacks can read it.
     */
    private void getresoursefromnet1(final int page) {

        JSONObject json = new JSONObject();
        try {
            json.put("productName", "");
            json.put("categoryId", id);
            json.put("departList", "");

            json.put("pageNo", page);
            json.put("pageSize", 10);

        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postproductSearch(), "param", json + "", new BeanCallback<HomeXFLBean>() {

            @Override
            public Class<HomeXFLBean> toType(String string) {
                return HomeXFLBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(HomeXFLBean response) {
                // Replace-or-append follows the same page rule as getresoursefromnet.
                if (response.getData().size() >= 1) {
                    if (page == 1) {
                        list.clear();
                    }
                    ll_no_list.setVisibility(View.GONE);
                    list.addAll(response.getData());
                } else {
                    if (page == 1) {
                        ll_no_list.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

        HttpUtils.postJson(UrlAddress.postproductSearch(), "param", json + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response)  {
                Log.i(TAG, "lbxqonResponse: " + response);
            }
        });


    }


    @Override
    protected void initData() {
        // Two spans in a vertical grid, so items fill rows left to right, two per row.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1; after three pages (30 items), coming back
        // from a product detail leaves only the 10 items of page 1.
        page = 1;
        getresoursefromnet(page);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
