package com.nordevex.sld.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Bean.XiaoXListBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WDXXActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_xtxx_name,tv_xtxx_time,tv_xtts_name,tv_xtts_time,tv_zfxx_name,tv_zfxx_time,tv_ltxx_name,tv_ltxx_time;
    private LinearLayout ll_xtxx, ll_xtts, ll_zfxx, ll_ltxx;
    private ImageView iv_xtxx, iv_xtts, iv_zfxx, iv_ltxx;
    private Intent intent;
    private String xtxxid,xttsid,zfxxid;

    private String userid;
    private String userrole;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wdxx);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        userrole = ""+ SPUtils.getValue(this,"userrole","");
        toolbar = findViewById(R.id.toolbar_main);
        TextView text = findViewById(R.id.tv_title);
        text.setText("消息");
        ll_xtxx = findViewById(R.id.ll_xtxx);
        ll_xtts = findViewById(R.id.ll_xtts);
        ll_zfxx = findViewById(R.id.ll_zfxx);
        ll_ltxx = findViewById(R.id.ll_ltxx);
        ll_xtxx.setOnClickListener(this);
        ll_xtts.setOnClickListener(this);
        ll_zfxx.setOnClickListener(this);
        ll_ltxx.setOnClickListener(this);

        iv_xtxx = findViewById(R.id.iv_xtxx);
        iv_xtts = findViewById(R.id.iv_xtts);
        iv_zfxx = findViewById(R.id.iv_zfxx);
        iv_ltxx = findViewById(R.id.iv_ltxx);

        tv_xtxx_name = findViewById(R.id.tv_xtxx_name);
        tv_xtts_name = findViewById(R.id.tv_xtts_name);
        tv_zfxx_name = findViewById(R.id.tv_zfxx_name);
        tv_ltxx_name = findViewById(R.id.tv_ltxx_name);

        tv_zfxx_time = findViewById(R.id.tv_zfxx_time);
        tv_xtxx_time = findViewById(R.id.tv_xtxx_time);
        tv_xtts_time = findViewById(R.id.tv_xtts_time);
        tv_ltxx_time = findViewById(R.id.tv_ltxx_time);
    }
    private void getDate(String userid){
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: "+json);
        HttpUtils.postJson(UrlAddress.postmessage(), "param", ""+json, new BeanCallback<XiaoXListBean>() {

            @Override
            public Class<XiaoXListBean> toType(String string) {
                return XiaoXListBean.class;
            }

            @Override
            public void onError(Call call, Exception exception) {
                Log.i(TAG, "onError: "+exception.getMessage());
            }

            @Override
            public void onResponse(XiaoXListBean response) {
                Log.i(TAG, "onError: "+response);
               if (response.getSys_message().size()>=1){
                   String conten = response.getSys_message().get(0).getContent();
                   String[] s1 = conten.split("&");
                   xtxxid = response.getSys_message().get(0).getMessageId();
                   tv_xtxx_name.setText(s1[0]);
                   tv_xtxx_time.setText(response.getSys_message().get(0).getCreateTime());
                   if (response.getSys_message().get(0).getStatus().equals("1")){
                       iv_xtxx.setVisibility(View.GONE);
                   }else {
                       iv_xtxx.setVisibility(View.VISIBLE);
                   }
               }else {
                   iv_xtxx.setVisibility(View.GONE);
               }
               if (response.getSys_push().size()>=1){
                   xttsid = response.getSys_push().get(0).getMessageId();
                   String sysdesc = response.getSys_push().get(0).getContent();
                   String[] conten2 = sysdesc.split("&");
                   tv_xtts_name.setText(conten2[0]);
                   tv_xtts_time.setText(response.getSys_push().get(0).getCreateTime());
                   if (response.getSys_push().get(0).getStatus().equals("1")){
                       iv_xtts.setVisibility(View.GONE);
                   }else {
                       iv_xtts.setVisibility(View.VISIBLE);
                   }
               }else {
                   iv_xtts.setVisibility(View.GONE);
               }
               if (response.getPay_message().size()>=1){
                   zfxxid = response.getPay_message().get(0).getMessageId();
                   String pay_desc = response.getPay_message().get(0).getContent();

                   String[] conten3 = pay_desc.split("&");
                   tv_zfxx_name.setText(conten3[0]);
                   tv_zfxx_time.setText(response.getPay_message().get(0).getCreateTime());
                   if (response.getPay_message().get(0).getStatus().equals("1")){
                       iv_zfxx.setVisibility(View.GONE);
                   }else {
                       iv_zfxx.setVisibility(View.VISIBLE);
                   }
               }else {
                   iv_zfxx.setVisibility(View.GONE);
               }
            }
        });
    }
    @Override
    protected void initData() {

    }
    @Override
    public void onClick(View v) {
        //得到View的id
        int id = v.getId();
        switch (id){
            case R.id.ll_ltxx:
                //消息聊天分为客服与用户
                if (userrole.equals("2") || userrole.equals("3") || userrole.equals("4")) {
                    BaseApplication.iskefu = "kefu";

                }else {
                    BaseApplication.iskefu = "nokefu";
                }
                Map<String, Boolean> map = new HashMap<>();
                if (RongIM.getInstance() != null)
                    map.put(String.valueOf(Conversation.ConversationType.GROUP.getValue()), true);
                RongIM.getInstance().startConversationList(WDXXActivity.this, map);
                break;
            case R.id.ll_xtts:
                intent = new Intent(WDXXActivity.this, WDXXDescListActivity.class);
                intent.putExtra("type","sys_push");
                startActivity(intent);
                update(xttsid);
                break;
            case R.id.ll_xtxx:
                intent = new Intent(WDXXActivity.this, WDXXDescListActivity.class);
                intent.putExtra("type","sys_message");
                startActivity(intent);
                update(xtxxid);
                break;
            case R.id.ll_zfxx:
                intent = new Intent(WDXXActivity.this, WDXXDescListActivity.class);
                intent.putExtra("type","pay_message");
                startActivity(intent);
                update(zfxxid);
                break;
        }
    }

    private IUnReadMessageObserver observer = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int i) {
            if (i == 0) {
                iv_ltxx.setVisibility(View.GONE);
                tv_ltxx_name.setText("暂时无新消息");
            } else {
                iv_ltxx.setVisibility(View.VISIBLE);
                tv_ltxx_name.setText("你有新的聊天消息，请查看");
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(observer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userid = ""+ SPUtils.getValue(this,"userid","");
        getDate(userid);
        RongIM.getInstance().addUnReadMessageCountChangedObserver(observer, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    /**
     * 修改消息已读未读
     * @param id
     */
    private void update(String id){
        JSONObject json = new JSONObject();
        try {
            json.put("messageId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: "+json);
        HttpUtils.postJson(UrlAddress.updateMessageStatus(), "param", ""+json, new BeanCallback<SuccOrErrorBean>() {

            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception exception) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
            }
        });
    }
}
