/*
 * Shows three share options and opens ShareActivity with id "3", "4" or "5" depending on which one
 * is tapped, highlighting the tapped option. For users whose stored role is "3", the first option
 * depends on team sales. initView asks the server for the sales total and getuserxse keeps the
 * reply in zxse. onClick then either opens the share screen when the total is 5000 or more, or
 * calls clickBtn to show how much is still missing. The userid and userrole read in initView are
 * used by both the request and the click handling.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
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

public class ShareActivity1 extends BaseActivity implements View.OnClickListener {
    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private Intent intent;
    private String userid;
    private String userrole;
    /**
     * Team sales total taken from SuccOrErrorBean.totalSales; it is null until getuserxse gets a
     * reply, and onClick and clickBtn parse it with Integer.valueOf.
     */
    private String zxse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Both values come from SPUtils with an empty default and are turned into strings by
        // appending "", so the equals calls below always have a String to work on.
        userid = SPUtils.getValue(this,"userid","")+"";
        userrole = SPUtils.getValue(this,"userrole","")+"";
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("");
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_name3 = (TextView) findViewById(R.id.tv_name3);
        tv_name1.setOnClickListener(this);
        tv_name2.setOnClickListener(this);
        tv_name3.setOnClickListener(this);
        // Only role "3" is gated by sales, so only that role needs the total fetched when the
        // screen opens.
        if (userrole.equals("3")){
            getuserxse();
        }
    }

    private void getuserxse() {

        // The request body is {"userId": userid}, sent as the "param" field; if put fails, the
        // stack trace is printed and the request is still sent.
        final JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postUserTeamSalsSum(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {

            @Override
            public Class<SuccOrErrorBean> toType(String responseBody) {

                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {

                Log.i(TAG, "xsexseonResponse: "+response.totalSales);
                // A failed request leaves zxse unchanged, so the next tap on the first option asks
                // for the total again.
                zxse = response.totalSales;
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // In each case the tapped option gets the shape_juese_xz1 background and the other two
            // get shape_juese_xz.
            case R.id.tv_name1:

                tv_name1.setBackground(getResources().getDrawable(R.drawable.shape_juese_xz1));
                tv_name2.setBackground(getResources().getDrawable(R.drawable.shape_juese_xz));
                tv_name3.setBackground(getResources().getDrawable(R.drawable.shape_juese_xz));
                if (userrole.equals("3")) {
                    // This threshold must match the 5000 in the dialog text in clickBtn. zxse stays null
                    // until the sales reply arrives; it is then asked for again and the user taps again.
                    if (TextUtils.isEmpty(zxse)) {
                        getuserxse();
                        Toast.makeText(this, "正在获取销售额,请稍后再试", Toast.LENGTH_SHORT).show();
                    } else if (Integer.valueOf(zxse)>=5000){
                        tv_name1.setBackground(getResources().getDrawable(R.drawable.shape_juese_xz1));
                        tv_name2.setBackground(getResources().getDrawable(R.drawable.shape_juese_xz));
                        tv_name3.setBackground(getResources().getDrawable(R.drawable.shape_juese_xz));
                        intent = new Intent(this, ShareActivity.class);
                        intent.putExtra("id", "3");
                        startActivity(intent);
                    }else {
                        clickBtn();
                    }
                }else {
                    // Users with any other role go straight to the share screen with id "3"
                    // without a sales check.
                    intent = new Intent(this, ShareActivity.class);
                    intent.putExtra("id", "3");
                    startActivity(intent);
                }


                break;
            case R.id.tv_name2:
                tv_name1.setBackground(getResources().getDrawable(R.drawable.shape_juese_xz));
                tv_name2.setBackground(getResources().getDrawable(R.drawable.shape_juese_xz1));
                tv_name3.setBackground(getResources().getDrawable(R.drawable.shape_juese_xz));

                intent = new Intent(this, ShareActivity.class);
                intent.putExtra("id", "4");
                startActivity(intent);
                break;
            case R.id.tv_name3:
                tv_name1.setBackground(getResources().getDrawable(R.drawable.shape_juese_xz));
                tv_name2.setBackground(getResources().getDrawable(R.drawable.shape_juese_xz));
                tv_name3.setBackground(getResources().getDrawable(R.drawable.shape_juese_xz1));

                intent = new Intent(this, ShareActivity.class);
                intent.putExtra("id", "5");
                startActivity(intent);
                break;
        }
    }

    /**
     * Reuses the dialog_login layout as a one-button notice: the confirm button is hidden, and the
     * relabelled cancel button only dismisses the shared AppDialog.
     */
    private void clickBtn() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
        TextView tv_conter = view.findViewById(R.id.tv_conter);
        TextView tv_qr = view.findViewById(R.id.tv_qr);
        TextView tv_qx = view.findViewById(R.id.tv_qx);
        tv_qr.setVisibility(View.GONE);
        tv_qx.setText("我知道了");
        // The shortfall is 5000 minus the total, e.g. 5000 - 3200 = 1800; this line is reached
        // only when the total is below 5000, so the number shown is positive.
        tv_conter.setText("您还需"+(5000-Integer.valueOf(zxse))+"销售额即可获取分享权限,继续加油吧");
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
            }
        });

        AppDialog.INSTANCE.showDialog(this, view);
    }
}
