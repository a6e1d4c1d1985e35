/*
 * Shows the signed-in user's team earnings summary and a paged list of team members, filtered by
 * one of three tabs and by a date range. initView reads the user id and role from SPUtils and
 * wires the tabs, the pull-to-refresh layout and the buttons. Every reload goes through
 * getuserList with a role code chosen from userrole and the checked tab. Tab clicks, refresh,
 * load-more and onResume all share the page, startdate, enddate and list fields. The date range
 * comes back from RLActivity, and the withdraw button checks the shown balance before looking up
 * the user's Alipay account.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.WDTTListAdapter;
import com.nordevex.sld.Bean.AlipayBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Bean.TdListBean;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WDTTActivity1 extends BaseActivity implements View.OnClickListener {

    private String userid;
    private Intent intent;
    private String userrole;
    private TextView tv_cys;
    private TextView tv_sys;
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_name4;
    private CheckBox cb_ckeck1;
    private CheckBox cb_ckeck2;
    private CheckBox cb_ckeck3;
    /**
     * Current page number. Tab clicks, pull-to-refresh and onResume reset it to 1, and load-more
     * increments it before each request.
     */
    private int page=1;
    /**
     * Dates are "yyyy-MM-dd" strings. They start as today and are replaced only by a successful
     * RLActivity result.
     */
    private String startdate;
    private String enddate;
    private TextView tv_statrrq;
    private TextView tv_endrq;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private WDTTListAdapter wdttListAdapter;
    /**
     * One raw list backs every adapter built here, so a new adapter set on a tab switch still
     * shows the same rows until the response clears or fills them.
     */
    private List list;
    private TextView tv_rqsx;
    private LinearLayout ll_djs;
    private TextView tv_tx;
    private double ktxje;
    private LinearLayout ll_no_list;
    private String checkwho="1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wdtt1);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // Prefixing "" turns whatever getValue returns into a String. A null result would become
        // the text "null", so the equals checks on userrole would not match "2" or "3".
        userid=""+SPUtils.getValue(WDTTActivity1.this,"userid","");
        userrole=""+SPUtils.getValue(WDTTActivity1.this,"userrole","");
        toolbar=findViewById(R.id.toolbar_main);
        TextView tv_title=findViewById(R.id.tv_title);
        TextView tv_right=findViewById(R.id.tv_right);
        tv_title.setText("我的团队");
        tv_right.setText("提现记录");
        tv_right.setOnClickListener(this);
        cb_ckeck1 = findViewById(R.id.cb_ckeck1);
        cb_ckeck2 = findViewById(R.id.cb_ckeck2);
        cb_ckeck3 = findViewById(R.id.cb_ckeck3);
        // Tab 1 starts checked. Refresh, load-more and onResume pick the role code from whichever
        // checkbox is checked.
        cb_ckeck1.setChecked(true);
        cb_ckeck1.setOnClickListener(this);
        cb_ckeck2.setOnClickListener(this);
        cb_ckeck3.setOnClickListener(this);

        tv_rqsx = findViewById(R.id.tv_rqsx);
        tv_rqsx.setOnClickListener(this);

        // Only role "3" relabels the tabs. The role codes sent per tab are still decided by
        // whether userrole is "2" (see onRefresh).
        if(userrole.equals("3")){
            cb_ckeck1.setText("顾问");
            cb_ckeck2.setText("用户");
            cb_ckeck3.setText("合伙人");
        }
        ll_no_list=findViewById(R.id.ll_no_list);

        // The request returns through a callback that writes tv_name1 to tv_name4. Those fields
        // are assigned further down in this method.
        getuserdate();

        tv_name1 = findViewById(R.id.tv_name1);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_name3 = findViewById(R.id.tv_name3);
        tv_name4 = findViewById(R.id.tv_name4);
        tv_statrrq = findViewById(R.id.tv_statrrq);
        tv_endrq = findViewById(R.id.tv_endrq);
        tv_tx = findViewById(R.id.tv_tx);
        tv_tx.setOnClickListener(this);
        ll_djs = findViewById(R.id.ll_djs);
        ll_djs.setOnClickListener(this);


        tv_cys = findViewById(R.id.tv_cys);
        tv_sys = findViewById(R.id.tv_sys);

        // Start and end are both set from the same timestamp, so the first range covers a single
        // day.
        long currentTime = System.currentTimeMillis();
        startdate = new SimpleDateFormat("yyyy-MM-dd").format(currentTime);
        enddate = new SimpleDateFormat("yyyy-MM-dd").format(currentTime);
        tv_statrrq.setText(startdate);
        tv_endrq.setText(enddate);

        recyclerView=findViewById(R.id.recycle);
        RefreshLayout refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed after 500 ms on a timer, whether or not the list request
                // has answered.
                refreshlayout.finishRefresh(500);
                page=1;
                // Role codes per tab: if userrole is "2", tab 1 sends "3", tab 2 sends "4" and tab
                // 3 sends "5". Any other role sends "4", "5" and "3". onClick and onResume repeat
                // this mapping, so change all of them together.
                if(userrole.equals("2")){
                    if(cb_ckeck1.isChecked()){
                        getuserList("3",startdate,enddate,page);
                    }else if(cb_ckeck2.isChecked()){
                        getuserList("4",startdate,enddate,page);
                    }else {
                        getuserList("5",startdate,enddate,page);
                    }
                }else {
                    if(cb_ckeck1.isChecked()){
                        getuserList("4",startdate,enddate,page);
                    }else if(cb_ckeck2.isChecked()){
                        getuserList("5",startdate,enddate,page);
                    }else {
                        getuserList("3",startdate,enddate,page);
                    }
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer closes on a 2000 ms timer. page is incremented first, so the request
                // asks for the next page and the response appends to the list.
                refreshlayout.finishLoadMore(2000);
                page++;
                Log.i(TAG, "onLoadMore: "+page);

                if(userrole.equals("2")){
                    if(cb_ckeck1.isChecked()){
                        getuserList("3",startdate,enddate,page);
                    }else if(cb_ckeck2.isChecked()){
                        getuserList("4",startdate,enddate,page);
                    }else {
                        getuserList("5",startdate,enddate,page);
                    }
                }else {
                    if(cb_ckeck1.isChecked()){
                        getuserList("4",startdate,enddate,page);
                    }else if(cb_ckeck2.isChecked()){
                        getuserList("5",startdate,enddate,page);
                    }else {
                        getuserList("3",startdate,enddate,page);
                    }
                }
            }
        });

        list = new ArrayList();
        // cb_ckeck2 is never checked at this point, because only tab 1 was set above, so the first
        // adapter is built with false.
        wdttListAdapter = new WDTTListAdapter(list,cb_ckeck2.isChecked());
        recyclerView.setAdapter(wdttListAdapter);
    }

    /**
     * Posts the user id to the team-info endpoint and writes the four summary values into tv_name1
     * to tv_name4. onError is empty, so on failure the views keep their current text.
     */
    private void getuserdate() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId",userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: "+json);

        HttpUtils.postJson(UrlAddress.postUserTeamInfo(), "param", json+"", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                if(TextUtils.isEmpty(response.totalSum+"")){
                    tv_name1.setText("0.00");
                }else {
                    tv_name1.setText(SPUtils.formatDouble2(response.totalSum));
                }

                if(TextUtils.isEmpty(response.kymoney+"")){
                    tv_name2.setText("0");
                }else {
                    tv_name2.setText(SPUtils.formatDouble2(response.kymoney));
                }

                // team is tested directly, so a null or empty string shows "0".
                if(TextUtils.isEmpty(response.team)){
                    tv_name3.setText("0");
                }else {
                    tv_name3.setText(response.team);
                }

                if(TextUtils.isEmpty(response.waitSum+"")){
                    tv_name4.setText("0");
                }else {
                    tv_name4.setText(SPUtils.formatDouble2(response.waitSum));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Runs against the recyclerView field, which initView must already have assigned.
        layoutManager = new LinearLayoutManager(WDTTActivity1.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        // The three tab cases make the checkboxes act as a single choice. Each sets its own box
        // checked and the others unchecked, restyles all three, resets page to 1, requests page 1
        // of the matching role and replaces the adapter.
        switch (v.getId()){
            case R.id.cb_ckeck1:
                page=1;
                cb_ckeck1.setChecked(true);
                cb_ckeck2.setChecked(false);
                cb_ckeck3.setChecked(false);
                cb_ckeck1.setTextColor(getResources().getColor(R.color.colorWhite));
                cb_ckeck2.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck3.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck1.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang_homecolor));
                cb_ckeck2.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));
                cb_ckeck3.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));

                if(userrole.equals("2")){
                    getuserList("3",startdate,enddate,page);
                }else {
                    getuserList("4",startdate,enddate,page);
                }
                // Tabs 1 and 2 always pass false as the adapter's second argument.
                wdttListAdapter = new WDTTListAdapter(list,false);
                recyclerView.setAdapter(wdttListAdapter);
                break;
            case R.id.cb_ckeck2:
                page=1;
                cb_ckeck1.setChecked(false);
                cb_ckeck2.setChecked(true);
                cb_ckeck3.setChecked(false);
                cb_ckeck2.setTextColor(getResources().getColor(R.color.colorWhite));
                cb_ckeck1.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck3.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck2.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang_homecolor));
                cb_ckeck1.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));
                cb_ckeck3.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));

                if(userrole.equals("2")){
                    getuserList("4",startdate,enddate,page);
                }else {
                    getuserList("5",startdate,enddate,page);
                }
                wdttListAdapter = new WDTTListAdapter(list,false);
                recyclerView.setAdapter(wdttListAdapter);
                break;
            case R.id.cb_ckeck3:
                page=1;
                cb_ckeck1.setChecked(false);
                cb_ckeck2.setChecked(false);
                cb_ckeck3.setChecked(true);
                cb_ckeck3.setTextColor(getResources().getColor(R.color.colorWhite));
                cb_ckeck1.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck2.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck3.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang_homecolor));
                cb_ckeck2.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));
                cb_ckeck1.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));
                if(userrole.equals("2")){
                    getuserList("5",startdate,enddate,page);
                }else {
                    getuserList("3",startdate,enddate,page);
                }
                // cb_ckeck3 was just checked, so this passes true. Tab 3 is the only case where
                // the adapter gets true.
                wdttListAdapter = new WDTTListAdapter(list,cb_ckeck3.isChecked());
                recyclerView.setAdapter(wdttListAdapter);
                break;
            case R.id.ll_djs:
                intent=new Intent(WDTTActivity1.this,WDTTActivity3.class);
                startActivity(intent);
                break;
            case R.id.tv_right:
                intent = new Intent(WDTTActivity1.this, TXDescActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_rqsx:
                intent=new Intent(WDTTActivity1.this,RLActivity.class);
                // Request code 10020 is the one onActivityResult checks to read back the chosen
                // start and end dates.
                startActivityForResult(intent,10020);
                overridePendingTransition(R.anim.activity_open,0);
                break;
            case R.id.tv_tx:
                // Reads the available balance that getuserdate wrote into tv_name2. For example,
                // "0.50" shows the toast, while "12.30" goes on to the Alipay account lookup.
                if(Double.valueOf(tv_name2.getText().toString().trim())>=1){
                    getdate(userid);
                }else {
                    Toast.makeText(this, "暂无可提现金额", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Posts the user id to the Alipay-account endpoint. If the returned account has an id, it
     * opens TXActivity with the whole response as the "date" extra. Otherwise it opens
     * BindZFBActivity so an account can be bound first.
     */
    private void getdate(String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId",userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(UrlAddress.postUserAliPayAccount(), "param", json+"", new BeanCallback<AlipayBean>() {
            @Override
            public Class<AlipayBean> toType(String string) {
                return AlipayBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(AlipayBean response) {
                Log.i(TAG, "onResponseeeee: "+response.getAliPay());

                if(response.getAliPay().getId()!=null){
                    intent = new Intent(WDTTActivity1.this, TXActivity.class);
                    // This putExtra needs AlipayBean to be Serializable or Parcelable, since it
                    // passes the bean object itself.
                    intent.putExtra("date",response);
                    startActivity(intent);
                }else {
                    intent = new Intent(WDTTActivity1.this, BindZFBActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds one JSON body with user id, role code, date range, page number and a fixed page size
     * of 10. The TdListBean callback updates the counters and the list. The same body is then
     * posted again with a StringCallback that only logs the raw reply.
     */
    private void getuserList(String rol,String startdates,String enddates,int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId",userid);
            json.put("role",rol);
            json.put("startDate",startdates);
            json.put("endDate",enddates);
            json.put("pageNo",page);
            json.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: "+json);

        HttpUtils.postJson(UrlAddress.postUserTeamList(), "param", json+"", new BeanCallback<TdListBean>() {
            @Override
            public Class<TdListBean> toType(String string) {
                return TdListBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i(TAG, "onErrorcwcwcwcw: "+e.getMessage());
            }

            @Override
            public void onResponse(TdListBean response) {
                // Member count and total earnings are rewritten on every response, including
                // load-more pages.
                tv_cys.setText("成员"+response.getTotal()+"人，");
                tv_sys.setText("收益"+SPUtils.formatDouble2(response.getTotalMoney()));
                // Inside the callback, page is this method's parameter, not the field, so it is
                // the page that was requested even if the field has changed since. An empty first
                // page clears the list and shows the empty view. An empty later page changes
                // nothing, so the rows already loaded stay.
                if(response.getData()==null|| response.getData().size()<1 ){
                    if(page==1){
                        list.clear();
                        wdttListAdapter.notifyDataSetChanged();
                        ll_no_list.setVisibility(View.VISIBLE);
                    }
                }else {
                    // A first page replaces the rows, and any later page appends. For example,
                    // page 1 returning 10 rows gives 10, then page 2 returning 4 rows gives 14.
                    if(page==1){
                        if(list!=null){
                            list.clear();
                        }
                    }
                    ll_no_list.setVisibility(View.GONE);
                    list.addAll(response.getData());
                    wdttListAdapter.notifyDataSetChanged();
                }
            }
        });
        HttpUtils.postJson(UrlAddress.postUserTeamList(), "param", json+"", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "TDTDTDonResponse: "+response);


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        userrole=""+SPUtils.getValue(WDTTActivity1.this,"userrole","");
        userid=""+SPUtils.getValue(WDTTActivity1.this,"userid","");
        page=1;
        getuserdate();
        if(userrole.equals("2")){
            if(cb_ckeck1.isChecked()){
                getuserList("3",startdate,enddate,page);
            }else if(cb_ckeck2.isChecked()){
                getuserList("4",startdate,enddate,page);
            }else {
                getuserList("5",startdate,enddate,page);
            }
        }else {
            if(cb_ckeck1.isChecked()){
                getuserList("4",startdate,enddate,page);
            }else if(cb_ckeck2.isChecked()){
                getuserList("5",startdate,enddate,page);
            }else {
                getuserList("3",startdate,enddate,page);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers the result just before onResume, so the new dates set here are used by
        // the reload in onResume. A cancelled pick leaves the old range.
        if(requestCode==10020){
            if(resultCode== RESULT_OK){
                startdate=data.getStringExtra("start");
                enddate=data.getStringExtra("end");
                tv_statrrq.setText(startdate);
                tv_endrq.setText(enddate);
                Log.i(TAG, "onActivityResult: "+startdate+"-----------------"+enddate);
            }
        }

    }
}
