package com.nordevex.sld.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nordevex.sld.Activity.FragmentActivity.BaseActivity;
import com.nordevex.sld.Bean.GroupNameBean;
import com.nordevex.sld.Bean.PersionCrnterBean;
import com.nordevex.sld.Bean.SuccOrErrorBean;
import com.nordevex.sld.Interfaces.BeanCallback;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import com.zhy.http.okhttp.callback.StringCallback;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationListActivity extends BaseActivity {

    private String userid;
    /**
     * Holds the last UserInfo built from a server reply. The reply callbacks write this field and
     * the two after it, and only getGroupUserInfoFromServer reads one of them back.
     */
    private UserInfo userInfo;
    private GroupUserInfo groupUserInfo;
    private Group groupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_conversation_list);
        super.onCreate(savedInstanceState);
        userid = "" + SPUtils.getValue(this, "userid", "");
        toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        // A tap anywhere on the toolbar closes the screen.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("聊天消息");
        /**
         * 设置群组监听。
         * <p>
         * 当会话页面展示用户或者通知栏需要显示用户与群组信息时，会回调此接口獲取相關信息。
         */
        RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
            @Override
            public Group getGroupInfo(String s) {
                // RongIM calls this with a group id. The true argument lets RongIM keep the info
                // it receives in its cache.
                return getGroupInfoFromServer(s);
            }
        }, true);

        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                return getUserInfoFromServer(s);
            }
        }, true);
        ConversationListFragment fragment = new ConversationListFragment();
        // The URI authority is this app's own package name, taken from getApplicationInfo(), so
        // the URI always names the running app.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//设置公共服务号必须非聚合显示
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//设置公众服务号必须非聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话聚合显示
                .build();
        fragment.setUri(uri);

        /**
         *  设置 ConversationListFragment。
         */
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts the fragment into R.id.container. commit only schedules the transaction, so
        // the list is attached after onCreate has returned.
        transaction.replace(com.nordevex.sld.R.id.container, fragment);
        transaction.commit();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    private UserInfo getUserInfoFromServer(final String userId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The parsed reply supplies the user name and image path. The portrait URI is HTTPIP
        // followed by that path; for example, a path "/img/a.png" gives HTTPIP + "/img/a.png".
        HttpUtils.postJson(UrlAddress.postUserInfoById(), "param", "" + jsonObject, new BeanCallback<PersionCrnterBean>() {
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
                userInfo = new UserInfo(userId, response.getUser().getUserName(), Uri.parse("" + UrlAddress.HTTPIP + response.getUser().getUserImage()));
                // Names appear only through this refresh, because the provider has already
                // returned by the time the reply is handled.
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
        });

        // A second request to the same endpoint with the same body. Its raw text is only logged
        // and does not touch RongIM's cache.
        HttpUtils.postJson(UrlAddress.postUserInfoById(), "param", "" + jsonObject, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "grgrgrgrgrgrgrgronResponse: " + response);
            }
        });


        // The reply has not come yet: null here, the server result reaches RongIM through the cache
        // refresh above.
        return null;
    }

    /**
     * Returns the groupUserInfo field as it stands at the moment of the call. The reply handled
     * below updates the field later, so a call returns the result of an earlier reply, or null if
     * no reply has arrived yet.
     */
    private GroupUserInfo getGroupUserInfoFromServer(final String groupId, String userid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(UrlAddress.postGroupNameById(), "param", "" + jsonObject, new BeanCallback<SuccOrErrorBean>() {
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
                // Builds the entry from the reply's groupId, userId and discussionName, then
                // pushes it into RongIM's group-member cache.
                groupUserInfo = new GroupUserInfo(response.groupId, response.userId, response.discussionName);
                RongIM.getInstance().refreshGroupUserInfoCache(groupUserInfo);
            }
        });

        return groupUserInfo;
    }

    private Group getGroupInfoFromServer(final String groupId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "initssssssssssssssss23333333: " + groupId + "------");

        HttpUtils.postJson(UrlAddress.postGroupNameById(), "param", "" + jsonObject, new BeanCallback<GroupNameBean>() {
            @Override
            public Class<GroupNameBean> toType(String string) {
                return GroupNameBean.class;
            }

            @Override
            public void onError(Call call, Exception e) {
                Log.i("1111", "onError: =user==" + e.getMessage());
            }

            @Override
            public void onResponse(GroupNameBean response) {
                // The group id and name come from the reply's discussionGroup. The portrait URI is
                // HTTPIP alone, with no image path appended.
                groupInfo = new Group(response.getDiscussionGroup().getId(), response.getDiscussionGroup().getDiscussionName(), Uri.parse("" + UrlAddress.HTTPIP ));
                RongIM.getInstance().refreshGroupInfoCache(groupInfo);
            }
        });

        // Repeats the same request only to log the raw response text; the Group above is built
        // from the first request.
        HttpUtils.postJson(UrlAddress.postGroupNameById(), "param", "" + jsonObject, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "ossssssssssssssssssssnResponse: " + response);
            }
        });

        // The reply has not come yet: null here. Group names from the reply reach RongIM through
        // refreshGroupInfoCache.
        return null;
    }


}
