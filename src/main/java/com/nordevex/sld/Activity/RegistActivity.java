/*
 * Registers a user by phone number and SMS verification code in two network steps. Tapping the
 * code button checks only that a phone number was entered, then asks the server for a registration
 * code. A reply that carries a code starts a 60-second countdown on the button. Tapping register
 * checks the phone number's format and that the code field is not empty, then posts both to the
 * server. A success status closes the screen. onDestroy cancels any running countdown so it stops
 * ticking after the activity is gone.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.CheckUtil;
import com.nordevex.sld.Utils.CountDownTimerUtils;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.UrlAddress;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_login, tv_regist, tv_yzm;
    private EditText et_login_phone, et_login_password;
    /**
     * Made again on each successful code request and kept so that onDestroy can cancel it.
     */
    private CountDownTimerUtils countDownTimer;
    private String imei = "",roleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tv_login = findViewById(R.id.tv_login);
        tv_yzm = findViewById(R.id.tv_yzm);
        et_login_phone = findViewById(R.id.et_login_phone);
        et_login_password = findViewById(R.id.et_login_password);
    }

    @Override
    protected void initData() {
        tv_yzm.setOnClickListener(this);
        tv_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yzm:
                // A code request checks only that the phone field is not empty; the format check
                // with CheckUtil happens only on registration.
                if (TextUtils.isEmpty(et_login_phone.getText().toString().trim())) {
                    Toast.makeText(RegistActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                getmsg(et_login_phone.getText().toString().trim());
                break;
            case R.id.tv_login:
                //点击手机注册
                if (TextUtils.isEmpty(et_login_phone.getText().toString().trim())) {
                    Toast.makeText(RegistActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!CheckUtil.getInstance().phoneNumCheck(et_login_phone.getText().toString().trim())) {
                    Toast.makeText(RegistActivity.this, "手机号码错误，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(et_login_password.getText().toString().trim())) {
                    Toast.makeText(RegistActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The second text field holds the SMS verification code, which is sent as authCode
                // and not as a password.
                postuserRegister(et_login_phone.getText().toString().trim(), et_login_password.getText().toString().trim());
                break;
        }
    }

    /**
     * 注册
     */
    private void postuserRegister(String phone, String password) {
        // Builds the request body with the phone, the code, a fixed user role of "5" and an empty
        // referral code. Any JSONException is only printed, so the request is still sent.
        JSONObject js = new JSONObject();
        try {
            js.put("userPhone", phone);
            js.put("authCode", password);
            js.put("userRole", "5");
            js.put("referCode", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON object is turned into a string with js + "" and posted under the name "param".
        // BeanCallback parses the reply into SuccOrErrorBean through toType.
        HttpUtils.postJson(UrlAddress.postuserRegister(), "param", js + "",
                new BeanCallback<SuccOrErrorBean>() {
                    @Override
                    public Class<SuccOrErrorBean> toType(String body) {
                        return SuccOrErrorBean.class;
                    }

                    @Override
                    public void onError(Call request, Exception e) {
                        // Network failures are only logged, and the user gets no feedback.
                        Log.i("1111", "onError: =user==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(SuccOrErrorBean res) {
                        // A status of 0 means the account was created, so the screen closes and
                        // the user goes back to log in. Any other status shows the server's
                        // errorMessage.
                        if (res.status == 0) {
                            Toast.makeText(RegistActivity.this, "注册成功，请登录", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(RegistActivity.this, res.errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * 获取验证码
     */
    private void getmsg(String phone) {
        JSONObject js = new JSONObject();
        try {
            js.put("userPhone", phone);
            // authType "register" asks for a code for signing up, not for another kind of check.
            js.put("authType", "register");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.setMsg(), "param", js + "",
                new BeanCallback<SuccOrErrorBean>() {
                    @Override
                    public Class<SuccOrErrorBean> toType(String body) {
                        return SuccOrErrorBean.class;
                    }

                    @Override
                    public void onError(Call request, Exception e) {
                        Log.i("1111", "onError: =user==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(SuccOrErrorBean res) {
                        Log.i(TAG, "onResponse: user==yzm" + (res.yzm != null));
                        // A non-null yzm field in the reply counts as success. The countdown then
                        // runs for 60000 ms in 1000 ms ticks on the code button. Without it, the
                        // server's errorMessage is shown.
                        if (res.yzm != null) {
                            countDownTimer = new CountDownTimerUtils(tv_yzm, 60000, 1000);
                            countDownTimer.start();
                        } else {
                            Toast.makeText(RegistActivity.this, res.errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful code request, so it can still be null here.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
