/*
 * Shows one category's products filtered by department: a department list on the left and a
 * two-column product grid on the right. initView wires both lists, pull-to-refresh and load-more,
 * then getList fills the departments with a leading "全部" entry whose code is empty; every onResume
 * loads page 1 of products. The selected department code lives in BaseApplication.keshicode1,
 * which department taps, refresh, load-more and resume all use, and getData sends it with the
 * category and page. Page 1 replaces the grid's items, later pages append, and tapping a product
 * opens CPdescActivity with its product id.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.FLleftAdapter;
import com.nordevex.sld.Adapter.HomeGridFLrightAdapter;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Bean.HomeXFLBean;
import com.nordevex.sld.Bean.KFGWtitleBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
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

public class HomeGridFLActivity extends BaseActivity {
    private LinearLayout ll_no_list,ll_lift;
    private FLleftAdapter fLleftAdapter;
    private RecyclerView recycle_left,recycle_right;
    private HomeGridFLrightAdapter fLrightAdapter;
    private List<KFGWtitleBean.PDepartmentBean> feftlist;
    private List<HomeXFLBean.DataEntity> rightlist;
    private LinearLayoutManager layoutManager;
    private TextView  tv_qb,tv_xz,tv_qbfl;
    private SmartRefreshLayout refreshLayout;
    /**
     * Current product page; reset to 1 on refresh, resume and department taps, and incremented by
     * load-more.
     */
    private int page=1;
    private Intent intent;
    private String categoryId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_fl);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        toolbar=(Toolbar) findViewById(R.id.toolbar_main);
        // categoryId comes from the launching intent and stays fixed for the screen's life; only
        // the department filter changes.
        categoryId = getIntent().getStringExtra("categoryId");
        // A new screen starts on "全部", so the department kept for refresh and load-more starts
        // empty too.
        BaseApplication.keshicode1="";
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("科室");
        tv_qb=(TextView) findViewById(R.id.tv_qb);
        ll_no_list=(LinearLayout) findViewById(R.id.ll_no_list);
        ll_lift=(LinearLayout) findViewById(R.id.ll_lift);
        recycle_left=(RecyclerView) findViewById(R.id.recycle_left);
        recycle_right=(RecyclerView) findViewById(R.id.recycle_right);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes after 500 ms on its own, not when the data arrives.
                refreshlayout.finishRefresh(500);
                page=1;
                getData(page, categoryId,BaseApplication.keshicode1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: from page 1, two load-mores request pageNo 2 and then 3; the footer
                // closes after 2 seconds whether or not data came back.
                refreshlayout.finishLoadMore(2000);
                page++;
                getData(page, categoryId,BaseApplication.keshicode1);
            }
        });
        feftlist=new ArrayList<>();
        rightlist=new ArrayList<>();

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_left.setLayoutManager(layoutManager);
        fLleftAdapter=new FLleftAdapter(feftlist);
        recycle_left.setAdapter(fLleftAdapter);


        // layoutManager is reused: it first held the left list's linear manager and now holds a
        // two-column grid for products; GridLayoutManager is a LinearLayoutManager, so the field
        // type fits both.
        layoutManager = new GridLayoutManager(this,2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_right.setLayoutManager(layoutManager);
        fLrightAdapter=new HomeGridFLrightAdapter(rightlist);
        recycle_right.setAdapter(fLrightAdapter);

        Log.i(TAG, "initView11: "+feftlist.size());

        fLleftAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The tapped code is stored before loading, so later refresh and load-more
                // requests keep this department; choosing "全部" stores the empty code.
                BaseApplication.keshicode1=feftlist.get(postion).getCode();
                page=1;
                getData(page, categoryId,feftlist.get(postion).getCode());
                 feftlist.get(postion).setIsxz(true);
                fLleftAdapter.notifyDataSetChanged();
                fLrightAdapter.notifyDataSetChanged();

            }
        });
        fLrightAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                 intent = new Intent(HomeGridFLActivity.this, CPdescActivity.class);
                intent.putExtra("id",rightlist.get(postion).getProductId());
                intent.putExtra("type","");
                startActivity(intent);
            }
        });
        getList();
    }
    /**
     * Posts a product search with an empty name, the category, the department code and the page,
     * 10 items per page. A non-empty result clears the grid first when pageNo is 1, then appends.
     * A network error hides ll_lift.
     */
    private void getData(int pageNo,String categoryId,String departList) {
        JSONObject json = new JSONObject();
        try {
            json.put("productName", "");
            json.put("categoryId", categoryId);
            json.put("departList", departList);
            json.put("pageNo", pageNo);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postproductSearch(), "param", "" + json, new BeanCallback<HomeXFLBean>() {
            @Override
            public Class<HomeXFLBean> toType(String string) {
                return HomeXFLBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {


                ll_lift.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(HomeXFLBean response) {
                // This test treats a null list like an empty one, so neither reaches addAll.
                if (response.getData()!=null&&response.getData().size()>=1) {
                    if (pageNo==1){
                        if (rightlist!=null) {
                            rightlist.clear();
                        }
                    }

                    ll_no_list.setVisibility(View.GONE);
                    rightlist.addAll(response.getData());


                    fLrightAdapter.notifyDataSetChanged();
                }else {
                    // An empty first page empties the list and shows the empty-state view. An
                    // empty later page leaves the items already shown.
                    if (pageNo==1){
                        rightlist.clear();
                        fLrightAdapter.notifyDataSetChanged();
                        ll_no_list.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        // Sends the same search a second time and only logs the raw response text.
        HttpUtils.postJson(UrlAddress.postproductSearch(), "param", "" + json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "sdadsaonResponse: "+response);
            }
        });
    }

    @Override
    protected void initData() {

    }
    /**
     * Loads the department list with an empty request body; an error is only logged. Each response
     * rebuilds the list from scratch. A "全部" item, marked selected and with an empty code, goes
     * first, followed by the server's departments.
     */
    private void getList() {
        HttpUtils.postJson(UrlAddress.postDepartment(), "param", "", new BeanCallback<KFGWtitleBean>() {
            @Override
            public Class<KFGWtitleBean> toType(String string) {
                return KFGWtitleBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i("1111", "onError: =user==" + e.getMessage());
            }

            @Override
            public void onResponse(KFGWtitleBean response) {
                feftlist.clear();
                KFGWtitleBean.PDepartmentBean pDepartmentBean = new KFGWtitleBean.PDepartmentBean();
                pDepartmentBean.setIsxz(true);
                pDepartmentBean.setCode("");
                pDepartmentBean.setValue("全部");
                feftlist.add(pDepartmentBean);
                feftlist.addAll(response.getP_department());
                fLleftAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen reloads page 1 with the stored keshicode1, the department
        // that refresh and load-more use.
        page=1;
        getData(page,categoryId,BaseApplication.keshicode1);
    }
}
