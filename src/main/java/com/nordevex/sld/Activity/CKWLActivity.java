/*
 * Shows the tracking history for one order. initView reads the order id and a product picture path
 * from the intent extras, starts the tracking request through postinfo, binds an initially empty
 * list to the RecyclerView through WLListAdapter, and loads the picture with Glide. When the reply
 * arrives, its entries are appended to that shared list and the adapter is notified. The courier
 * name and tracking number are then filled in, and a status label and image are chosen by scanning
 * the text of the entries.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Adapter.WLListAdapter;
import com.nordevex.sld.Bean.WuLiuBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.UrlAddress;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看物流
 */



public class CKWLActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recycle;
    private LinearLayoutManager layoutManager;
    private WLListAdapter wlListAdapter;
    /**
     * Raw list shared with WLListAdapter. The adapter sees new entries only because this same
     * instance is filled and notifyDataSetChanged is called afterwards.
     */
    private List list;
    private String orderid;
    private LinearLayout ll_zfxx, ll_xtxx, ll_xtts;
    private TextView tv_wlzt, tv_wlgs, tv_wldh;
    private ImageView iv_wlpic;
    private ImageView iv_pic;
    private String pic1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ckwl);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when the launching intent has no "id" or "pic" extra.
        orderid = getIntent().getStringExtra("id");
        pic1 = getIntent().getStringExtra("pic");
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("查看物流");

        // The request starts before the views below are looked up. The reply handler uses those
        // views, so it depends on running after initView has finished.
        postinfo(orderid);

        tv_wlzt = (TextView) findViewById(R.id.tv_wlzt);
        tv_wlgs = (TextView) findViewById(R.id.tv_wlgs);
        tv_wldh = (TextView) findViewById(R.id.tv_wldh);
        iv_wlpic = (ImageView) findViewById(R.id.iv_wlpic);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);

        recycle = (RecyclerView) findViewById(R.id.recycle);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycle.setLayoutManager(layoutManager);
        list = new ArrayList();
        wlListAdapter = new WLListAdapter(list);
        recycle.setAdapter(wlListAdapter);
        // The picture path from the intent is appended to UrlAddress.HTTPIP. If loading fails,
        // Glide shows the sldlogo mipmap instead.
        Glide.with(this).load(UrlAddress.HTTPIP + pic1).error(R.mipmap.sldlogo).into(iv_pic);

    }

    private void postinfo(String orderid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttteeeeeeee: " + jsonObject);

        HttpUtils.postJson(UrlAddress.postLogistisInfo(), "param", "" + jsonObject, new BeanCallback<WuLiuBean>() {
            @Override
            public Class<WuLiuBean> toType(String string) {
                return WuLiuBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(WuLiuBean response) {
                // Entries are appended rather than replaced, so the list would grow if this
                // handler ran twice.
                list.addAll(response.getData());
                wlListAdapter.notifyDataSetChanged();
                tv_wlgs.setText(response.getLogistName());
                tv_wldh.setText(response.getLogistNumber());
                // Scans the entries in list order and stops at the first one whose context
                // contains a marker, testing in turn for signed, out for delivery, dispatched and
                // collected. An entry with no marker sets the in-transit label and image, and the
                // scan continues. For example, entries ["…派件中…", "…已收件…"] stop at the first entry
                // with wlpic3 and the label 派件中. With no entries, the label and image stay
                // unchanged.
                for (int i = 0; i < response.getData().size(); i++) {

                    if (response.getData().get(i).getContext().contains("已签收")) {
                        iv_wlpic.setImageResource(R.mipmap.wlpic4);
                        tv_wlzt.setText("已签收");
                        break;
                    } else if (response.getData().get(i).getContext().contains("派件中")) {
                        iv_wlpic.setImageResource(R.mipmap.wlpic3);
                        tv_wlzt.setText("派件中");
                        break;
                    } else if (response.getData().get(i).getContext().contains("已发出")) {
                        iv_wlpic.setImageResource(R.mipmap.wlpic2);
                        tv_wlzt.setText("运输中");
                        break;
                    } else if (response.getData().get(i).getContext().contains("已收件")) {
                        iv_wlpic.setImageResource(R.mipmap.wlpic1);
                        tv_wlzt.setText("已出单");
                        break;
                    } else {
                        iv_wlpic.setImageResource(R.mipmap.wlpic2);
                        tv_wlzt.setText("运输中");
                    }

                }

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }
}
