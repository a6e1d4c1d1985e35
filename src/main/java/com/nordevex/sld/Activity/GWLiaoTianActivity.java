/*
 * Runs a RongIM chat screen for one consultation, whose target id and title arrive as query
 * parameters on the launching intent's data URI. Every onResume calls init. init reads the stored
 * user id, registers the consultation through getid and keeps the returned id, inserts a welcome
 * message at most once per day of the month depending on the title, and installs RongIM user and
 * group info providers. Tapping the toolbar closes the screen when BaseApplication.iskefu is
 * "kefu". Otherwise it opens a star-rating dialog, whose confirm button sends the rating with that
 * id through postinfo. The providers return null at once and fill RongIM's caches when their HTTP
 * responses arrive.
 */
package com.nordevex.sld.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Bean.LiaoTianBean;
import com.nordevex.sld.Bean.PersionCrnterBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.nordevex.sld.Utils.start;
import com.king.app.dialog.AppDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class GWLiaoTianActivity extends BaseActivity {

    /**
     * Hold the objects most recently built from server responses in the lookup methods below; each
     * response replaces the value and pushes it into RongIM's cache.
     */
    private GroupUserInfo groupUserInfo;
    private UserInfo userInfo;
    private Group groupInfo;
    /**
     * targetId comes from the intent URI and userid from SPUtils; id is the consultation id that
     * getid stores and postinfo sends, and it stays null until getid gets a successful response.
     */
    private String targetId,userid,id;
    private int kfdayss=35,gwdayss=35;
    private start start;
    private int days;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘设置为弹出时压缩
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_gwliao_tian);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // init runs on every resume, so getid and the provider registration repeat each time the
        // screen returns to the foreground; only the day check keeps the welcome message from
        // repeating.
        init();
    }

    @Override
    protected void initView() {

    }

    /**
     * Registers this user's consultation with the chat target and keeps the server's id for the
     * rating request. It relies on userid and targetId, which init sets just before calling it. A
     * non-zero status shows the server's error text and leaves id unchanged; a network error is
     * ignored.
     */
    private void getid() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userid);
            json.put("consultationId", targetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postaddUserConsultation(), "param", "" + json, new BeanCallback<LiaoTianBean>() {
            @Override
            public Class<LiaoTianBean> toType(String string) {
                return LiaoTianBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(LiaoTianBean response) {
                if (response.getStatus() == 0) {
                    id = response.getUserConsultation().getId();
                    Log.i(TAG, "onResponseidididid: "+id);
                }else {
                    Toast.makeText(GWLiaoTianActivity.this,response.errorMessage,Toast.LENGTH_SHORT ).show();
                }
            }
        });
    }

