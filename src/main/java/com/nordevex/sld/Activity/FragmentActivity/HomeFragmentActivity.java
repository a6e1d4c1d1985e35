/*
 * Runs the home screen: five bottom tab buttons each switch one container to one of five
 * fragments, which are created on their first visit and only hidden or shown after that. initView
 * picks the starting tab from the "isCheck" intent extra. initListener routes tab clicks to
 * onClick, which selects the fragment, marks the tab and styles the status bar. Returning to the
 * first tab once it exists triggers a server version check that starts an app update when the
 * versions differ. A second back press within two seconds sends the user to the launcher home
 * screen.
 */
package com.nordevex.sld.Activity.FragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.nordevex.sld.Bean.VerSionBean;
import com.nordevex.sld.Fragment.HomeFragment1;
import com.nordevex.sld.Fragment.HomeFragment2;
import com.nordevex.sld.Fragment.HomeFragment3;
import com.nordevex.sld.Fragment.HomeFragment4;
import com.nordevex.sld.Fragment.HomeFragment5;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import okhttp3.Call;

import update.UpdateAppUtils;

/**
 * 类别     首页fragmentActivity
 */
public class HomeFragmentActivity extends BaseActivity implements View.OnClickListener {
    private RadioButton rb_bottom1;
    private FrameLayout fragment;
    private RadioButton rb_bottom2;
    private RadioButton rb_bottom3;
    private RadioButton rb_bottom4;
    private RadioButton rb_bottom5;
    private HomeFragment1 HomeFragment1;
    private HomeFragment2 HomeFragment2;
    private HomeFragment3 HomeFragment3;
    private HomeFragment4 HomeFragment4;
    private HomeFragment5 HomeFragment5;
    private RadioGroup radioGroup;
    private RadioButton radio;
    private TextView title;
    private ImageView iv_personal, rightText;
    private boolean isExit;
    private String result;
    private long mExitTime;
    private long oldTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the content_fragment views exist for any
        // findViewById call made during it.
        setContentView(R.layout.content_fragment);
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initView() {
        UpdateAppUtils.init(this);
        rb_bottom1 = findViewById(R.id.rb_bottom1);
        fragment = findViewById(R.id.fragment);
        rb_bottom2 = findViewById(R.id.rb_bottom2);
        rb_bottom3 = findViewById(R.id.rb_bottom3);
        rb_bottom4 = findViewById(R.id.rb_bottom4);
        rb_bottom5 = findViewById(R.id.rb_bottom5);
        radioGroup = findViewById(R.id.rg_content_bottom);
        rb_bottom1.setChecked(true);
        // Tab 0 is always set up first, which creates and adds HomeFragment1.
        selectedFragment(0);
        tabSelected(rb_bottom1);
        int isCheck = getIntent().getIntExtra("isCheck", 0);
        // With the default 0, this second call finds HomeFragment1 already made, so it shows it
        // and runs updateapp; with 1 it hides HomeFragment1 and adds HomeFragment2. Only 1 and 2
        // move the checked tab, 3 and 4 change only the fragment, and any other value leaves every
        // fragment hidden.
        selectedFragment(isCheck);
        if (isCheck == 1) {
            rb_bottom2.setChecked(true);
            tabSelected(rb_bottom2);
        } else if (isCheck == 2) {
            rb_bottom3.setChecked(true);
            tabSelected(rb_bottom3);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab button maps to the fragment position one below its number, from rb_bottom1 to 0
        // through rb_bottom5 to 4.
        switch (v.getId()) {
            case R.id.rb_bottom1:
                selectedFragment(0);
                tabSelected(rb_bottom1);
                getImmerbar().statusBarColor(R.color.colorWhite)
                        .statusBarDarkFont(true, 0.2f)   //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                        .init();
                break;
            case R.id.rb_bottom2:
                selectedFragment(1);
                tabSelected(rb_bottom2);
                getImmerbar().statusBarColor(R.color.colorWhite)
                        .statusBarDarkFont(true, 0.2f)   //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                        .init();
                break;
            case R.id.rb_bottom3:
                selectedFragment(2);
                tabSelected(rb_bottom3);
                getImmerbar().statusBarColor(R.color.colorWhite)
                        .statusBarDarkFont(true, 0.2f)   //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                        .init();
                break;
            case R.id.rb_bottom4:
                selectedFragment(3);
                tabSelected(rb_bottom4);
                getImmerbar().statusBarColor(R.color.colorWhite)
                        .statusBarDarkFont(true, 0.2f)   //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                        .init();
                break;
            case R.id.rb_bottom5:
                selectedFragment(4);
                tabSelected(rb_bottom5);
                // The fifth tab uses color222 with light text, unlike the white bar with dark text
                // of the other four.
                getImmerbar().statusBarColor(R.color.color222)
                        .statusBarDarkFont(false, 0.2f)   //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                        .init();
                break;
        }
    }

    /**
     * All existing fragments are hidden first, then the one at position is either created and
     * added to R.id.fragment or shown, all in one commit. A position outside 0 to 4 matches no
     * case, so the commit leaves everything hidden.
     */
    private void selectedFragment(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // 每次选中之前先隐藏掉所有的Fragment
        hideFragment(fragmentTransaction);
        switch (position) {
            case 0:
                // The field stays set after the first visit, so later visits take the show branch.
                if (HomeFragment1 == null) {
                    HomeFragment1 = new HomeFragment1();
                    fragmentTransaction.add(R.id.fragment, HomeFragment1);
                } else {
                    // 如果已经创建，则显示出来并检查更新
                    fragmentTransaction.show(HomeFragment1);
                    // Reached only when returning to tab 0 after HomeFragment1 exists, so the
                    // version check runs on every such return but not on the first display.
                    updateapp();

                }
                break;
            case 1:
                if (HomeFragment2 == null) {
                    HomeFragment2 = new HomeFragment2();
                    fragmentTransaction.add(R.id.fragment, HomeFragment2);
                } else {
                    // 如果已经创建，则显示出来
                    fragmentTransaction.show(HomeFragment2);
                }
                break;

            case 2:
                if (HomeFragment3 == null) {
                    HomeFragment3 = new HomeFragment3();
                    fragmentTransaction.add(R.id.fragment, HomeFragment3);
                } else {
                    // 如果已经创建，则显示出来
                    fragmentTransaction.show(HomeFragment3);
                }
                break;

            case 3:
                if (HomeFragment4 == null) {
                    HomeFragment4 = new HomeFragment4();
                    fragmentTransaction.add(R.id.fragment, HomeFragment4);
                } else {
                    // 如果已经创建，则显示出来
                    fragmentTransaction.show(HomeFragment4);
                }
                break;
            case 4:
                if (HomeFragment5 == null) {
                    HomeFragment5 = new HomeFragment5();
                    fragmentTransaction.add(R.id.fragment, HomeFragment5);
                } else {
                    // 如果已经创建，则显示出来
                    fragmentTransaction.show(HomeFragment5);
                }
                break;
        }
//提交事务
        fragmentTransaction.commit();
    }

    // 将所有的Fragment都置为隐藏状态
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        // Only fragments already created are hidden; the null checks skip tabs that have not been
        // visited yet.
        if (HomeFragment1 != null) {
            fragmentTransaction.hide(HomeFragment1);
        }
        if (HomeFragment2 != null) {
            fragmentTransaction.hide(HomeFragment2);
        }
        if (HomeFragment3 != null) {
            fragmentTransaction.hide(HomeFragment3);
        }
        if (HomeFragment4 != null) {
            fragmentTransaction.hide(HomeFragment4);
        }
        if (HomeFragment5 != null) {
            fragmentTransaction.hide(HomeFragment5);
        }
    }


