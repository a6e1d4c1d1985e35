/*
 * Shows the outcome of a withdrawal request from the "status" string extra that TXActivity sets.
 * "0" shows the success text and the duihao image; any other value shows the failure text and the
 * sb image. The title is set to the withdrawal label in every case.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.R;

public class TXActivity1 extends BaseActivity implements View.OnClickListener {
    private ImageView iv_pic;
    private TextView tv_name;
    private String status;
    private TextView tv_txje;
    private TextView tv_txsj;
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tx1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The extra must be present, because status.equals is called on it directly below.
        status = getIntent().getStringExtra("status");
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_txje = (TextView) findViewById(R.id.tv_txje);
        tv_txsj = (TextView) findViewById(R.id.tv_txsj);
        tv_title.setText("提现");
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        if (status.equals("0")){
            tv_name.setText("提现成功");
            iv_pic.setImageResource(R.mipmap.duihao);
        }else {
            tv_name.setText("提现失败");
            iv_pic.setImageResource(R.mipmap.sb);

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }
}
