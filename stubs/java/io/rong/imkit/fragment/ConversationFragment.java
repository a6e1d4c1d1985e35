// Stand-in for the chat SDK's conversation screen (io.rong.imkit.fragment.ConversationFragment), a service that can't
// be had here: shows the messages of the conversation its activity was opened for (the rong://pkg/conversation/<type>
// ?targetId=.. data of the activity's intent), clears its unread count while shown, and sends what is typed.
// Views are built in code.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends StoreFragment {
    private ConversationType type;
    private String targetId;
    private LinearLayout messages;
    private ScrollView scroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        scroll = new ScrollView(getContext());
        messages = new LinearLayout(getContext());
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getContext());
        final EditText input = new EditText(getContext());
        input.setHint("请输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.isEmpty() || type == null || targetId == null) return;
                RongIM.getInstance().sendMessage(type, targetId, TextMessage.obtain(text));
                input.setText("");
            }
        });
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        Uri data = getActivity() == null ? null : getActivity().getIntent().getData();
        type = data == null ? null : ConversationType.fromName(data.getLastPathSegment());
        targetId = data == null ? null : data.getQueryParameter("targetId");
        super.onResume();
    }

    @Override
    void draw() {
        messages.removeAllViews();
        if (type == null || targetId == null) return;
        // Shown means read: clearing tells the unread observers.
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
        for (Message m : RongIMClient.getInstance().getHistoryMessages(type, targetId)) {
            Object content = m.getContent();
            TextView t = new TextView(getContext());
            t.setText(sender(m) + ": " + (content instanceof TextMessage ? ((TextMessage) content).getContent() : content));
            t.setTextColor(m.getSentStatus() == Message.SentStatus.FAILED ? Color.RED : Color.BLACK);
            t.setGravity(m.isIncoming() ? Gravity.START : Gravity.END);
            t.setPadding(24, 8, 24, 8);
            messages.addView(t, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        scroll.post(new Runnable() {
            @Override
            public void run() {
                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private String sender(Message m) {
        String id = m.getSenderUserId();
        if (id == null) return "";
        if (type == ConversationType.GROUP) {
            GroupUserInfo g = RongIM.getInstance().getGroupUserInfo(targetId, id);
            if (g != null && g.getNickname() != null && !g.getNickname().isEmpty()) return g.getNickname();
        }
        UserInfo u = RongIM.getInstance().getUserInfo(id);
        return u != null && u.getName() != null ? u.getName() : id;
    }
}
