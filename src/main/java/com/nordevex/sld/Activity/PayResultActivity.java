/*
 * Shows the outcome of a payment, chosen by the result extra, and offers two follow-up actions:
 * view the orders list or leave the screen.
 */
package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.R;

public class PayResultActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_name1;
    private TextView tv_name2;
    private TextView tv_name3;
    private TextView tv_name4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, as in the other BaseActivity screens here.
        setContentView(R.layout.activity_pay_result);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title=(TextView)findViewById(R.id.tv_title);
        ImageView iv_pic=(ImageView)findViewById(R.id.iv_pic);
        tv_title.setText("付款结果");
        tv_name1=(TextView)findViewById(R.id.tv_name1);
        tv_name2=(TextView)findViewById(R.id.tv_name2);
        tv_name3=(TextView)findViewById(R.id.tv_name3);
        tv_name4=(TextView)findViewById(R.id.tv_name4);
        tv_name3.setOnClickListener(this);
        tv_name4.setOnClickListener(this);
        // The result extra must be present. Only the exact string 0 counts as success, so any
        // other value, such as 1, shows the failure texts and icon.
        if (getIntent().getStringExtra("result").equals("0")){
              tv_name1.setText("付款成功");
              tv_name2.setText("我们将尽快为您安排发货");
              tv_name3.setText("查看订单");
              tv_name4.setText("继续购物");
            Glide.with(this).load(R.mipmap.duihao).into(iv_pic);
        }else {
            tv_name1.setText("付款失败");
            tv_name2.setText("您的订单付款失败了");
            tv_name3.setText("查看订单");
            tv_name4.setText("重新购买");
            Glide.with(this).load(R.mipmap.sb).into(iv_pic);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Opens the orders screen with order set to 1 and finishes this one, so going back
            // from the orders list skips the result page.
            case R.id.tv_name3:
                Intent intent=new Intent(this,MYOrderActivity.class);
                intent.putExtra("order","1");
                startActivity(intent);
                finish();
                break;
            // Both continue shopping and buy again simply close this screen, returning to whatever
            // activity lies beneath it.
            case R.id.tv_name4:
                finish();
                break;
        }
    }
}
