// Stand-in for the chat SDK's UI kit entry point (io.rong.imkit.RongIM), a service that can't be had here: user and
// group info providers and caches, the send listener, unread observers, and the rong:// intents that open the app's
// own chat screens. Messages and connection live in io.rong.imlib.RongIMClient.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public enum SentMessageErrorCode { NOT_CONNECTED, PARAMETER_ERROR }

    public interface OnSendMessageListener {
        /** May change the message before it is sent; returning null cancels the sending. */
        Message onSend(Message message);

        /** errorCode is null when the message was sent. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userProvider;
    private static GroupInfoProvider groupProvider;
    private static boolean cacheUsers, cacheGroups;
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();
    /** Ids already put to a provider, so a provider that answers later (through a refresh) is asked once. */
    private final Set<String> asked = new HashSet<>();
    private final Map<IUnReadMessageObserver, ConversationType[]> observers = new LinkedHashMap<>();
    private final Map<IUnReadMessageObserver, Integer> toldCounts = new HashMap<>();
    private OnSendMessageListener sendListener;

    private RongIM() {
        RongIMClient.addWatcher(new Runnable() {
            @Override
            public void run() {
                tellObservers(false);
            }
        });
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey) {
        RongIMClient.init(appKey);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userProvider = provider;
        cacheUsers = isCacheUserInfo;
        INSTANCE.asked.clear();
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupProvider = provider;
        cacheGroups = isCacheGroupInfo;
        INSTANCE.asked.clear();
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendListener = listener;
    }

    public void refreshUserInfoCache(UserInfo info) {
        if (info == null || info.getUserId() == null) return;
        users.put(info.getUserId(), info);
        RongIMClient.changed();
    }

    public void refreshGroupInfoCache(Group group) {
        if (group == null || group.getId() == null) return;
        groups.put(group.getId(), group);
        RongIMClient.changed();
    }

    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        if (info == null || info.getGroupId() == null || info.getUserId() == null) return;
        groupUsers.put(info.getGroupId() + "|" + info.getUserId(), info);
        RongIMClient.changed();
    }

    /** The cached user, else what the provider answers (cached when the provider was set with caching on). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = users.get(userId);
        if (info == null && userProvider != null && asked.add("u|" + userId)) {
            info = userProvider.getUserInfo(userId);
            if (info != null && cacheUsers) users.put(userId, info);
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groups.get(groupId);
        if (group == null && groupProvider != null && asked.add("g|" + groupId)) {
            group = groupProvider.getGroupInfo(groupId);
            if (group != null && cacheGroups) groups.put(groupId, group);
        }
        return group;
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return groupUsers.get(groupId + "|" + userId);
    }

    /** Sends through the client, telling the send listener before (onSend) and after (onSent). */
    public void sendMessage(ConversationType type, String targetId, MessageContent content) {
        Message draft = new Message(type, targetId, RongIMClient.getCurrentUserId(), content, System.currentTimeMillis(), false);
        final OnSendMessageListener listener = sendListener;
        if (listener != null) draft = listener.onSend(draft);
        if (draft == null) return;
        final Message sending = draft;
        RongIMClient.getInstance().sendMessage(draft.getConversationType(), draft.getTargetId(), draft.getContent(),
                new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        if (listener != null) listener.onSent(message, null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (listener != null) listener.onSent(sending, errorCode == RongIMClient.ErrorCode.NOT_CONNECTED
                                ? SentMessageErrorCode.NOT_CONNECTED : SentMessageErrorCode.PARAMETER_ERROR);
                    }
                });
    }

    /** Opens the app's conversation screen: rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.. */
    public void startConversation(Context context, ConversationType type, String targetId, String title) {
        Uri.Builder uri = base(context).appendPath("conversation").appendPath(type.getName());
        if (targetId != null) uri.appendQueryParameter("targetId", targetId);
        if (title != null) uri.appendQueryParameter("title", title);
        start(context, uri.build());
    }

    /** Opens the app's conversation list: rong://&lt;package&gt;/conversationlist?&lt;type name&gt;=&lt;aggregated&gt;.. */
    public void startConversationList(Context context, Map<String, Boolean> supportedTypes) {
        Uri.Builder uri = base(context).appendPath("conversationlist");
        if (supportedTypes != null) {
            for (Map.Entry<String, Boolean> e : supportedTypes.entrySet()) {
                ConversationType t = ConversationType.fromValue(Integer.parseInt(e.getKey()));
                if (t != null) uri.appendQueryParameter(t.getName(), String.valueOf(e.getValue()));
            }
        }
        start(context, uri.build());
    }

    /** Adds the observer for the unread count of these types (all types when none given) and tells it the count now. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, ConversationType... types) {
        observers.put(observer, types);
        toldCounts.remove(observer);
        tellObservers(true);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
        toldCounts.remove(observer);
    }

    private void tellObservers(boolean onlyNew) {
        for (Map.Entry<IUnReadMessageObserver, ConversationType[]> e : new LinkedHashMap<>(observers).entrySet()) {
            Integer told = toldCounts.get(e.getKey());
            if (onlyNew && told != null) continue;
            int count = RongIMClient.getInstance().getUnreadCount(e.getValue());
            if (told == null || told != count) {
                toldCounts.put(e.getKey(), count);
                e.getKey().onCountChanged(count);
            }
        }
    }

    private static Uri.Builder base(Context context) {
        return new Uri.Builder().scheme("rong").authority(context.getPackageName());
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
