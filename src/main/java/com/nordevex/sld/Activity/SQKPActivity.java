/*
 * Shows the invoice-request screen: initView sets the toolbar and the title text and finds
 * tv_chart, and initData posts to the customer-service WeChat address and writes the returned
 * service_wechat into tv_chart.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.UrlAddress;

import okhttp3.Call;

/**
 * Invoice request, from the mine tab. The backend has no invoice call, so an invoice is asked for
 * through customer service: the screen says so and shows the service WeChat (getKeFuWechat).
 */
public class SQKPActivity extends BaseActivity {
    private TextView tv_chart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made during the base
        // class's onCreate find this screen's views.
        setContentView(R.layout.activity_sqkp);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // toolbar is not declared here, so it is a field of BaseActivity; it is filled from this
        // screen's layout.
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("申请开票");
        tv_chart = (TextView) findViewById(R.id.tv_chart);
    }

    @Override
    protected void initData() {
        // The request sends one form key, param, with an empty value; toType tells the callback to
        // parse the reply as SuccOrErrorBean.
        HttpUtils.postJson(UrlAddress.postKeFuWechat(), "param", "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                // service_wechat is read as a public field, and whatever string the reply holds is
                // shown as is.
                tv_chart.setText(response.service_wechat);
            }
        });
    }
}
