/*
 * Department picker that fetches the department list from the server, shows it in a vertical list,
 * and returns the tapped department's "code" and "value" to the caller with RESULT_OK before
 * closing. The request is sent with an empty parameter string, and its reply is appended to the
 * list that the adapter displays.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.BMListAdapter;
import com.nordevex.sld.Bean.KFGWtitleBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.listener.MyItemLinstener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 选择部门页面
 */
public class BMListActivity extends BaseActivity {

    private RecyclerView recycle;
    private LinearLayoutManager layoutManager;
    private BMListAdapter bmListAdapter;
    /**
     * Shared with the adapter; rows appear only after the reply is added here and the adapter is
     * notified.
     */
    private List<KFGWtitleBean.PDepartmentBean> titlelist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bmlist);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择部门");

        postinfo();
        recycle = (RecyclerView) findViewById(R.id.recycle);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycle.setLayoutManager(layoutManager);
        titlelist = new ArrayList<>();
        bmListAdapter = new BMListAdapter(titlelist);
        recycle.setAdapter(bmListAdapter);
        bmListAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent();
                // The caller reads the result extras "code" and "value" from the tapped
                // department.
                intent.putExtra("code", titlelist.get(postion).getCode());
                intent.putExtra("value", titlelist.get(postion).getValue());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }


    private void postinfo() {
        // No filter is sent: the "param" value is an empty string.
        HttpUtils.postJson(UrlAddress.postDepartment(), "param", "", new BeanCallback<KFGWtitleBean>() {
            @Override
            public Class<KFGWtitleBean> toType(String s) {
                return KFGWtitleBean.class;

            }

            @Override
            public void onError(Call call, Exception e) {
                // Failures are only logged, so the list stays empty.
                Log.i("1111", "onError: =user==" + e.getMessage());
            }

            @Override
            public void onResponse(KFGWtitleBean kfgWtitleBean) {
                // The reply's p_department entries are appended, not replacing existing rows.
                titlelist.addAll(kfgWtitleBean.getP_department());
                bmListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {

    }


}
