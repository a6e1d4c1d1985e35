/*
 * Lets a user withdraw money to the Alipay account passed in the "date" extra. initView shows the
 * account holder and account, then sends two lookups: the withdrawal fee rate, stored in sxf, and
 * the available amount, stored in ktxje. Tapping next checks the entered amount against ktxje.
 * clickBtn then shows the amount that will arrive after the fee, and confirming the dialog sends
 * the request through posttx, which opens TXActivity1 with the server's status. The isfirst flag
 * is shared by onClick, clickBtn and the posttx callbacks. It is set back to true when validation
 * fails, the rate is still missing, the dialog is cancelled, or posttx gets a reply or an error.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Bean.AlipayBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.king.app.dialog.AppDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TXActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_dq;
    private TextView tv_all;
    private EditText et_money;
    private TextView tv_next;
    /**
     * Account data from the previous screen; initView calls getAliPay() on it straight away, so
     * the extra has to be present.
     */
    private AlipayBean alipayBean;
    private TextView tv_txsxf;
    private String userid;
    /**
     * Available amount from the team info reply; it stays 0.0 unless that reply reports 1 or more.
     */
    private double ktxje;
    /**
     * Fee rate as a percentage string; it is null until getTXSXF gets a reply, and "0" when the
     * reply's data is empty.
     */
    private String sxf;
    private Intent intent;
    private Boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tx);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        userid = SPUtils.getValue(this,"userid","")+"";
        alipayBean = (AlipayBean) getIntent().getSerializableExtra("date");
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("提现");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_dq = (TextView) findViewById(R.id.tv_dq);
        tv_all = (TextView) findViewById(R.id.tv_all);

        et_money = (EditText) findViewById(R.id.et_money);
        tv_name.setText("提现人："+alipayBean.getAliPay().getRealName());
        tv_phone.setText("支付宝："+alipayBean.getAliPay().getAccount());
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_txsxf = (TextView) findViewById(R.id.tv_txsxf);
        tv_next.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        // Both lookups are sent here and answered later, so either may still be pending when the
        // user taps next. clickBtn handles a missing rate, while a missing amount leaves ktxje at
        // 0.0.
        yishenjiesuan(userid);
        getTXSXF();
    }

    private void getTXSXF() {

        final JSONObject json = new JSONObject();
        try {
            // Asks the dictionary endpoint for the entry with code "rate"; the reply's data field
            // is taken as the fee percentage.
            json.put("code", "rate");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(UrlAddress.postDictInfoByCode(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {

            @Override
            public Class<SuccOrErrorBean> toType(String responseBody) {

                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {

                // An empty rate becomes "0" so that Double.valueOf(sxf) in clickBtn has a number
                // to parse. In that case the label shows no percent sign.
                if (TextUtils.isEmpty(response.data)){
                    tv_txsxf.setText("提现手续费 0");
                    sxf = "0";
                }else {
                    sxf = response.data;
                    tv_txsxf.setText("提现手续费 "+response.data+"%");
                }
            }
        });
    }

    private void yishenjiesuan(String userid) {
        // The same {"userId": userid} body is sent to both endpoints below.
        final JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply from postjisuanJine is not read; only the postUserTeamInfo reply below changes
        // state.
        HttpUtils.postJson(UrlAddress.postjisuanJine(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {

            @Override
            public Class<SuccOrErrorBean> toType(String responseBody) {

                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {

            }
        });

        HttpUtils.postJson(UrlAddress.postUserTeamInfo(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {

            @Override
            public Class<SuccOrErrorBean> toType(String responseBody) {

                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                // Amounts under 1 count as nothing to withdraw, and ktxje keeps its previous value
                // (0.0 on first load). Example: kymoney 0.8 shows the toast and leaves ktxje at
                // 0.0, so any positive entry then fails the balance check in onClick.
                if (response.kymoney>=1){
                    ktxje = response.kymoney;
                    tv_dq.setText("当前可提现金额:"+ SPUtils.formatDouble2(response.kymoney));
                }else {
                    Toast.makeText(TXActivity.this,"暂无可金额",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_all:
                // Fills the field with the available amount in the format SPUtils.formatDouble2
                // produces, which is the same figure the balance check below compares against.
                et_money.setText(""+SPUtils.formatDouble2(ktxje));
                break;
            case R.id.tv_next:
                // isfirst guards against submitting twice while a request is pending
                if (isfirst) {
                    isfirst = false;
                    Log.i(TAG, "onClick: " + et_money.getText().toString().trim() + "-------" + sxf + "------------------" + ktxje);
                    if (TextUtils.isEmpty(et_money.getText().toString().trim())) {
                        isfirst = true;
                        Toast.makeText(this, "提现金额不能为空", Toast.LENGTH_SHORT).show();
                    } else if (!et_money.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")) {
                        isfirst = true;
                        Toast.makeText(this, "提现金额格式不正确", Toast.LENGTH_SHORT).show();
                    } else if (Double.valueOf(et_money.getText().toString().trim()) > Double.valueOf(SPUtils.formatDouble2(ktxje))) {
                        isfirst = true;
                        Toast.makeText(this, "可提现金额不足", Toast.LENGTH_SHORT).show();
                    } else {
                        // From here isfirst stays false until posttx gets a reply or an error, or the dialog is
                        // cancelled or not shown.
                        clickBtn(userid, alipayBean.getAliPay().getId(), et_money.getText().toString().trim());
                    }
                }
                break;
        }
    }

    private void posttx(String userid, String account, String money) {
        final JSONObject json = new JSONObject();
        try {
            // The body is {"userId", "accountId", "money"}: accountId is the Alipay record id
            // passed from onClick, and money is the entered text as typed.
            json.put("userId", userid);
            json.put("accountId", account);
            json.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postaddCash(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {

            @Override
            public Class<SuccOrErrorBean> toType(String responseBody) {

                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                isfirst = true;
                Toast.makeText(TXActivity.this, "提现申请失败,请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                // The result screen opens for every reply, with status passed as a string;
                // TXActivity1 treats "0" as success.
                intent = new Intent(TXActivity.this, TXActivity1.class);
                intent.putExtra("status", response.status + "");
                startActivity(intent);
                // Status 0 closes this screen, so going back from the result skips the form. Any
                // other status keeps the form open, shows the server's errorMessage and allows
                // another try.
                if (response.status==0){
                    Toast.makeText(TXActivity.this, "提现申请已提交", Toast.LENGTH_SHORT).show();
                    isfirst = true;
                    TXActivity.this.finish();


                }else {
                    isfirst = true;
                    Toast.makeText(TXActivity.this, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds and shows the confirmation dialog; it returns early only when sxf is not yet known.
     */
    private void clickBtn(String userid, String id, String money) {
        // sxf stays null until the rate reply arrives; it is asked for again and the user taps again.
        if (TextUtils.isEmpty(sxf)) {
            isfirst = true;
            getTXSXF();
            Toast.makeText(this, "正在获取提现手续费,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
        TextView tv_conter = view.findViewById(R.id.tv_conter);
        // sxf is the fee as a percentage, e.g. "6" or "6.5"
        tv_conter.setText("您提现金额"+money+",实际到账金额"+ SPUtils.formatDouble2((Double.valueOf(money)*(1.0-(Double.valueOf(sxf)/100.0)))));
        TextView tv_qr = view.findViewById(R.id.tv_qr);
        TextView tv_qx = view.findViewById(R.id.tv_qx);
        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // posttx is started before the dialog is dismissed, and isfirst stays false until
                // one of its callbacks runs.
                posttx(userid,id,money);
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isfirst = true;
                AppDialog.INSTANCE.dismissDialog();
            }
        });
        AppDialog.INSTANCE.showDialog(this, view);
    }
}
