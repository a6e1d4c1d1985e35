// Stand-in for the chat SDK's client (io.rong.imlib.RongIMClient), a service that can't be had here: an in-process
// service whose state (connected user, each user's conversations, messages and unread counts) lives in this class,
// in memory, for the life of the process. A message sent to a group is delivered to every member the app's backend
// named when it made the group (createGroup, the service's server side).
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {

    public enum ErrorCode { NOT_INIT, TOKEN_INCORRECT, NOT_CONNECTED, PARAMETER_ERROR }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** left: how many received messages are still to come in this batch (always 0 here). */
        boolean onReceived(Message message, int left);
    }

    public static abstract class OnReceiveMessageWrapperListener implements OnReceiveMessageListener {
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);

        @Override
        public boolean onReceived(Message message, int left) {
            return onReceived(message, left, false, false);
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus { CONNECTED, DISCONNECTED, TOKEN_INCORRECT }

        void onChanged(ConnectionStatus status);
    }

    /** One user's local store: messages by conversation ("value|targetId", in order of first message) and unread counts. */
    private static class Box {
        final Map<String, List<Message>> messages = new LinkedHashMap<>();
        final Map<String, Integer> unread = new HashMap<>();
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Box> boxes = new HashMap<>();
    private static final Map<String, List<String>> groups = new HashMap<>();
    private static final List<Runnable> watchers = new CopyOnWriteArrayList<>();
    private static String appKey, userId;
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener connectionListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(String key) {
        appKey = key;
    }

    /**
     * Connects the user the token names. The app's backend hands out tokens as "chat-&lt;userId&gt;-&lt;suffix&gt;";
     * any other non-empty token is taken as the user id itself.
     */
    public static void connect(String token, ResultCallback<String> callback) {
        if (appKey == null || appKey.isEmpty()) {
            if (callback != null) callback.onError(ErrorCode.NOT_INIT);
            return;
        }
        if (token == null || token.trim().isEmpty()) {
            tellStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) callback.onError(ErrorCode.TOKEN_INCORRECT);
            return;
        }
        int first = token.indexOf('-'), last = token.lastIndexOf('-');
        String id = token.startsWith("chat-") && last > first ? token.substring(first + 1, last) : token;
        synchronized (RongIMClient.class) {
            userId = id;
        }
        tellStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) callback.onSuccess(id);
        changed();
    }

    /** The service's server side: the app's backend makes a group of these members. */
    public static synchronized void createGroup(String groupId, List<String> memberIds) {
        groups.put(groupId, new ArrayList<>(memberIds));
    }

    public static synchronized String getCurrentUserId() {
        return userId;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionListener = listener;
    }

    /** Runs the watcher after every change of the store (messages, unread counts, connection). */
    public static void addWatcher(Runnable watcher) {
        watchers.add(watcher);
    }

    public static void removeWatcher(Runnable watcher) {
        watchers.remove(watcher);
    }

    public static void changed() {
        for (Runnable w : watchers) w.run();
    }

    /** Stores a message as received from senderUserId and hands it to the receive listener. */
    public void insertIncomingMessage(ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime,
                                      ResultCallback<Message> callback) {
        if (type == null || targetId == null || content == null) {
            if (callback != null) callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        Message message = new Message(type, targetId, senderUserId, content, sentTime, true);
        message.setSentStatus(Message.SentStatus.SENT);
        synchronized (RongIMClient.class) {
            Box box = box();
            box.messages.computeIfAbsent(key(type, targetId), k -> new ArrayList<>()).add(message);
            if (receivedStatus == null || !receivedStatus.isRead()) box.unread.merge(key(type, targetId), 1, Integer::sum);
        }
        if (callback != null) callback.onSuccess(message);
        OnReceiveMessageListener listener = receiveListener;
        if (listener != null) listener.onReceived(message, 0);
        changed();
    }

    /**
     * Stores a message sent by the connected user; without a connection it is stored as FAILED. A group's other
     * members receive it as unread.
     */
    public void sendMessage(ConversationType type, String targetId, MessageContent content, ResultCallback<Message> callback) {
        if (type == null || targetId == null || content == null) {
            if (callback != null) callback.onError(ErrorCode.PARAMETER_ERROR);
            return;
        }
        Message message;
        synchronized (RongIMClient.class) {
            message = new Message(type, targetId, userId, content, System.currentTimeMillis(), false);
            message.setSentStatus(userId == null ? Message.SentStatus.FAILED : Message.SentStatus.SENT);
            box().messages.computeIfAbsent(key(type, targetId), k -> new ArrayList<>()).add(message);
            List<String> members = groups.get(targetId);
            if (type == ConversationType.GROUP && userId != null && members != null) {
                for (String member : members) {
                    if (member.equals(userId)) continue;
                    Message received = new Message(type, targetId, userId, content, message.getSentTime(), true);
                    received.setSentStatus(Message.SentStatus.SENT);
                    Box box = boxes.computeIfAbsent(member, k -> new Box());
                    box.messages.computeIfAbsent(key(type, targetId), k -> new ArrayList<>()).add(received);
                    box.unread.merge(key(type, targetId), 1, Integer::sum);
                }
            }
        }
        if (callback != null) {
            if (message.getSentStatus() == Message.SentStatus.SENT) callback.onSuccess(message);
            else callback.onError(ErrorCode.NOT_CONNECTED);
        }
        changed();
    }

    /** The connected user's conversations of the given types (all types when none given), latest first. */
    public List<Conversation> getConversationList(ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (RongIMClient.class) {
            Box box = box();
            for (Map.Entry<String, List<Message>> e : box.messages.entrySet()) {
                Message last = e.getValue().get(e.getValue().size() - 1);
                if (types.length > 0 && !contains(types, last.getConversationType())) continue;
                Integer unread = box.unread.get(e.getKey());
                list.add(new Conversation(last.getConversationType(), last.getTargetId(), last, unread == null ? 0 : unread));
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLatestMessage().getSentTime(), a.getLatestMessage().getSentTime()));
        return list;
    }

    public List<Message> getHistoryMessages(ConversationType type, String targetId) {
        synchronized (RongIMClient.class) {
            List<Message> list = box().messages.get(key(type, targetId));
            return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
        }
    }

    /** Sum of the unread counts of the given conversation types (all types when none given). */
    public int getUnreadCount(ConversationType... types) {
        int sum = 0;
        for (Conversation c : getConversationList(types)) sum += c.getUnreadMessageCount();
        return sum;
    }

    public void clearMessagesUnreadStatus(ConversationType type, String targetId) {
        Integer old;
        synchronized (RongIMClient.class) {
            old = box().unread.remove(key(type, targetId));
        }
        if (old != null && old > 0) changed();
    }

    private static Box box() {
        return boxes.computeIfAbsent(userId == null ? "" : userId, k -> new Box());
    }

    private static String key(ConversationType type, String targetId) {
        return type.getValue() + "|" + targetId;
    }

    private static boolean contains(ConversationType[] types, ConversationType t) {
        for (ConversationType x : types) if (x == t) return true;
        return false;
    }

    private static void tellStatus(ConnectionStatusListener.ConnectionStatus status) {
        ConnectionStatusListener listener = connectionListener;
        if (listener != null) listener.onChanged(status);
    }
}
