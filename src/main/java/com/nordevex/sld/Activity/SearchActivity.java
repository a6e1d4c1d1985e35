/*
 * Runs a paged product search within one category and shows the results in a two-column grid.
 * initView reads the category from the launching intent and wires the search button,
 * pull-to-refresh and load-more gestures, while initData attaches the adapter over the shared
 * list. Every trigger funnels into getData with the current page and the trimmed search text.
 * getData posts the query, and its callback either replaces the list on page 1 or appends to it on
 * later pages before notifying the adapter. The page field is the shared cursor: refresh, the
 * search button and onResume reset it to 1, and load-more increments it.
 */
package com.nordevex.sld.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.HomeGridAdapter1;
import com.nordevex.sld.Adapter.SearchAdapter;
import com.nordevex.sld.Bean.SearchBean;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView search_recycle;
    private LinearLayout ll_search, ll_no_list;
    private GridLayoutManager layoutManager;
    private EditText et_search;
    private String type;
    private SearchAdapter searchAdapter;
    private HomeGridAdapter1 homeGridAdapter1;
    private Intent intent;
    private List<SearchBean.DataBean> list;
    private String categoryName;
    /**
     * Page cursor sent as pageNo; it starts at 1, is reset to 1 by refresh, the search button and
     * onResume, and is advanced only by load-more.
     */
    private int page = 1;
    private String categoryId;
    private TextView tv_sousuo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("searchType");
        // Only categoryId from these extras is sent with each query; a missing extra leaves it
        // null, and JSONObject.put with a null value drops the key instead of storing it.
        categoryId = getIntent().getStringExtra("categoryId");
        categoryName = getIntent().getStringExtra("categoryName");
        search_recycle = findViewById(R.id.recycle);
        ll_search = findViewById(R.id.ll_search);
        ll_no_list = findViewById(R.id.ll_no_list);
        tv_sousuo = findViewById(R.id.iv_xiaoxi);
        et_search = findViewById(R.id.et_search);
        tv_sousuo.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        list = new ArrayList<>();
        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh animation is closed after a fixed 500 ms, however long the request
                // takes; setting page to 1 makes getData replace the list instead of appending to
                // it.
                refreshlayout.finishRefresh(500);
                page = 1;
                if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    getData(page, categoryId, "");
                } else {
                    getData(page, categoryId, et_search.getText().toString().trim());
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is advanced before the request, so after a first load the next call asks
                // for pageNo 2, the second block of ten; if that page comes back empty, the list
                // stays as it is and page keeps its new value.
                refreshlayout.finishLoadMore(2000);
                page++;
                if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    getData(page, categoryId, "");
                } else {
                    getData(page, categoryId, et_search.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Builds the query body and posts it as the "param" value. page and categoryId arrive as
     * arguments, and the callback tests this page argument, so a response is judged by the page it
     * was requested for even if the field has moved on meanwhile.
     */
    private void getData(int page, String categoryId, String productName) {
        JSONObject json = new JSONObject();
        try {
            json.put("productName", productName);
            json.put("categoryId", categoryId);
            json.put("departList", "");
            json.put("pageNo", page);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postproductSearch(), "param", json + "", new BeanCallback<SearchBean>() {
            @Override
            public Class<SearchBean> toType(String body) {
                return SearchBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SearchBean response) {
                // A non-empty result replaces the list on page 1 and is appended on later pages,
                // and the no-results view is hidden in both cases. An empty result clears the list
                // and shows the no-results view only on page 1; an empty later page leaves
                // everything unchanged.
                if (response.getData().size() >= 1) {
                    if (page == 1) {
                        list.clear();
                    }
                    ll_no_list.setVisibility(View.GONE);
                    list.addAll(response.getData());
                    searchAdapter.notifyDataSetChanged();
                } else {
                    if (page==1){
                        list.clear();
                        searchAdapter.notifyDataSetChanged();
                        ll_no_list.setVisibility(View.VISIBLE);
                    }

                }

            }
        });

    }

    @Override
    protected void initData() {
        // Two columns, scrolling vertically; the adapter is built from the same list field that
        // getData clears and fills, which is why getData calls notifyDataSetChanged after each
        // change.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        search_recycle.setLayoutManager(layoutManager);
        searchAdapter = new SearchAdapter(list);
        search_recycle.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes list directly, the list the adapter was built from; the product
                // id and an empty type extra are passed to CPdescActivity.
                intent = new Intent(SearchActivity.this, CPdescActivity.class);
                intent.putExtra("id", list.get(position).getProductId());
                intent.putExtra("type", "");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_xiaoxi:
                // A new search starts over from page 1 and hides the keyboard before the request
                // so the results are not covered.
                page = 1;
                hideInput();
                if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    getData(page, categoryId, "");
                } else {
                    getData(page, categoryId, et_search.getText().toString().trim());
                }

                break;
        }
    }


    @Override
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null until the window's decor view exists, so the keyboard is
        // hidden only when there is a window token to pass.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, including after CPdescActivity closes, refetches page 1
        // with the current text and so replaces whatever pages were loaded.
        page = 1;
        getData(page, categoryId, et_search.getText().toString().trim());
    }
}
