// Stand-in for the chat SDK's conversation list screen (io.rong.imkit.fragment.ConversationListFragment), a service
// that can't be had here: lists the connected user's stored conversations (title, last message, unread count) of the
// types named in the uri set with setUri; a tap opens the conversation. Views are built in code.
package io.rong.imkit.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationListFragment extends StoreFragment {
    public static final String TAG = "ConversationListFragment";

    private Uri uri;
    private LinearLayout list;

    /** The uri's query names the conversation types to list (rong://pkg/conversationlist?group=false..); none: all. */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getContext());
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        return scroll;
    }

    @Override
    void draw() {
        List<ConversationType> types = new ArrayList<>();
        if (uri != null) {
            for (String name : uri.getQueryParameterNames()) {
                ConversationType t = ConversationType.fromName(name);
                if (t != null) types.add(t);
            }
        }
        List<Conversation> conversations = RongIMClient.getInstance().getConversationList(types.toArray(new ConversationType[0]));
        list.removeAllViews();
        if (conversations.isEmpty()) {
            list.addView(text("暂无会话", 16, Color.GRAY));
        }
        for (final Conversation c : conversations) {
            final String title = title(c.getConversationType(), c.getTargetId());
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 16, 24, 16);
            TextView name = text(title, 16, Color.BLACK);
            if (c.getUnreadMessageCount() > 0) name.append("  (" + c.getUnreadMessageCount() + ")");
            row.addView(name);
            Object content = c.getLatestMessage().getContent();
            row.addView(text(content instanceof TextMessage ? ((TextMessage) content).getContent() : String.valueOf(content), 14, Color.DKGRAY));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(), title);
                }
            });
            list.addView(row);
        }
    }

    private String title(ConversationType type, String targetId) {
        String name = null;
        if (type == ConversationType.GROUP) {
            Group g = RongIM.getInstance().getGroupInfo(targetId);
            if (g != null) name = g.getName();
        } else {
            UserInfo u = RongIM.getInstance().getUserInfo(targetId);
            if (u != null) name = u.getName();
        }
        return name == null || name.isEmpty() ? targetId : name;
    }

    private TextView text(String s, int sp, int color) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        return t;
    }
}
