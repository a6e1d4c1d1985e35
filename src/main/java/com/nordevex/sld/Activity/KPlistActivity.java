/*
 * Shows a paged list of articles of type "article_type_1", ten per page, with an empty-state view
 * when the first page has none. Pull-to-refresh resets page to 1, and load-more increments it
 * before fetching. onResume clears the list and reloads page 1, so every return to the screen
 * starts over. Tapping an item opens KPdescActivity with that item's id.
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
import com.nordevex.sld.Adapter.CJDDListAdapter;
import com.nordevex.sld.Adapter.KPlistAdapter;
import com.nordevex.sld.Adapter.TXListAdapter;
import com.nordevex.sld.Bean.KPlisrBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.listener.MyItemLinstener;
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

public class KPlistActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private TXListAdapter txListAdapter;
    private LinearLayout ll_no_list;
    private int page = 1;
    private KPlistAdapter kPlistAdapter;
    private List<KPlisrBean.DataBean> list;
    private CJDDListAdapter cjddListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_txdesc);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        //设置标题
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("科普");
        ll_no_list = (LinearLayout) findViewById(R.id.ll_no_list);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //刷新监听

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is closed after 500 ms whether or not the request has finished.
                refreshlayout.finishRefresh(500);

                page = 1;
                getresoursefromnet(page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载监听
                refreshlayout.finishLoadMore(2000);

                // page is incremented before the fetch and is not rolled back. After an empty or
                // failed page, the next load-more asks for the page after that.
                page++;
                getresoursefromnet(page);
            }
        });
        list = new ArrayList<>();
        kPlistAdapter = new KPlistAdapter(list);
        recyclerView.setAdapter(kPlistAdapter);
        kPlistAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(KPlistActivity.this, KPdescActivity.class);
                intent.putExtra("id", list.get(postion).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The parameter shadows the field, so the callback below tests the page number that was
     * actually requested, not the field's current value.
     */
    private void getresoursefromnet(int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "article_type_1");
            json.put("pageNo", page);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postScienceList(), "param", json + "", new BeanCallback<KPlisrBean>() {

            @Override
            public Class<KPlisrBean> toType(String string) {
                return KPlisrBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(KPlisrBean response) {
                // A non-empty first page replaces the list, and later pages are appended. For
                // example, a refresh returning 10 items clears the list and then holds those 10.
                if (response.getData().size() >= 1) {
                    if (page == 1) {
                        list.clear();
                    }
                    ll_no_list.setVisibility(View.GONE);
                    list.addAll(response.getData());
                    kPlistAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page leaves the list and the empty-state view as they are;
                    // only an empty first page shows the "no list" view.
                    if (page == 1) {
                        ll_no_list.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // A second, identical request is sent only to log the raw response. It does not change the
        // list.
        HttpUtils.postJson(UrlAddress.postScienceList(), "param", json + "", new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "ossssssnResponse: " + response);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is emptied right away, so the screen stays blank until the page-1 response
        // arrives. The same reset also runs on first display, after onCreate.
        list.clear();
        kPlistAdapter.notifyDataSetChanged();
        page = 1;
        getresoursefromnet(page);
    }
}