@Override
protected void initData() {

    }


    private void init() {
        // Appending an empty string turns whatever SPUtils returns into a String; with no stored
        // value the default gives an empty id.
        userid = SPUtils.getValue(this, "userid", "") + "";
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        // Without "kefu" mode the user leaves through the rating dialog, which closes the screen
        // on cancel or after a successful submit.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseApplication.iskefu.equals("kefu")) {
                    finish();
                }else {
                    tankuang();
                }


            }
        });
        // The activity must be started with a data URI that carries targetId and title; targetId
        // is read first because getid needs it.
        targetId = getIntent().getData().getQueryParameter("targetId");
        getid();

        String title = getIntent().getData().getQueryParameter("title");
        tv_title.setText(title);
        tv_right.setText("");
        Time t=new Time();
        t.setToNow(); // 取得系统时间。
        // monthDay is the day of the month, 1 to 31, and is compared with the day last stored in
        // BaseApplication.
        int days=t.monthDay;//几号
        this.days=days;
        //每天只插入一次欢迎消息
        if (title.equals("客服")) {
            Log.i(TAG, "dsdsdsdsdsonResponse常年客服: "+ BaseApplication.cnkf +"--------------"+days);
            // Example: cnkf holds 12 and today is the 13th, so the values differ, cnkf becomes 13
            // and the greeting is inserted; a second visit on the 13th finds them equal and skips
            // it. The stamp is set before the insert, so a failed insert is not retried that day.
            if (BaseApplication.cnkf!=days){
                Log.i(TAG, "dsdsdsdsdsonResponse常年客服111: "+ BaseApplication.cnkf +"--------------"+days);
                BaseApplication.cnkf=days;
                Conversation.ConversationType conversationType=Conversation.ConversationType.PRIVATE;
                String senderUserId="20200825111954256950";
                Message.SentStatus  sentStatus= Message.SentStatus.SENT;
                Message.ReceivedStatus receivedStatus=new Message.ReceivedStatus(1);
                // This local shadows the field, so the greeting goes into a fixed private
                // conversation and not the one named in the URI; sender and target are the same
                // id, so it shows as received from that account.
                String targetId="20200825111954256950";
                String str="亲，我是您的在线专属客服，请问有什么可以帮您？";
                TextMessage textMessage=TextMessage.obtain(str);
                long sentTime=System.currentTimeMillis();
                RongIMClient.getInstance().insertIncomingMessage(conversationType, targetId, senderUserId, receivedStatus, textMessage, sentTime, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        Log.i(TAG, "客服onSuccess: "+message);
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.i(TAG, "客服onError: "+errorCode);
                    }
                });
            }


        } else {
            Log.i(TAG, "dsdsdsdsdsonResponse常年顾问: "+ BaseApplication.cngw +"--------------"+days);
            // Same once-a-day rule as the 客服 branch, tracked separately in cngw so each greeting
            // keeps its own stamp.
            if (BaseApplication.cngw!=days){
                BaseApplication.cngw=days;
                Conversation.ConversationType conversationType=Conversation.ConversationType.PRIVATE;
                Message.SentStatus  sentStatus= Message.SentStatus.SENT;
                String senderUserId="sldyhkf13800000000";
                Message.ReceivedStatus receivedStatus=new Message.ReceivedStatus(1);
                String targetId="sldyhkf13800000000";
                String str="您好！我是您的常年在线康复顾问，请问您需要咨询什么问题？（描述症状、疾病或需要购买的商品）\n注意：若顾问1分钟内没有回答，请拨打4000000000咨询！";
                TextMessage textMessage=TextMessage.obtain(str);
                long sentTime=System.currentTimeMillis();
                RongIMClient.getInstance().insertIncomingMessage(conversationType, targetId, senderUserId, receivedStatus, textMessage, sentTime, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        Log.i(TAG, "客服1onSuccess: "+message);
                    }
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.i(TAG, "客服1onError: "+errorCode);
                    }
                });
            }
        }
        Log.i(TAG, "initssssssssssssssss2: " + title + "------" + targetId);
        // Both providers are set again on each resume, replacing the earlier ones; RongIM calls
        // them to look up group and user details.
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String groupId) {
                return getGroupInfoFromServer(groupId);
            }
        }, true);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                return getUserInfoFromServer(userId);
            }
        }, true);

    }

    /**
     * The star widget starts at 5. Confirm rounds the current mark and submits it through
     * postinfo. Cancel dismisses the dialog and closes the screen without rating.
     */
    private void tankuang() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_pj, null);
        start = (start) inflate.findViewById(R.id.star1);
        TextView tv_qd = (TextView) inflate.findViewById(R.id.tv_qd);
        TextView tv_qx = (TextView) inflate.findViewById(R.id.tv_qx);
        start.setMark(5);
        start.setStarChangeLister(new start.OnStarChangeListener() {
            @Override
            public void onStarChange(Float mark) {
                // Keeps the rating at least 1: a mark that rounds to 0, such as 0.4, is reset to
                // 1, while 0.5 rounds to 1 and stays.
                if (Math.round(mark) == 0) {
                    start.setMark(1);
                }
            }
        });
        tv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Example: a mark of 3.5 sends 4, a mark of 3.4 sends 3.
                 final int count = Math.round(start.getMark());
                 postinfo(count);
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialog.INSTANCE.dismissDialog();
                finish();
            }
        });
        AppDialog.INSTANCE.showDialog(this, inflate);
    }

    /**
     * On status 0 it confirms with a toast and closes the activity. Otherwise it shows the
     * server's message and leaves the screen open, so the user can confirm again or cancel.
     * Network errors are ignored.
     */
    private void postinfo(int star) {
        JSONObject json = new JSONObject();
        try {
            // The evaluation is keyed by this chat's consultation id, which getid() fetches for targetId.
            json.put("id", id);
            json.put("star",star);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initttttttt: " + json);
        HttpUtils.postJson(UrlAddress.postconsultationEval(), "param", "" + json, new BeanCallback<SuccOrErrorBean>() {
            @Override
            public Class<SuccOrErrorBean> toType(String string) {
                return SuccOrErrorBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(SuccOrErrorBean response) {
                if (response.status == 0) {
                    Toast.makeText(GWLiaoTianActivity.this, "评价提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(GWLiaoTianActivity.this, response.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a GroupUserInfo from the response's group and user ids with an empty nickname and
     * refreshes RongIM's cache once the answer arrives. The return value is the field as it stands
     * when the request is sent, so it holds an earlier response's result, or null before any.
     */
    private GroupUserInfo getGroupUserInfoFromServer(String groupId, String userid) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postGroupNameById(), "param", "" + json, new BeanCallback<SuccOrErrorBean>() {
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
                groupUserInfo = new GroupUserInfo(response.groupId, response.userId, "");
                RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
            }
        });
        return groupUserInfo;
    }

    //通过userId，获取用户信息，刷新用户缓存数据
    private UserInfo getUserInfoFromServer(String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(UrlAddress.postUserInfoById(), "param", "" + json, new BeanCallback<PersionCrnterBean>() {
            @Override
            public Class<PersionCrnterBean> toType(String string) {
                return PersionCrnterBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i("1111", "onError: =user==" + e.getMessage());
            }

            @Override
            public void onResponse(PersionCrnterBean response) {
                // The portrait URL is UrlAddress.HTTPIP followed by the user's image path; the
                // entry is keyed by the requested userId, not by an id from the response.
                userInfo = new UserInfo(userId, response.getUser().getNickName(), Uri.parse(UrlAddress.HTTPIP + response.getUser().getUserImage()));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
        });

        // 请求返回前没有该用户的信息，结果由 refreshUserInfoCache 刷新
        return null;
    }

    //通过groupId，获取群组信息，刷新群组缓存数据
    private Group getGroupInfoFromServer(String groupId) {
        JSONObject json = new JSONObject();
        try {
            json.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "groupIdgetGroupInfoFromServer: " + groupId + "--------------" + targetId);
        HttpUtils.postJson(UrlAddress.postGroupNameById(), "param", "" + json, new BeanCallback<SuccOrErrorBean>() {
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
                // The group is named from discussionName, and its portrait URI is the bare server
                // address without an image path.
                groupInfo = new Group(response.groupId, response.discussionName, Uri.parse(UrlAddress.HTTPIP+""));
                RongIM.getInstance().refreshGroupInfoCache(groupInfo);
            }
        });
        HttpUtils.postJson(UrlAddress.postGroupNameById(), "param", "" + json, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "ossssssssssssssssssssnResponse: "+response);
            }
        });
        // 请求返回前没有该群组的信息，结果由 refreshGroupInfoCache 刷新
        return null;
    }



}
