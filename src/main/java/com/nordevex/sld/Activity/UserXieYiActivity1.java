/*
 * Shows the privacy policy as plain text from the app_ysgz string resource in a TextView, under a
 * fixed title, with no WebView or network involved.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.R;

public class UserXieYiActivity1 extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_zc);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar_main);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_text = findViewById(R.id.tv_text);
        tv_title.setText("隐私政策");
        // This passes a resource id, so setText looks up the string in the current locale's
        // resources.
        tv_text.setText(R.string.app_ysgz);
    }

    @Override
    protected void initData() {

    }
}
