/*
 * Shows a two-column grid of items fetched ten per page, plus the user's total in tv_zjf. onResume
 * resets to page 1, clears the grid, refetches and re-reads the stored userid. Pull-to-refresh
 * reloads page 1, and load-more asks for the next page; getresoursefromnet clears the grid on page
 * 1 and appends on later pages. getJF fills tv_zjf when a userid is stored, and an empty userid
 * shows 0 instead. Tapping an item opens CPdescActivity when userid is set, or shows a login
 * dialog through clickBtn when it is empty.
 */
package com.nordevex.sld.Fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.CPdescActivity;
import com.nordevex.sld.Activity.LoginActivity;
import com.nordevex.sld.Adapter.JFSCListAdapter;
import com.nordevex.sld.Bean.JFListBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.listener.MyItemLinstener;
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

public class HomeFragment3 extends BaseImmersionFragment implements View.OnClickListener {
    /**
     * Re-read from SPUtils in onResume and whenever the fragment is shown again; the + "" in those
     * reads makes it a String. An empty value means no login, both for the item click and for the
     * total.
     */
    private String userid;
    private List<JFListBean.DataBean> list;
    private GridLayoutManager layoutManager;
    private JFSCListAdapter jfscListAdapter;
    /**
     * onResume and a pull-to-refresh set it to 1, and each load-more adds one: 2, 3, and so on.
     */
    private int page;
    private RecyclerView recyclerView;
    private TextView tv_zjf;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home3;
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Toolbar toolbar = view.findViewById(R.id.toolbar_main);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_zjf = view.findViewById(R.id.tv_zjf);
        tv_title.setText("积分商城");

        recyclerView = view.findViewById(R.id.recycle);
        // Two columns per row, so one page of ten items fills five rows.
        layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The list is created here and never reassigned. onResume clears it and notifies
        // jfscListAdapter, so it relies on this method having set up both.
        list = new ArrayList<>();

        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(500) only ends the header animation after 500 ms; the data request
                // below runs independently of it.
                refreshlayout.finishRefresh(500);
                page = 1;
                getresoursefromnet(page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is incremented before fetching, so from page 1 the first load-more asks
                // for pageNo 2. finishLoadMore(2000) closes the footer after two seconds whether
                // or not data has arrived.
                refreshlayout.finishLoadMore(2000);
                page++;
                getresoursefromnet(page);
            }
        });
        jfscListAdapter = new JFSCListAdapter(list);
        recyclerView.setAdapter(jfscListAdapter);


        jfscListAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                } else {
                    Intent intent = new Intent(getContext(), CPdescActivity.class);
                    intent.putExtra("id", list.get(postion).getProductId());
                    // Passes the total exactly as shown in tv_zjf, which is "0" when no userid is
                    // stored and the last getJF result otherwise.
                    intent.putExtra("jf", tv_zjf.getText().toString().trim());
                    intent.putExtra("type", "jfdh");
                    getContext().startActivity(intent);
                }
            }
        });
    }


    //获取积分商城商品列表
    private void getresoursefromnet(int pageNo) {
        // Builds {"pageNo": pageNo, "pageSize": 10}; for example, the first load-more sends
        // {"pageNo":2,"pageSize":10}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo",pageNo);
            jsonObject.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("ContentValues", "initttttttt: "+jsonObject);
        HttpUtils.postJson(UrlAddress.postIntegralProduct(), "param"
                , jsonObject + "", new BeanCallback<JFListBean>(){

                    @Override
                    public Class<JFListBean> toType(String result) {
                        return JFListBean.class;
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(JFListBean jfListBean) {
                        // Tests the pageNo this request was made with, not the page field, so a
                        // page-1 response still clears the grid even if page has moved on since.
                        if (pageNo == 1) {
                            list.clear();
                            jfscListAdapter.notifyDataSetChanged();
                        }
                        // An empty later page leaves the list and adapter unchanged.
                        if (jfListBean.getData().size() > 0) {
                            list.addAll(jfListBean.getData());
                            jfscListAdapter.notifyDataSetChanged();
                        }
                    }
                });

        // A second post of the same JSON whose callback only logs the raw response. Neither
        // onError does anything, so a failed page leaves the grid as it was while page keeps its
        // incremented value.
        HttpUtils.postJson(UrlAddress.postIntegralProduct(), "param"
                , jsonObject + "", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("ContentValues", "jfjfjfjfjfonResponse: "+response);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // There is only a default case, so clicks routed here do nothing.
        switch (view.getId()) {
            default:
                break;

        }
    }

    /**
     * Fragment show and hide calls this without going through onResume. When the fragment is
     * shown, it re-reads userid and refreshes the total, but unlike onResume it does not reload
     * the grid.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userid = SPUtils.getValue(getContext(), "userid", "") + "";
            if (userid == null || userid.equals("")) {
                tv_zjf.setText("0");
            } else {
                getJF(userid);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the list, then refetches from the first page.
        page = 1;
        list.clear();
        jfscListAdapter.notifyDataSetChanged();
        getresoursefromnet(page);
        // getresoursefromnet does not use userid; only getJF and the item click read it.
        userid = SPUtils.getValue(getContext(), "userid", "") + "";
        if (userid == null || userid.equals("")) {
            tv_zjf.setText("0");
        } else {
            getJF(userid);
        }
    }

    /**
     * Posts {"userId": userid} and writes the response's sum field straight into tv_zjf; on error
     * the text keeps its previous value.
     */
    private void getJF(String userid) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("ContentValues", "initttttttt: " + jsonObject);

        HttpUtils.postJson(UrlAddress.postUserIntegralSum(), "param"
                , jsonObject + "", new BeanCallback<SuccOrErrorBean>() {

                    @Override
                    public Class<SuccOrErrorBean> toType(String result) {
                        return SuccOrErrorBean.class;
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(SuccOrErrorBean succOrErrorBean) {
                        tv_zjf.setText(succOrErrorBean.sum);
                    }
                });
    }

    /**
     * Inflates dialog_login with no parent and shows it through the shared AppDialog.INSTANCE.
     * Confirm opens LoginActivity and then dismisses, while cancel only dismisses, both through
     * that same instance.
     */
    private void clickBtn() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_login, null);
        TextView tv_qr = inflate.findViewById(R.id.tv_qr);
        TextView tv_qx = inflate.findViewById(R.id.tv_qx);
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                getContext().startActivity(intent);
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        AppDialog.INSTANCE.showDialog(getContext(), inflate);
    }
}
