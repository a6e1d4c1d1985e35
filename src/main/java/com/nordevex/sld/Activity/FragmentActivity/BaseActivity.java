/*
 * Base of the screens. onCreate sets up the status bar with ImmersionBar and then calls the init
 * hooks. A subclass that finds its toolbar in initView gets a back button that closes the screen.
 */
package com.nordevex.sld.Activity.FragmentActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.nordevex.sld.R;

/**
 * 类别     Activity基类
 * Subclasses set their layout before calling super.onCreate, which then runs initView, initData
 * and initListener once, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 输出日志的TAG
     */
    protected String TAG = getClass().getName();

    /**
     * 顶部布局返回键
     */
    protected Toolbar toolbar;
    /**
     * 顶部标题
     */
    protected TextView title;

    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives a white status bar with dark icons. fitsSystemWindows(true) keeps the content
        // below the bar.
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.colorWhite)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Views come before data, so callbacks started in initData can write to views found in
        // initView.
        initView();
        initData();
        initListener();
    }

    /**
     * Hands out the ImmersionBar set up in onCreate; it is null before then.
     */
    public ImmersionBar getImmerbar() {
        return immersionBar;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 返回键关闭页面 (only when initView has found the toolbar).
     */
    protected void initListener() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window has no decor view; then there is no token
        // and nothing to hide.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
