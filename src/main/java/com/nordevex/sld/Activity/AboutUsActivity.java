/*
 * Shows the about-us text. The layout is set before BaseActivity.onCreate runs initView and
 * initData; initView finds the title and content views, and initData posts one request whose
 * answer fills the content view.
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
 * About us, from the settings: the text of the aboutUs answer (its data).
 */
public class AboutUsActivity extends BaseActivity {
    private TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before super.onCreate, because the base class calls initView at
        // once and findViewById would find nothing without it.
        setContentView(R.layout.activity_about_us);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("关于我们");
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        // The form field "param" is sent as an empty string. Status 0 puts data in the content
        // view, and any other status puts errorMessage in that same view.
        HttpUtils.postJson(UrlAddress.postaboutUs(), "param", "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                if (response.status == 0) {
                    tv_content.setText(response.data);
                } else {
                    tv_content.setText(response.errorMessage);
                }
            }
        });
    }
}
