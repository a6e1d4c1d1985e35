/*
 * Shows a paged list of records for the stored user in a RecyclerView. It loads them by posting
 * JSON with userId, status, pageNo and a pageSize of 10 to the
 * UrlAddress.postUserCouponListByUserId endpoint. init wires pull-to-refresh (back to page 1),
 * load-more (next page) and the adapter; XZ switches the status filter, and onResume reloads page
 * 1. The fields page and status carry the current request between these entry points, and every
 * response is merged into the one list instance the adapter reads. init must run, through
 * onCreateView, before any fetch, because the response callback uses list, yhjAdapter and
 * ll_no_list.
 */
package com.nordevex.sld.Fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Adapter.AllOderAdapter1;
import com.nordevex.sld.Adapter.YHJAdapter;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Bean.YHJBean;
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

public class YHJFragment extends Fragment {

    private String code;
    private String title;
    private View view;
    private WebView web;
    private ScrollView scroll;
    private String userid;
    private TextView tv_titles;
    private TextView tv_time;
    /**
     * Starts as "unused", the same value XZ(0) sets, so the first load matches the first tab.
     */
    private String status = "unused";
    /**
     * Only a page 1 response clears the list first; any other page is appended.
     */
    private int page = 1;

    private RecyclerView recyclerView;

    /**
     * The same instance is handed to YHJAdapter in init and is only cleared or appended to
     * afterwards; replacing the reference would disconnect it from the adapter.
     */
    private List list;
    private int positions;
    private YHJAdapter yhjAdapter;
    private LinearLayout ll_recycle;
    private LinearLayout ll_no_list;
    private AllOderAdapter1 allOderAdapter1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        init(view);

        return view;
    }

    private void init(View view) {
        // Appending "" turns whatever SPUtils returns into a String for the JSON body.
        userid = SPUtils.getValue(getContext(), "userid", "") + "";
        ll_recycle = view.findViewById(R.id.ll_recycle);
        ll_no_list = view.findViewById(R.id.ll_no_list);
        recyclerView = view.findViewById(R.id.recycle);
        RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);//获取刷新布局
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        refreshLayout.setRefreshFooter(classicsFooter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after 500 ms on its own timer, whether or not the request has
                // answered.
                refreshlayout.finishRefresh(500);
                page = 1;
                getresoursefromnet(page, status);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // The counter is raised before the request, so after page 1 the first load-more
                // asks for pageNo 2.
                page++;
                getresoursefromnet(page, status);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        BaseApplication.isdindanym = "nodingdanyem";
        list = new ArrayList();
        yhjAdapter = new YHJAdapter(list);
        recyclerView.setAdapter(yhjAdapter);


    }

    /**
     * Maps 0 to "unused", 1 to "used" and every other value, negatives included, to "period". It
     * resets page so a later load-more continues from page 2 of the new filter.
     */
    public void XZ(int pos) {
        if (pos == 0) {
            status = "unused";
        } else if (pos == 1) {
            status = "used";
        } else {
            status = "period";
        }
        page = 1;
        getresoursefromnet(1, status);
    }

    /**
     * The parameters shadow the fields, so the callback below sees the page that was requested,
     * not the field's current value.
     */
    private void getresoursefromnet(int page, String status) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("status", status);
            json.put("pageNo", page);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("ContentValues", "yhjjson: " + json);
        // The JSON text is sent as the value of the form field "param".
        HttpUtils.postJson(UrlAddress.postUserCouponListByUserId(), "param", json + "", new BeanCallback<YHJBean>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(YHJBean response) {

                // If a page 1 response has no data, the list stays cleared and the empty
                // placeholder is shown.
                if (page == 1) {
                    list.clear();
                    yhjAdapter.notifyDataSetChanged();
                    if (response.getData().size() == 0) {
                        ll_no_list.setVisibility(View.VISIBLE);
                    }
                }
                // An empty response for a later page changes neither the list nor the placeholder.
                if (response.getData().size() > 0) {
                    ll_no_list.setVisibility(View.GONE);
                    list.addAll(response.getData());
                    yhjAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public Class<YHJBean> toType(String string) {
                return YHJBean.class;
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground reloads page 1, dropping any pages appended by load-more.
        page = 1;
        getresoursefromnet(page, status);
    }
}
