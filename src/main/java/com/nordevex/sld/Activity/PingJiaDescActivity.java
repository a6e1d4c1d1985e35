/*
 * Shows a product's reviews in a paged list with pull-to-refresh and load-more. Each fetch posts
 * productId, pageNo and a page size of 10, then appends the returned items to list, which backs
 * the adapter. Page 1 replaces the list, and an empty first page shows the empty-state view.
 * onResume and refresh both restart at page 1, while load-more increments page first. Each fetch
 * also sends the same request a second time, and that reply is only logged.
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
import com.nordevex.sld.Adapter.PJListAdapter1;
import com.nordevex.sld.Bean.CPdescBean;
import com.nordevex.sld.Bean.PJListBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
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

public class PingJiaDescActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_next;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RecyclerView recycle1;
    private RecyclerView recycle2;
    private LinearLayout ll_no_list;
    private PJListAdapter1 pjListAdapter;
    private List list;
    /**
     * Next page to request; it is 1-based, as sent in pageNo.
     */
    private int page = 1;
    private List<CPdescBean.ProductInfoEntity.EvalListEntity> pjlist;
    private String cpid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pj_desc);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        // Product id from the caller under "cpid", sent as productId.
        cpid = getIntent().getStringExtra("cpid");
        toolbar = findViewById(R.id.toolbar_main);
        ((TextView) findViewById(R.id.tv_title)).setText("商品评价");
        ll_no_list = (LinearLayout) findViewById(R.id.ll_no_list);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after 500 ms whether or not the reply has arrived.
                refreshlayout.finishRefresh(500);
                page = 1;
                getresoursefromnet(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Increments before fetching, so two load-mores after a refresh request pageNo 2
                // and then 3, i.e. items 11 to 20 and 21 to 30 at 10 per page. The footer closes
                // after 2000 ms.
                refreshlayout.finishLoadMore(2000);
                page++;
                getresoursefromnet(page);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        list = new ArrayList();
        pjListAdapter = new PJListAdapter1(list);
        recyclerView.setAdapter(pjListAdapter);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:

                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen clears the shown reviews and reloads from page 1.
        list.clear();
        pjListAdapter.notifyDataSetChanged();
        page = 1;
        getresoursefromnet(page);
    }

    /**
     * The parameter shadows the field, so the callbacks see the page value this request was made
     * for.
     */
    private void getresoursefromnet(int page) {


        JSONObject json = new JSONObject();
        try {
            json.put("productId", cpid);
            json.put("pageNo", page);
            json.put("pageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "inittttttttdesc: " + json);
        HttpUtils.postJson(UrlAddress.postEvalListByProductId(), "param", json + "", new BeanCallback<PJListBean>() {
            @Override
            public Class<PJListBean> toType(String string) {
                return PJListBean.class;
            }


            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(PJListBean response) {
                // A missing or empty page only matters on page 1, where it shows the empty view;
                // on later pages the list is left as it is.
                if (response.getData() == null || response.getData().size() < 1) {

                    if (page == 1) {
                        ll_no_list.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Page 1 replaces the current items, so a refresh does not duplicate them.
                    if (page == 1 && list != null) {
                        list.clear();
                    }
                    ll_no_list.setVisibility(View.GONE);

                    list.addAll(response.getData());
                    pjListAdapter.notifyDataSetChanged();
                    recyclerView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                }


            }
        });
        // A second request with the same body; its raw string reply is only logged.
        HttpUtils.postJson(UrlAddress.postEvalListByProductId(), "param", json + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "xianqingonResponse: " + response);

            }
        });
    }
}
