/*
 * Hosts a set of fragments in one container and switches between them by hiding and showing them
 * instead of replacing them. onCreate runs a fixed order: init creates the list and manager, the
 * subclass's initView and initFragment fill views and the list, initListener wires the toolbar,
 * initHide adds every fragment hidden, and showFragment reveals the fragment at index.
 * showFragment also restyles the status bar and stores the visible fragment in indexFragment, so
 * the next call can hide it. onPause and onStop set a flag when the app is judged to be in the
 * background.
 */
package com.nordevex.sld.Activity.FragmentActivity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.nordevex.sld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别     Fragment管控类
 * Fragment ：进行Fragment加载、显示和隐藏管控。
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * 输出日志的TAG
     */
    protected  String TAG = getClass().getName();

    /**
     * 顶部布局返回键
     */
    protected Toolbar toolbar;
    /**
     * 底部导航RadioGroup
     */
    protected RadioGroup radioGroup;
    /**
     * 定义Fragment的索引
     */
    protected int index = 0;
    protected boolean islousd = false;
    /**
     * FragmentManager
     */
    protected FragmentManager fragmentManager;

    /**
     * Fragment集合
     */
    protected List<Fragment> fragmentList;

    /**
     * 当前Fragment，初始为空
     */
    protected Fragment indexFragment;

    /**
     * FragmentTransaction
     */
    protected FragmentTransaction fragmentTransaction;

    /**
     * The order matters: fragmentList must exist before initFragment fills it, toolbar must be set
     * before initListener uses it, and initHide must add the fragments before showFragment shows
     * one.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        init();
        initView();
        initFragment();
        initListener();
        initHide();
        showFragment();
    }

    /**
     * 初始化方法，初始化Fragment的集合，
     * 和FragmentManager
     */
    protected void init() {
        fragmentList = new ArrayList<Fragment>();
        fragmentManager = getSupportFragmentManager();
    }

    protected abstract void initView();

    protected abstract void initFragment();

    /**
     * Requires toolbar to have been assigned by the subclass's initView, since this class never
     * sets it.
     */
    protected void initListener() {
        //返回键关闭页面
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Set to true by onPause and onStop when the app is judged to be in the background; nothing
     * here resets it.
     */
    private boolean isjt;

    @Override
    protected void onStop() {
        super.onStop();
        if (!isAppOnForeground()) {
            Log.i(TAG, "onStop: ");
            isjt = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The screen check covers the case where the screen turns off while this app still counts
        // as foreground.
        boolean isScreenOn = powerManager.isScreenOn();
        Log.i(TAG, "onPause: " + isScreenOn);
        if (!isAppOnForeground() || !isScreenOn) {
            Log.i(TAG, "onPause: ddd");
            isjt = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 程序是否在前台运行
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        // A null list counts as background; otherwise the result is true only if the process named
        // after the package has IMPORTANCE_FOREGROUND.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 初始化时把尚未添加的Fragment都添加进来并隐藏。
     */
    protected void initHide() {
        // Each fragment not yet added goes into R.id.fragment, tagged with its class name and
        // hidden, in its own commit; fragments already added are skipped so they are not added
        // twice.
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (!fragment.isAdded()) {
                //将其他Fragment注入到MainFragment中，并赋予不同的FragmentName
                fragmentManager.beginTransaction().add(R.id.fragment, fragment, fragment.getClass().getName()).hide(fragment).commit();
            }
        }
    }

    /**
     * 展示Fragment，使用Hide和Show来进行控制Fragment的展示。
     */
    protected void showFragment() {
        onRestart();
        // index must be inside fragmentList or get throws. Index 4 gets a transparent bar with
        // fitsSystemWindows, and every other index gets white with dark text; each branch resets
        // ImmersionBar first so the previous style does not carry over.
        Fragment fragment = fragmentList.get(index);
        if (index == 4) {
            ImmersionBar.with(this).reset()
                    .init();
            ImmersionBar.with(this).fitsSystemWindows(true)
                    .statusBarColor(R.color.transparent)
                    .init();     //透明状态栏，不写默认透明色
        } else {
            ImmersionBar.with(this).reset()
                    .init();
            ImmersionBar.with(this).statusBarColor(R.color.colorWhite)
                    .statusBarDarkFont(true, 0.2f)   //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                    .init();

        }

        Log.i(TAG, "index: " + index);
        fragmentTransaction = fragmentManager.beginTransaction();

        // On the first call nothing is visible yet, so the fragment is only shown. Example: moving
        // from 0 to 2 hides fragment 0 and shows fragment 2 in one commit, then indexFragment
        // becomes fragment 2.
        if (indexFragment == null) {
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
        } else {
            fragmentTransaction.hide(indexFragment).show(fragment);
            fragmentTransaction.commit();
        }
        indexFragment = fragment;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
