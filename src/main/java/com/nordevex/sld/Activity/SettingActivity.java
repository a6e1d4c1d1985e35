/*
 * Drives the settings screen: menu rows that open other activities, a version check, and a login
 * or logout action. The stored userid, read once in initView, decides the mode. When it is empty,
 * both the ll_yhfk row and the exit button show a login prompt instead of their normal action.
 * Logging out runs restate, stops push delivery, clears all stored preferences and replaces this
 * screen with LoginActivity. The version label is filled from the server on start, the ll_bbxx row
 * compares the server version with the installed one to offer an update, and every dialog goes
 * through the single AppDialog instance that its buttons dismiss.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.jpush.android.api.JPushInterface;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Bean.VerSionBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.king.app.dialog.AppDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import update.UpdateAppUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_exit;
    private Intent intent;
    /**
     * Empty means no logged-in user; it is set to "" once logout is confirmed, so later clicks on
     * this screen show the login prompt.
     */
    private String userid;
    private TextView tv_bbh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Appending "" turns whatever SPUtils returns into a String, so the TextUtils.isEmpty
        // checks in onClick test the stored value against the "" default.
        userid = SPUtils.getValue(this, "userid", "") + "";
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("设置");
        tv_exit = findViewById(R.id.tv_exit);
        tv_bbh = findViewById(R.id.tv_bbh);

        LinearLayout ll_yhfk = findViewById(R.id.ll_yhfk);
        LinearLayout ll_gywm = findViewById(R.id.ll_gywm);
        LinearLayout ll_bbxx = findViewById(R.id.ll_bbxx);
        LinearLayout ll_ysxy = findViewById(R.id.ll_ysxy);
        LinearLayout ll_yszc = findViewById(R.id.ll_yszc);

        ll_yhfk.setOnClickListener(this);
        ll_gywm.setOnClickListener(this);
        ll_bbxx.setOnClickListener(this);
        ll_ysxy.setOnClickListener(this);
        ll_yszc.setOnClickListener(this);
        tv_exit.setOnClickListener(this);

        getversion();
    }

    private void getversion() {
        // Posts with an empty body and only writes the server's version string, prefixed with
        // "V:", into tv_bbh; on failure the label keeps its laid-out text.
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
                tv_bbh.setText("V:" + response.getVersion().getVersion());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_yhfk:
                // Without a stored userid this row shows the login prompt instead of opening
                // YHFKActivity.
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                } else {
                    intent = new Intent(SettingActivity.this, YHFKActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_gywm:
                intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_bbxx:
                updateapp();
                break;
            case R.id.ll_ysxy:
                intent = new Intent(SettingActivity.this, UserXieYiActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yszc:
                intent = new Intent(SettingActivity.this, UserXieYiActivity1.class);
                startActivity(intent);
                break;
            case R.id.tv_exit:
                if (TextUtils.isEmpty(userid)) {
                    clickBtn();
                } else {
                    clickBtn1();
                }
                break;
        }
    }

    /**
     * Login prompt: confirming changes the exit button text, opens LoginActivity, closes this
     * screen and dismisses the shared dialog; cancelling only dismisses it.
     */
    private void clickBtn() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
        TextView tv_qr = view.findViewById(R.id.tv_qr);
        TextView tv_qx = view.findViewById(R.id.tv_qx);
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_exit.setText("退出");
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, view);
    }

    /**
     * Logout confirmation. restate must run before SPUtils.clearSP, because it reads userphone and
     * loginyzm from stored preferences to build its request body; the JSON is built synchronously,
     * so clearing afterwards does not change the request already sent. userid is reset too, since
     * finish does not end this method.
     */
    private void clickBtn1() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null);
        TextView tv_qr = view.findViewById(R.id.tv_qr);
        TextView tv_qx = view.findViewById(R.id.tv_qx);
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restate();
                JPushInterface.stopPush(getApplicationContext());
                tv_exit.setText("登录");
                userid = "";
                SPUtils.clearSP(SettingActivity.this);
                AppDialog.INSTANCE.dismissDialog();
                finish();
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, view);
    }

    /**
     * Posts the stored phone and auth code, an empty aliasId, and the device's system version and
     * model to the login endpoint. The response is ignored; only a failure is reported, as a toast
     * with the exception message.
     */
    private void restate() {
        JSONObject json = new JSONObject();
        try {
            json.put("userPhone", SPUtils.getValue(this, "userphone", ""));
            json.put("authCode", SPUtils.getValue(this, "loginyzm", ""));
            json.put("aliasId", "");
            json.put("sysVersion", SPUtils.getSystemVersion());
            json.put("phoneModel", SPUtils.getSystemModel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //登陆
        HttpUtils.postJson(UrlAddress.postlogin(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Toast.makeText(SettingActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {

            }
        });
    }

    /*
     * 版本更新
     * */
    private void updateapp() {
        // Compares the server version string with the installed version name by exact string
        // equality, so any difference offers the update. For example, server "1.2.0" against
        // installed "1.1.9" opens the update dialog, while "1.2.0" against "1.2.0" shows the
        // no-update toast.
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
                Log.i(TAG, "updateuri: " + response.getVersion().getVersion() + "-------------" + SPUtils.getVersionName(SettingActivity.this));
                if (!response.getVersion().getVersion().equals(SPUtils.getVersionName(SettingActivity.this))) {
                    // The APK address is the server's downloadUrl appended to UrlAddress.HTTPIP.
                    UpdateAppUtils
                            .getInstance()
                            .apkUrl(UrlAddress.HTTPIP + response.getVersion().getDownloadUrl())
                            .updateTitle("发现新版本")
                            .updateContent("发现新版本,是否立即更新")
                            .update();
                    Log.i(TAG, "updateuri: " + UrlAddress.HTTPIP + response.getVersion().getDownloadUrl());

                } else {
                    Toast.makeText(SettingActivity.this, "暂未发现新版本，请稍后再试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
