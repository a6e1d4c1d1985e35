/*
 * Logs a user in with a phone number and an SMS code. The code button calls getmsg, which on
 * success starts a 60-second countdown on that button; the login button only proceeds once a code
 * has been requested and both fields are filled, then calls postLogin. A successful login resumes
 * JPush if it was stopped, connects RongCloud with the returned token, stores the user's fields
 * through SPUtils and closes the screen. The agreement line is one spannable text with two
 * clickable ranges, each opening UserXieYiActivity.
 */
package com.nordevex.sld.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Bean.UserLoginBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.CountDownTimerUtils;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.RongCloudUtlis;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_login;
    private EditText et_login_phone, et_login_password;
    /**
     * Timer behind the code button's countdown; kept in a field so onDestroy can cancel it.
     */
    private CountDownTimerUtils countDownTimer;
    private TextView tv_regist;
    private TextView tv_yzm, yv_zcxy;

    private String imei = "";
    /**
     * Set as soon as a code is requested, before the reply arrives, so a failed request still lets
     * the login check pass.
     */
    private Boolean isyzm = false;
    /**
     * Filled from a successful login reply.
     */
    private String roleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getImmerbar().keyboardEnable(true);
    }

    @Override
    protected void initView() {
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_regist = (TextView) findViewById(R.id.tv_regist);
        tv_yzm = (TextView) findViewById(R.id.tv_yzm);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        yv_zcxy = (TextView) findViewById(R.id.tv_zcxy);
        // The five pieces stay separate because their lengths give the span offsets below.
        String str1 = "选择登录表示您已阅读并同意,《";
        String str2 = "示例院后康复用户协议";
        String str3 = "》和《";
        String str4 = "示例院后康复隐私协议";
        String str5 = "》";

        SpannableStringBuilder ss = new SpannableStringBuilder(str1 + str2 + str3 + str4 + str5);

        // Offsets are string lengths: str1 has 15 characters and str2 has 10, so the first link
        // covers 15 to 25; adding str3's 3 puts the second link, over str4, at 28 to 38.
        ss.setSpan(new firstClick(), (str1).length(), (str1 + str2).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        ss.setSpan(new secondClick(), (str1 + str2 + str3).length(), (str1 + str2 + str3 + str4).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        yv_zcxy.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        yv_zcxy.setHighlightColor(getResources().getColor(R.color.colorWhite));
        yv_zcxy.setText(ss);


    }

    @Override
    protected void initData() {
        // Listeners are attached here, after initView has found the views.
        tv_yzm.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        tv_regist.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_yzm:
                // A phone number that is empty after trimming gets a toast and no request.
                if (TextUtils.isEmpty(et_login_phone.getText().toString().trim())) {
                    Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    isyzm = true;
                    getmsg(et_login_phone.getText().toString().trim());
                }
                break;
            case R.id.tv_login:
                // Checks run in order: code requested, then phone, then code, and only the first
                // failure is reported; the keyboard is hidden before the field checks.
                if (isyzm) {
                    hideInput();
                    if (TextUtils.isEmpty(et_login_phone.getText().toString().trim())) {
                        Toast.makeText(LoginActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(et_login_password.getText().toString().trim())) {
                        Toast.makeText(LoginActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();

                    } else {
                        postLogin(et_login_phone.getText().toString().trim(), et_login_password.getText().toString().trim());
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "请先获取验证码", Toast.LENGTH_SHORT).show();

                }
                break;
            case R.id.tv_regist:
                Intent intent = new Intent(this, RegistActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window's decor has not been created, and then there
        // is no token to hide the keyboard with.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    //获取验证码
    private void getmsg(String userphone) {
        JSONObject json = new JSONObject();
        try {
            json.put("userPhone", userphone);
            json.put("authType", "login");

        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.setMsg(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {

            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failed request is only logged; isyzm stays set and no countdown starts.
                Log.i("1111", "onError: =user==" + e.getMessage());
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                Log.i(TAG, "onResponse: user==yzm");
                // A non-null yzm counts as sent: the countdown runs 60000 ms, ticking every 1000
                // ms on tv_yzm, which gives 60 ticks; otherwise the server's errorMessage is
                // shown.
                if (response.yzm != null) {
                    countDownTimer = new CountDownTimerUtils(tv_yzm, 60000, 1000);
                    countDownTimer.start();
                } else {
                    Toast.makeText(LoginActivity.this, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * Sends the phone and code along with the JPush registration id and the device's OS version
     * and model.
     */
    private void postLogin(String userphone, String yzm) {
        JSONObject json = new JSONObject();
        try {
            json.put("userPhone", userphone);
            json.put("authCode", yzm);

            json.put("aliasId", JPushInterface.getRegistrationID(this));
            json.put("sysVersion", SPUtils.getSystemVersion());
            json.put("phoneModel", SPUtils.getSystemModel());
        } catch (
                JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "postLogin: " + "aliasId" + JPushInterface.getRegistrationID(this));
        HttpUtils.postJson(UrlAddress.postlogin(), "param", json + "", new BeanCallback<UserLoginBean>() {

            @Override
            public Class<UserLoginBean> toType(String string) {
                return UserLoginBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i("1111", "onError: =user==" + e.getMessage());
            }

            @Override
            public void onResponse(UserLoginBean response) {
                // Status 0 is the success case; any other status shows errorMessage after the
                // failure prefix.
                if (response.getStatus() == 0) {
                    // Push is resumed only when it was stopped, so a logged-in device receives
                    // pushes again.
                    if (JPushInterface.isPushStopped(getApplicationContext())) {
                        JPushInterface.resumePush(getApplicationContext());
                    }
                    roleId = response.getUser().getRoleId();
                    // The returned token is used both to connect RongCloud here and, below, is
                    // stored under "token".
                    RongCloudUtlis.connect(response.getUser().getToken());
                    // These keys are read elsewhere; LBXQListActiviry, for one, reads "userid"
                    // with an empty default. The entered code is kept too, under "loginyzm".
                    SPUtils.putValue(LoginActivity.this, "userid", response.getUser().getUserId());
                    SPUtils.putValue(LoginActivity.this, "userphone", response.getUser().getUserPhone());
                    SPUtils.putValue(LoginActivity.this, "promoCode", response.getUser().getPromoCode());
                    SPUtils.putValue(LoginActivity.this, "userrole", response.getUser().getRoleId());
                    SPUtils.putValue(LoginActivity.this, "nickname", response.getUser().getNickName());
                    SPUtils.putValue(LoginActivity.this, "username", response.getUser().getUserName());
                    SPUtils.putValue(LoginActivity.this, "token", response.getUser().getToken());
                    SPUtils.putValue(LoginActivity.this, "loginyzm", yzm);

                    // finish returns to whichever screen started this one.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "登录失败" + response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating tv_yzm after the screen is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * Link for the second range, over str4; it opens the same UserXieYiActivity as firstClick and
     * differs only in the alpha it sets.
     */
    private class secondClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(LoginActivity.this, UserXieYiActivity.class);
            startActivity(intent);
        }

        /**
         * Not calling super keeps ClickableSpan's default underline and link color off; the text
         * takes HomeColor instead.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setAlpha(50);//透明度
            ds.setColor(getResources().getColor(R.color.HomeColor));//颜色
        }
    }

    /**
     * Link for the first range, over str2, with alpha 150 set before HomeColor is applied.
     */
    private class firstClick extends ClickableSpan {


        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(LoginActivity.this, UserXieYiActivity.class);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setAlpha(150);//透明度
            ds.setColor(getResources().getColor(R.color.HomeColor));//颜色
        }
    }
}
