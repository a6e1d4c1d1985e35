/*
 * Shows a searchable grid of advisers, with a horizontal strip of department filters above it, and
 * opens a group chat with the adviser the user taps. gettitleDate fills titlelist, putting an
 * extra "全部" entry at index 0 ahead of the server's departments. getDate replaces gwlist with the
 * server's results for the current search text, department code and the cpid passed in the intent.
 * Tapping an adviser calls getfroupid, which asks the server to create a group and then opens a
 * RongIM group conversation with the returned groupId. Once per day-of-month, tracked in the
 * static BaseApplication.cngwq, it also inserts a greeting into that conversation.
 */
package com.nordevex.sld.Activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Adapter.KFGWListAdapter;
import com.nordevex.sld.Adapter.KFGWTitleAdapter;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Bean.KFGWListBean;
import com.nordevex.sld.Bean.KFGWtitleBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.listener.MyItemLinstener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class KFGWActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_xiaoxi;
    private PopupWindow popMenu;
    private RecyclerView recycle2;
    private GridLayoutManager layoutManager;
    private SimpleAdapter menuAdapter1;
    private ListView popListView;
    private List<Map<String, String>> menuData1;
    private String currentActivity;
    private String currentProduct;
    private String currentSort;
    private EditText et_search;
    private RecyclerView recycle1;
    private LinearLayoutManager layoutManager1;
    private List<KFGWtitleBean.PDepartmentBean> titlelist;
    private KFGWTitleAdapter kfgwTitleAdapter;
    private List<KFGWListBean.DataEntity> gwlist;
    private KFGWListAdapter kfgwListAdapter;
    private String name;
    private int page = 1;
    private TextView tv_qb;
    private String hos;
    private LinearLayout ll_search;
    private String formats;

    private String cpid;
    private String userid;
    private String nickname;
    private boolean first = false;
    private long sentTime;
    private int days;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kfgw);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        cpid = getIntent().getStringExtra("cpid");
        // Appending "" turns whatever SPUtils returns into a String, so userid can be compared
        // with equals later without a null check.
        userid = SPUtils.getValue(KFGWActivity.this, "userid", "") + "";
        nickname = SPUtils.getValue(KFGWActivity.this, "nickname", "") + "";
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        //设置标题
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("康复顾问");
        iv_xiaoxi = (ImageView) findViewById(R.id.iv_xiaoxi);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        iv_xiaoxi.setOnClickListener(this);
        recycle1 = (RecyclerView) findViewById(R.id.recycle1);
        recycle2 = (RecyclerView) findViewById(R.id.recycle2);
        tv_qb = (TextView) findViewById(R.id.tv_qb);
        tv_qb.setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        // hos is read only once, before the user can type. Category taps therefore pass the text
        // present at this point, usually empty, not the current search box contents.
        hos = et_search.getText().toString().trim();
        //Horizontal横向的recyclerview
        layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle1.setLayoutManager(layoutManager1);
        titlelist = new ArrayList<>();
        gwlist = new ArrayList<>();
        kfgwTitleAdapter = new KFGWTitleAdapter(titlelist);
        recycle1.setAdapter(kfgwTitleAdapter);
        kfgwTitleAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                // Position 0 is the synthetic "全部" entry that gettitleDate prepends, so it reloads
                // with no hospital or department filter.
                if (postion == 0) {
                    getDate("", "", cpid);
                } else {
                    getDate(hos, titlelist.get(postion).getId(), cpid);
                }
                // Only the tapped entry is marked selected here. Flags set on other entries by
                // earlier taps are not cleared in this method.
                titlelist.get(postion).setIsxz(true);
                kfgwTitleAdapter.notifyDataSetChanged();
            }
        });
        //GridLayoutManager列表的recyclerview
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle2.setLayoutManager(layoutManager);
        kfgwListAdapter = new KFGWListAdapter(gwlist);
        recycle2.setAdapter(kfgwListAdapter);
        kfgwListAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (RongIM.getInstance() != null) {
                    Log.i(TAG, "initssssssssssssssss1: " + userid + gwlist.get(postion).getUserId() + "------" + gwlist.get(postion).getUserName());
                }
                // Opening a group needs two different users, so tapping your own entry only shows
                // a toast.
                if (!userid.equals(gwlist.get(postion).getUserId())) {
                    // The ids are joined with commas: the adviser's id, then the logged-in user's
                    // id, then a fixed third id. For example, adviser "A1" and user "U9" give
                    // "A1,U9," followed by that fixed id.
                    String userids = gwlist.get(postion).getUserId() + "," + userid + ",20200825111954256950";
                    // Without this, string concatenation in getfroupid would put the literal
                    // "null" into the group name.
                    if (gwlist.get(postion).getUserName() == null) {
                        name = "";
                    } else {
                        name = gwlist.get(postion).getUserName();
                    }
                    getfroupid(userids, name);

                } else {
                    Toast.makeText(KFGWActivity.this, "暂不支持自我对话", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This second registration uses getCode rather than getId as the department filter. It
        // also refreshes the adviser grid, which the first one does not.
        kfgwTitleAdapter.setOnItemClickListener(new MyItemLinstener() {
            @Override
            public void onItemClick(View view, int postion) {
                if (postion == 0) {
                    getDate("", "", cpid);
                } else {
                    getDate(hos, titlelist.get(postion).getCode(), cpid);
                }
                titlelist.get(postion).setIsxz(true);
                kfgwTitleAdapter.notifyDataSetChanged();
                kfgwListAdapter.notifyDataSetChanged();
            }
        });
        // Both requests start in parallel. The grid load does not wait for the categories, and its
        // filter is empty regardless.
        gettitleDate();
        getDate("", "", cpid);
    }

    private void getfroupid(String userids, String names) {
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        int year = t.year;
        // Time.month counts from 0, hence the +1.
        int month = t.month + 1;
        int day = t.monthDay;
        // The date parts are concatenated without padding or separators. For example, adviser name
        // "A", nickname "B", month 3 and day 5 give "A与B" followed by the year and then "35".
        String groupname = names + "与" + nickname + year + month + day;

        // If a put fails, the exception is only printed and the partly filled JSON is still
        // posted.
        JSONObject json = new JSONObject();
        try {
            json.put("userIds", userids);
            json.put("discussionName", groupname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initViewdadadadadadadadad: " + userids + "-----------" + groupname);
        // The JSON is sent as a string under the form parameter "param". getDate and gettitleDate
        // post the same way.
        HttpUtils.postJson(UrlAddress.postcreateGroup(), "param", json + "", new BeanCallback<SuccOrErrorBean>() {

            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            // Failures are ignored, so no conversation opens and the user gets no feedback.
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                // The returned id is kept in a process-wide static, where other screens can read
                // it.
                BaseApplication.ysid = response.id;
                Log.i(TAG, "initViewdadadadadadadadadeeeeeeeeeeee: " + response.id);
                // groupname is reused as the conversation title, so the chat shows the same name
                // the server was given.
                RongIM.getInstance().startConversation(KFGWActivity.this, Conversation.ConversationType.GROUP, response.groupId, groupname);
                Time t = new Time();
                t.setToNow(); // 取得系统时间。
                days = t.monthDay;
                //每天首次进入时插入一条顾问问候消息
                if (BaseApplication.cngwq != days) {

                    Log.i(TAG, "dsdsdsdsdsonResponse: " + BaseApplication.cngwq + "--------------" + days);
                    BaseApplication.cngwq = days;
                    Conversation.ConversationType conversationType;
                    conversationType = Conversation.ConversationType.GROUP;
                    String targetId = response.groupId;
                    // A fixed sender id is used, so the greeting appears as written by that
                    // account rather than by the tapped adviser.
                    String senderUserId = "20200807100533610042";
                    Message.SentStatus status = Message.SentStatus.SENT;
                    Message.ReceivedStatus receivedStatus = new Message.ReceivedStatus(1);
                    TextMessage textMessage = TextMessage.obtain("您好！我是您的康复顾问，请问您需要咨询什么问题？（描述症状、疾病或需要购买的商品）\n" +
                            "注意：若康复顾问1分钟内没有回答，请咨询常年在线顾问或拨打4001234567咨询！");
                    //设置消息发送时间
                    sentTime = System.currentTimeMillis();
                    // The greeting is added to the conversation as an incoming message stamped
                    // with the current time. Both callbacks are empty, so a failed insert goes
                    // unnoticed, and cngwq has already been updated regardless.
                    RongIMClient.getInstance().insertIncomingMessage(conversationType, targetId, senderUserId, receivedStatus, textMessage, sentTime, new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
                }
            }
        });


    }

    /**
     * hos is the hospital search text and code the department filter; an empty string means no
     * filter for either. id is the cpid from the intent.
     */
    private void getDate(String hos, String code, String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("hospital", hos);
            json.put("doctorType", code);
            // page stays 1 in this class, so each request fetches a single page of up to 1000
            // advisers.
            json.put("pageNo", page);
            json.put("pageSize", 1000);
            json.put("productId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "getDatejson: " + json);
        HttpUtils.postJson(UrlAddress.postRecureAdviser(), "param", json + "", new BeanCallback<KFGWListBean>() {

            @Override
            public Class<KFGWListBean> toType(String string) {
                return KFGWListBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i("1111", "onError: =user==" + e.getMessage());
            }

            @Override
            public void onResponse(KFGWListBean response) {
                // The response replaces the whole grid rather than appending. Whichever reply
                // arrives last is what the user sees.
                if (gwlist != null) {
                    gwlist.clear();
                }

                gwlist.addAll(response.getData());
                kfgwListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void gettitleDate() {
        HttpUtils.postJson(UrlAddress.postDepartment(), "param", "", new BeanCallback<KFGWtitleBean>() {

            @Override
            public Class<KFGWtitleBean> toType(String string) {
                return KFGWtitleBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i("1111", "onError: =user==" + e.getMessage());
            }

            @Override
            public void onResponse(KFGWtitleBean response) {
                // A local "全部" entry is put first and marked selected, so adapter position 0
                // always means no filter. Each call appends to titlelist without clearing it.
                KFGWtitleBean.PDepartmentBean bean = new KFGWtitleBean.PDepartmentBean();
                bean.setIsxz(true);
                bean.setValue("全部");
                titlelist.add(bean);
                titlelist.addAll(response.getP_department());
                kfgwTitleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_xiaoxi:
                // An empty search box resets to the unfiltered list and reselects the "全部" entry.
                // The isEmpty check covers taps made before the department list has loaded.
                if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    getDate("", "", cpid);
                    if (!titlelist.isEmpty()) {
                        titlelist.get(0).setIsxz(true);
                    }
                    kfgwTitleAdapter.notifyDataSetChanged();
                } else {
                    // A non-empty search filters by hospital text only, with no department code.
                    getDate(et_search.getText().toString().trim(), "", cpid);
                }
                break;

            // Only the background and the adapters are refreshed here; no new data is requested.
            case R.id.tv_qb:
                tv_qb.setBackground(getResources().getDrawable(R.drawable.shape_gwtitle_colorbg));
                kfgwListAdapter.notifyDataSetChanged();
                kfgwTitleAdapter.notifyDataSetChanged();
                break;
        }
    }


    public void show2() {

        // Tapping the notification opens HomeFragmentActivity. FLAG_CANCEL_CURRENT cancels any
        // earlier PendingIntent with request code 1 and replaces it.
        Notification notification = new NotificationCompat.Builder(this)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("通知来了")
                .setContentTitle("这是一个通知的标题")
                .setContentText("这是一个通知的内容"
                        + "这是一个通知的内容")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT) //设置该通知优先级
                .setAutoCancel(true)//设置这个标志当用户单击面板就可以让通知将自动取消
                .setOngoing(false)//不是正在进行的通知
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)//使用默认的声音和振动
                .setContentIntent(PendingIntent.getActivity(this, 1, new Intent(this, HomeFragmentActivity.class), PendingIntent.FLAG_CANCEL_CURRENT))//点击后才触发的事件
                .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        // Both notification methods post with id 0, so each one replaces whatever notification the
        // other posted last.
        notificationManager.notify(0, notification);
    }


    /**
     * 显示通知栏
     */
    public void showNotifictionIcon() {
        // Posts a notification with the literal text "title" and "content". Unlike show2 it sets
        // no content intent, so tapping it only dismisses it because of auto-cancel.
        JSONObject jsStr2 = new JSONObject();
        String content = "content";
        String title = "title";
        //1.获取通知管理器
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //2.设置通知参数
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setTicker("来自客满满的通知");
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.mipmap.sldlogo);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        //3.通知管理器发起通知
        manager.notify(0, builder.build());
    }


}
