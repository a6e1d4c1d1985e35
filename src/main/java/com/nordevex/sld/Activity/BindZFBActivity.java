/*
 * Binds a payment account to the logged-in user through a two-step text-message code flow.
 * initView reads the stored phone and user id from SPUtils and wires the click listeners, and
 * initData fetches a customer-service contact that is shown in tv_chart. Tapping tv_yzm asks the
 * server to send a code to the stored phone and, when the reply carries yzm, starts a 60-second
 * countdown on that view. Tapping tv_next submits the name, account and code only after ishuoqu
 * has been switched to "1" by tapping tv_yzm. A bind reply with status 0 closes the screen; any
 * other status shows the server's errorMessage.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.CountDownTimerUtils;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import kr.co.namee.permissiongen.PermissionGen;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定支付宝账号
 */

public class BindZFBActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_chart,tv_yzm,tv_copy;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_yzm;
    /**
     * Phone number read from SPUtils in initView. The code request goes to this number, not to the
     * text typed into et_phone.
     */
    private String userphone;
    private CountDownTimerUtils countDownTimer;
    /**
     * Gate flag that stays "0" until tv_yzm is tapped and then stays "1" for the life of the
     * activity. tv_next refuses to submit while it is "0", and nothing resets it, so after a
     * failed bind the user can submit again without asking for a new code.
     */
    private String ishuoqu="0";
    /**
     * Read once in initView and sent as userId in the bind request.
     */
    private String userid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view exists before initView
        // looks views up with findViewById.
        setContentView(R.layout.activity_bind_zfb);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The "" + prefix turns the Object that SPUtils returns into a String.
        userphone=""+ SPUtils.getValue(this, "userphone", "");
        userid = "" + SPUtils.getValue(this, "userid", "");
        toolbar=(Toolbar)findViewById(R.id.toolbar_main);
        TextView tv_title=(TextView)findViewById(R.id.tv_title);
        TextView tv_next=(TextView)findViewById(R.id.tv_next);
        tv_chart=(TextView)findViewById(R.id.tv_chart);
        tv_title.setText("支付宝账号");
        tv_next.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        tv_yzm = (TextView) findViewById(R.id.tv_yzm);
        tv_copy = (TextView) findViewById(R.id.tv_copy);

        tv_yzm.setOnClickListener(this);
        tv_copy.setOnClickListener(this);

    }

    private void getFKwechat() {
        // Posts an empty param. The reply's service_wechat is shown in tv_chart, and errors are
        // ignored, so tv_chart keeps its layout text when the request fails.
        HttpUtils.postJson(UrlAddress.postKeFuWechat(), "param", "", new BeanCallback<SuccOrErrorBean>() {

            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                tv_chart.setText(response.service_wechat+"");
            }
        });
    }

    @Override
    protected void initData() {
        getFKwechat();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.tv_copy:

                // Dials a fixed number through call_phone. If the call permission is missing, that
                // method only asks for the permission and does not dial.
                call_phone("4000000000");
                break;
            case R.id.tv_yzm:
                ishuoqu = "1";
                if (TextUtils.isEmpty(userphone)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                getmsg(userphone);
                break;
            case R.id.tv_next:
                // The checks run in order: flag, then name, then account, then code. The first
                // failing check shows its toast and returns, so each tap shows at most one
                // message.
                if (ishuoqu.equals("0")) {
                    Toast.makeText(BindZFBActivity.this, "请先获取验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    Toast.makeText(this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    Toast.makeText(this, "支付宝账号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(et_yzm.getText().toString().trim())) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Each field is trimmed again here, so surrounding spaces never reach the server.
                bindZFB(et_name.getText().toString().trim(), et_phone.getText().toString().trim(),et_yzm.getText().toString().trim());
                break;
        }

    }

    //直接拨打电话
    public void call_phone(String phone) {
        // Three outcomes. If the permission is already granted, the call starts at once. If
        // Android says a rationale should be shown, a toast appears and PermissionGen requests the
        // permission with code 10067. Otherwise ActivityCompat requests it with code 1. Neither
        // request branch places a call on this tap.
        if (ContextCompat.checkSelfPermission(this,
                "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    "android.permission.CALL_PHONE")) {
                Toast.makeText(this, "请授权打电话权限！", Toast.LENGTH_LONG).show();
                PermissionGen.with(this)
                        .addRequestCode(10067)//请求码用来标别你的权限
                        .permissions(
                                "android.permission.CALL_PHONE"
                        )
                        .request();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.CALL_PHONE"}, 1);
            }
        } else {
            // ACTION_CALL with a tel: URI starts the call directly rather than opening the dialer,
            // which is why the CALL_PHONE check above is needed.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    private void bindZFB(String name,String phone,String yzm) {
        // The four keys are the bind endpoint's field names. The object is sent as text through ""
        // + jsonObject, which is its toString().
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userid);
            jsonObject.put("realName",name);
            jsonObject.put("account",phone);
            jsonObject.put("authCode",yzm);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(UrlAddress.postaddAliPayAccount(), "param", "" + jsonObject, new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i("1111", "onError: =user==" + e.getMessage());
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                Log.i(TAG, "onResponse: user==yzm");
                // Status 0 means success: the toast shows and finish() leaves the screen. Any
                // other status shows the server's errorMessage, and the form stays open for
                // another try.
                if (response.status==0){
                    Toast.makeText(BindZFBActivity.this, "支付宝绑定成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(BindZFBActivity.this, response.errorMessage, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    private void getmsg (String userphone) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userPhone", userphone);
            jsonObject.put("authType", "binding");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(UrlAddress.setMsg(), "param", "" + jsonObject, new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i("1111", "onError: =user==" + e.getMessage());
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                Log.i(TAG, "onResponse: user==yzm");
                // A non-null yzm in the reply is taken as success. CountDownTimerUtils then runs
                // on tv_yzm for 60000 ms in 1000 ms ticks, which is 60 one-second steps. Each
                // success creates a new timer and replaces the reference to any earlier one.
                if (response.yzm != null) {
                    countDownTimer = new CountDownTimerUtils(tv_yzm, 60000, 1000);
                    countDownTimer.start();
                } else {
                    Toast.makeText(BindZFBActivity.this, response.errorMessage, Toast.LENGTH_SHORT).show();

                }
            }
        });

    }
}
