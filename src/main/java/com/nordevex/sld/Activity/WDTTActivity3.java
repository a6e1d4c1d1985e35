package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.WDTTListAdapter1;
import com.nordevex.sld.Bean.TdListBean1;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WDTTActivity3 extends BaseActivity implements View.OnClickListener{
    private CheckBox cb_ckeck1;

    private CheckBox cb_ckeck2;

    private CheckBox cb_ckeck3;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;


    private List list;

    private WDTTListAdapter1 wdttListAdapter1;
    private TextView tv_rqsx,tv_name1,tv_name2,tv_name3,tv_name4,tv_statrrq,tv_endrq,tv_cys,tv_sys;
    private int page = 1;
    private String types = "nopay";
    private String date,startdate,enddate;
    private LinearLayout ll_no_list;
    private String userid;
    private String userrole;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wdtt3);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        userid = ""+ SPUtils.getValue(this,"userid","");
        userrole = ""+ SPUtils.getValue(this,"userrole","");
        toolbar = findViewById(R.id.toolbar_main);
        TextView text = findViewById(R.id.tv_title);
        TextView tv_bill = findViewById(R.id.tv_right);
        text.setText("待结算");
        cb_ckeck1 = findViewById(R.id.cb_ckeck1);
        cb_ckeck2 = findViewById(R.id.cb_ckeck2);
        cb_ckeck3 = findViewById(R.id.cb_ckeck3);
        cb_ckeck1.setChecked(true);

        cb_ckeck1.setOnClickListener(this);
        cb_ckeck2.setOnClickListener(this);
        cb_ckeck3.setOnClickListener(this);
        tv_rqsx = findViewById(R.id.tv_rqsx);
        tv_rqsx.setOnClickListener(this);
        tv_name1 = findViewById(R.id.tv_name1);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_name3 = findViewById(R.id.tv_name3);
        tv_name4 = findViewById(R.id.tv_name4);
        tv_cys = findViewById(R.id.tv_cys);
        tv_sys = findViewById(R.id.tv_sys);
        tv_statrrq = findViewById(R.id.tv_statrrq);
        tv_endrq = findViewById(R.id.tv_endrq);
        long currs = System.currentTimeMillis();
        startdate = new SimpleDateFormat("yyyy-MM-dd").format(currs);
        enddate = new SimpleDateFormat("yyyy-MM-dd").format(currs);
        tv_statrrq.setText(startdate);
        tv_endrq.setText(enddate);
        recyclerView = findViewById(R.id.recycle);
        list = new ArrayList();
        wdttListAdapter1 = new WDTTListAdapter1(list);
        recyclerView.setAdapter(wdttListAdapter1);
        getuserList(types,startdate,enddate);
        ll_no_list = findViewById(R.id.ll_no_list);

    }

    @Override
    protected void initData() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(layoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
    @Override
    public void onClick(View v) {
        //得到View的id
        int id = v.getId();
        switch (id) {
            case R.id.cb_ckeck1:
                cb_ckeck1.setChecked(true);
                cb_ckeck2.setChecked(false);
                cb_ckeck3.setChecked(false);
                cb_ckeck1.setTextColor(getResources().getColor(R.color.colorWhite));
                cb_ckeck2.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck3.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck1.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang_homecolor));
                cb_ckeck2.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));
                cb_ckeck3.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));

                types = "nopay";
                getuserList(types,startdate,enddate);
                break;
            case R.id.cb_ckeck2:
                cb_ckeck1.setChecked(false);
                cb_ckeck2.setChecked(true);
                cb_ckeck3.setChecked(false);
                cb_ckeck2.setTextColor(getResources().getColor(R.color.colorWhite));
                cb_ckeck1.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck3.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck2.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang_homecolor));
                cb_ckeck1.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));
                cb_ckeck3.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));

                types = "pay";
                getuserList(types,startdate,enddate);
                break;
            case R.id.cb_ckeck3:
                cb_ckeck1.setChecked(false);
                cb_ckeck2.setChecked(false);
                cb_ckeck3.setChecked(true);
                cb_ckeck3.setTextColor(getResources().getColor(R.color.colorWhite));
                cb_ckeck1.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck2.setTextColor(getResources().getColor(R.color.colorB4));
                cb_ckeck3.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang_homecolor));
                cb_ckeck2.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));
                cb_ckeck1.setBackground(getResources().getDrawable(R.drawable.shape_zhengfang));
                types = "";
                getuserList(types,startdate,enddate);
                break;
            case R.id.tv_rqsx:
                Intent intent1 = new Intent(WDTTActivity3.this, RLActivity.class);
                startActivityForResult(intent1, 10022);
                //设置跳转动画效果
                overridePendingTransition(R.anim.activity_open, 0);
                break;
        }
    }
    private void getuserList(String types,String startdate,String enddate){
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("startDate", startdate);
            json.put("endDate", enddate);
            json.put("type", types);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: "+json);
        HttpUtils.postJson(UrlAddress.postJSList(), "param", ""+json, new BeanCallback<TdListBean1>() {
            @Override
            public Class<TdListBean1> toType(String string) {
                return TdListBean1.class;
            }

            @Override
            public void onError(Call call, Exception exception) {

            }
            @Override
            public void onResponse(TdListBean1 response) {
               if (cb_ckeck1.isChecked()){
                   tv_sys.setVisibility(View.VISIBLE);
                tv_cys.setText("成员"+response.getTeam().getTotalPerson()+"人，");
                   tv_sys.setText("金额"+ SPUtils.formatDouble2(response.getTeam().getTotalIntegral())+"元");
               }else if (cb_ckeck2.isChecked()){
                   tv_sys.setVisibility(View.VISIBLE);
                   tv_cys.setText("成员"+response.getTeam().getTotalPerson()+"人，");
                   tv_sys.setText("金额"+ SPUtils.formatDouble2(response.getTeam().getTotalIntegral())+"元");
               }else {
                   tv_cys.setText("无收益成员"+response.getTeam().getTotalPerson()+"人");
                   tv_sys.setVisibility(View.INVISIBLE);
               }
                list.clear();
                if (response.getTeam().getPersonList().size()>=1) {
                    ll_no_list.setVisibility(View.GONE);
                    list.addAll(response.getTeam().getPersonList());
                    wdttListAdapter1.notifyDataSetChanged();
                }else {
                    ll_no_list.setVisibility(View.VISIBLE);
                    wdttListAdapter1.notifyDataSetChanged();
                }
            }
        });

        HttpUtils.postJson(UrlAddress.postJSList(), "param", "" + json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "TDTDTcccccccDonResponse: " + response);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回调成功接受传过来的值
        if (requestCode == 10022 && resultCode == RESULT_OK) {
            startdate = data.getStringExtra("start");
            enddate = data.getStringExtra("end");
            tv_statrrq.setText(startdate);
            tv_endrq.setText(enddate);
            Log.i(TAG, "onActivityResult: "+startdate+"-----------------"+enddate);
            getuserList(types,startdate,enddate);
        }
    }
}