    private void tabSelected(RadioButton radioButton) {
        // The selected state is separate from the checked state; clearing all five and then
        // setting one leaves exactly one tab selected.
        rb_bottom1.setSelected(false);
        rb_bottom2.setSelected(false);
        rb_bottom4.setSelected(false);
        rb_bottom3.setSelected(false);
        rb_bottom5.setSelected(false);
        radioButton.setSelected(true);

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {
        // Clicks go to onClick through View.OnClickListener rather than through a RadioGroup
        // change listener.
        rb_bottom1.setOnClickListener(this);
        rb_bottom2.setOnClickListener(this);
        rb_bottom3.setOnClickListener(this);
        rb_bottom4.setOnClickListener(this);
        rb_bottom5.setOnClickListener(this);
    }

    /**
     * 两次返回键间隔在2秒内时回到桌面
     */
    @Override
    public void onBackPressed() {
        // mExitTime starts at 0, so the first press always shows the toast and records the time. A
        // second press within 2000 ms, for example 1500 ms later, starts the home intent without
        // finishing this activity. A press more than 2000 ms later just restarts the window.
        if ((System.currentTimeMillis()) - mExitTime > 2000) {
            Toast.makeText(this, "再次返回退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }
    }

    //检查更新
    private void updateapp() {

        // Posts to the version URL with key "param" and an empty value. toType returns VerSionBean
        // whatever the string, and onError is empty, so a failed check shows nothing.
        HttpUtils.postJson(UrlAddress.postVersion(), "param", "", new BeanCallback<VerSionBean>() {


            @Override
            public Class<VerSionBean> toType(String string) {
                return VerSionBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(VerSionBean response) {
                Log.i(TAG, "updateuri: " + response.getVersion().getVersion() + "-------------" + SPUtils.getVersionName(HomeFragmentActivity.this));
                // Any mismatch with the installed version name triggers the update, not only a
                // newer version. The download URL is the server's downloadUrl appended to HTTPIP.
                if (!response.getVersion().getVersion().equals(SPUtils.getVersionName(HomeFragmentActivity.this))) {
                    UpdateAppUtils.getInstance()
                            .apkUrl(UrlAddress.HTTPIP + response.getVersion().getDownloadUrl())
                            .updateTitle("发现新版本")
                            .updateContent("发现新版本,是否立即更新")
                            .update();

                    Log.i(TAG, "updateuri: " + UrlAddress.HTTPIP + response.getVersion().getDownloadUrl());
                }
            }
        });
    }

}
