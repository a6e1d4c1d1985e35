/*
 * Profile-tab fragment that shows fragment_home5 titled 我的 and applies default ImmersionBar
 * styling; clicks do nothing.
 */
package com.nordevex.sld.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.nordevex.sld.R;

public class HomeFragment51 extends BaseImmersionFragment implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home5;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Toolbar toolbar = view.findViewById(R.id.toolbar_main);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("我的");
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public void onClick(View v) {

    }
}
