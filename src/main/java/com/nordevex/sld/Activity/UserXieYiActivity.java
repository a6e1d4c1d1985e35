/*
 * Shows the privacy agreement by loading a bundled HTML asset into a WebView, under a fixed title.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.R;

public class UserXieYiActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_xie_yi);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("隐私协议");
        webView = findViewById(R.id.web);

        webView.loadUrl("file:////android_asset/yhxy.html");
    }

    @Override
    protected void initData() {

    }
}
