/*
 * Fetches one science article by its id and shows its title, time and content. The answer is read
 * as text and parsed with org.json, so a missing field shows as an empty string rather than
 * failing.
 */
package com.nordevex.sld.Activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Science article. Started with the article "id" (from the article list and the home banner); shows
 * the title, time and content of the getScienceInfo answer {science:{title, createTime, content}}.
 * The content may be HTML.
 */
public class KPdescActivity extends BaseActivity {
    /**
     * The article id from the intent, sent as {"id": id} in the form field "param".
     */
    private String id;
    private TextView tv_name, tv_time, tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kpdesc);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("科普详情");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A StringCallback is used, so the answer comes as raw text and its status is read by
        // hand.
        HttpUtils.postJson(UrlAddress.postScienceInfo(), "param", json + "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // optInt returns 0 when "status" is absent, so an answer with no status is
                    // treated as success.
                    if (result.optInt("status") != 0) {
                        Toast.makeText(KPdescActivity.this, result.optString("errorMessage"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // getJSONObject throws when "science" is missing. The catch below then leaves
                    // all three views empty.
                    JSONObject science = result.getJSONObject("science");
                    tv_name.setText(science.optString("title"));
                    tv_time.setText(science.optString("createTime"));
                    // Html.fromHtml renders tags such as paragraphs and line breaks, and plain
                    // text passes through unchanged.
                    tv_content.setText(Html.fromHtml(science.optString("content")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
