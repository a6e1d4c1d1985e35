/*
 * Address list screen that loads the current user's addresses from the server ten at a time, with
 * pull-to-refresh and load-more. The page field is shared by refresh, load-more and onResume.
 * Every resume clears the list and reloads page 1, so changes made in AddressActivity show on
 * return. Tapping a row either returns that address to the caller as a result (flag "dd") or opens
 * it for editing. Both add buttons open AddressActivity in "add" mode.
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
import com.nordevex.sld.Adapter.AddressGLAdapter;
import com.nordevex.sld.Bean.AddressBean;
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

/**
 * 地址管理
 */
public class AddressGLActivity extends BaseActivity implements View.OnClickListener {

    /**
     * "dd" means the screen was opened to pick an address; any other value means the screen
     * manages addresses.
     */
    private String flag = "";

    private RecyclerView recyclerView;
    private TextView tv_add_address;
    private LinearLayout ll_no_list;
    /**
     * Next page to request, counted from 1. Refresh and resume reset it to 1, and load-more
     * increments it before each request.
     */
    private int page = 1;
    private LinearLayoutManager layoutManager;
    /**
     * The same instance is handed to the adapter, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<AddressBean.DataBean> list;
    private AddressGLAdapter addressGLAdapter;
    private Intent intent;
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_gl);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        flag = getIntent().getStringExtra("flag");
        // A missing extra becomes "", so the later flag.equals call always has a non-null
        // receiver.
        if (flag == null || flag.equals("")) {
            flag = "";
        }
        userid = SPUtils.getValue(this, "userid", "") + "";
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("地址管理");
        TextView tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setText("+新建收货地址");
        tv_next.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        ll_no_list = (LinearLayout) findViewById(R.id.ll_no_list);

        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setOnClickListener(this);

        RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh header after 500 ms on a timer, separately from when the
                // reply arrives.
                refreshlayout.finishRefresh(500);

                page = 1;
                getresoursefromnet(page);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Incremented before the request, so after page 1 a pull-up asks for page 2.
                page = page + 1;

                getresoursefromnet(page);


            }
        });
        list = new ArrayList<>();
        addressGLAdapter = new AddressGLAdapter(list);
        recyclerView.setAdapter(addressGLAdapter);
        addressGLAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (flag.equals("dd")) {
                    Intent intent1 = new Intent();
                    // Returns the tapped item under "addresslist" with RESULT_OK and closes the
                    // screen.
                    intent1.putExtra("addresslist", list.get(postion));
                    setResult(RESULT_OK, intent1);
                    finish();
                } else {
                    Intent intent1 = new Intent(AddressGLActivity.this, AddressActivity.class);
                    // "bj" is not "add", so AddressActivity opens in edit mode with this item as
                    // its "list" extra.
                    intent1.putExtra("type", "bj");
                    intent1.putExtra("list", list.get(postion));
                    startActivity(intent1);
                }
            }
        });
    }

    /**
     * 地址列表
     *
     * @param page
     */
    private void getresoursefromnet(int page) {
        // pageNo starts at 1 and pageSize is fixed at 10, so page n covers items 10(n-1)+1 to 10n.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("pageNo", page);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postAddressListByUser(), "param", json + "", new BeanCallback<AddressBean>() {
            @Override
            public Class<AddressBean> toType(String s) {
                return AddressBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(AddressBean addressBean) {
                // This page is the method's parameter, captured when the request is made, not the
                // field. A first-page reply replaces the list, and an empty first page shows the
                // no-address placeholder.
                if (page == 1) {
                    list.clear();
                    addressGLAdapter.notifyDataSetChanged();
                    if (addressBean.getData().size() == 0) {
                        ll_no_list.setVisibility(View.VISIBLE);
                    }
                }
                // Any non-empty page hides the placeholder and is appended. An empty later page
                // leaves the list and placeholder as they are.
                if (addressBean.getData().size() > 0) {
                    ll_no_list.setVisibility(View.GONE);
                    list.addAll(addressBean.getData());
                    addressGLAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected void initData() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both add entries start the same add-mode form.
            case R.id.tv_add_address:
                intent = new Intent(this, AddressActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
                break;
            case R.id.tv_next:
                intent = new Intent(this, AddressActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears right away so stale rows are not shown while the first page reloads.
        list.clear();
        addressGLAdapter.notifyDataSetChanged();
        page = 1;
        getresoursefromnet(page);
    }
}
