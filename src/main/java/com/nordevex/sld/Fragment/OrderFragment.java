/*
 * Shows one tab of the user's orders, filtered by a status index 0–3 mapped to "", "waitting_pay",
 * "waitting_logistics" and "waitting_confirm". Orders are fetched 10 per page. initView only
 * inflates the layout, and XZ re-runs init to wire the list, adapter and refresh listeners before
 * requesting page 1. setposition chooses the status that refresh, load-more, upDataUi and onResume
 * pass back to XZ. onResume reloads only after an earlier init has stored a non-empty user id, so
 * the first XZ call comes from outside the fragment.
 */
package com.nordevex.sld.Fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Adapter.AllOderAdapter1;
import com.nordevex.sld.Bean.OrderBean;
import com.nordevex.sld.Interfaces.AdapterUpdateUI;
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
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class OrderFragment extends BaseLazyLoadFragment implements AdapterUpdateUI {

    private String title;
    /**
     * what is the status index 0–3; other values make refresh and load-more send no request.
     */
    private int what, pos;
    private LinearLayout ll_no_list;
    private ScrollView scroll;
    private View view;
    private TextView tv_time;
    private WebView web;
    private String type;  //订单状态筛选
    private int positions = 0;
    private TextView tv_titles;
    private LinearLayout ll_recycle;
    private RecyclerView recyclerView;
    private AllOderAdapter1 allOderAdapter1;
    /**
     * 1-based page number shared by the refresh and load-more listeners.
     */
    private int page = 1;
    private List<OrderBean.DataEntity> list;
    private Boolean isfirist = false;
    private String userid;
    private String code;

    /**
     * Runs on every XZ call, replacing the list, adapter and listeners each time. It requires
     * fragment arguments, because getArguments() is dereferenced directly.
     */
    private void init(View view) {
        userid = SPUtils.getValue(getContext(), "userid", "") + "";
        title = getArguments().getString("title");
        Log.i(TAG, "initsssssssssss: " + title);
        ll_recycle = view.findViewById(R.id.ll_recycle);
        ll_no_list = view.findViewById(R.id.ll_no_list);
        recyclerView = view.findViewById(R.id.recycle);
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh animation ends after 500 ms, independent of the response.
                refreshlayout.finishRefresh(500);
                page = 1;
                if (what == 0) {
                    getresoursefromnet(page, "", userid);
                } else if (what == 1) {
                    getresoursefromnet(page, "waitting_pay", userid);
                } else if (what == 2) {
                    getresoursefromnet(page, "waitting_logistics", userid);
                } else if (what == 3) {
                    getresoursefromnet(page, "waitting_confirm", userid);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // The page advances before the response arrives, so an empty later page leaves the
                // list as it is while the count keeps rising.
                page++;
                if (what == 0) {
                    getresoursefromnet(page, "", userid);
                } else if (what == 1) {
                    getresoursefromnet(page, "waitting_pay", userid);
                } else if (what == 2) {
                    getresoursefromnet(page, "waitting_logistics", userid);
                } else if (what == 3) {
                    getresoursefromnet(page, "waitting_confirm", userid);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A fresh list per init drops any rows from earlier loads before page 1 arrives.
        list = new ArrayList<>();
        allOderAdapter1 = new AllOderAdapter1(list);
        allOderAdapter1.setCallBack(this);//刷新订单页面
        recyclerView.setAdapter(allOderAdapter1);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_order, container, false);

        return view;
    }


    @Override
    public void onLazyLoad() {
    }

    /**
     * Maps the index to a status and loads page 1; for example, i = 2 requests the first page of
     * "waitting_logistics". An index outside 0–3 keeps the previous type.
     */
    public void XZ(int i, String userid) {
        page = 1;
        Log.i(TAG, "upDataUi2: " + i + "------" + userid);
        init(view);
        if (i == 0) {
            type = "";
        } else if (i == 1) {
            type = "waitting_pay";
        } else if (i == 2) {
            type = "waitting_logistics";
        } else if (i == 3) {
            type = "waitting_confirm";
        }
        getresoursefromnet(page, type, userid);

    }


    @Override
    public void initEvent() {

    }

    /**
     * 订单网络请求
     */
    private void getresoursefromnet(int page, String stuatus, String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("orderStatus", stuatus);
            json.put("pageNo", page);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttteeeeeeee: " + json);
        HttpUtils.postJson(UrlAddress.postOrderList(), "param", json + "", new BeanCallback<OrderBean>() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(OrderBean response) {
                if (null != response.getData() && response.getData().size() >= 1) {
                    // This is the page passed to the method, not the field, so a later page++ does
                    // not affect this check. Page 1 replaces the rows, while later pages append.
                    if (page == 1) {
                        list.clear();
                    }
                    ll_no_list.setVisibility(View.GONE);
                    list.addAll(response.getData());
                    allOderAdapter1.notifyDataSetChanged();
                } else {
                    // An empty first page shows the placeholder; an empty later page changes
                    // nothing.
                    if (page == 1) {
                        ll_no_list.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public Class<OrderBean> toType(String string) {
                return OrderBean.class;
            }
        });
    }

    /**
     * Called back by the adapter; rebuilds the views and reloads page 1 for the current status.
     */
    @Override
    public void upDataUi() {
        XZ(what, userid);
        Log.i(TAG, "upDataUi1: " + what + "---------" + userid);
    }

    /**
     * Only stores the index; nothing is fetched until XZ runs.
     */
    public void setposition(int i) {
        what = i;
        Log.i(TAG, "setposition: " + i);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rereads the user id so a changed login is used, but only if one was already stored.
        if (!TextUtils.isEmpty(userid)) {
            userid = SPUtils.getValue(getContext(), "userid", "") + "";
            XZ(what, userid);
        }


    }
}
