/*
 * Robolectric tests of consulting: the consultant list for a product, the group chat a tapped card
 * opens, the chat list with names and unread counts, rating a chat and the customer-service
 * welcome. Each test signs a user in and, through signInChat, connects the chat client, then
 * drives screens opened by show, which registers them for closing afterwards. Incoming messages
 * are injected with arrive, which leaves the screens showing raw ids until settle runs, or with
 * receive, which also settles. Chat state sits in static maps, so freshChatState empties them
 * before every test.
 */
package com.nordevex.sld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.nordevex.sld.Activity.CPdescActivity;
import com.nordevex.sld.Activity.ConversationListActivity;
import com.nordevex.sld.Activity.GWLiaoTianActivity;
import com.nordevex.sld.Activity.KFGWActivity;
import com.nordevex.sld.Activity.WDXXActivity;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Utils.RongCloudUtlis;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.start;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.AppHost;
import standin.backend.Store;

/** Consultants (KFGWActivity), the chat (GWLiaoTianActivity, MyrongYunFragment), the chat list and the chat service glue. */
public class ChatTest extends AppHost {

    /**
     * Empties the chat client's static boxes map and RongIM's users, groups and groupUsers caches
     * by reflection, so no messages or names carry over from an earlier test; a missing field
     * fails the test with NoSuchFieldException.
     */
    @Before
    public void freshChatState() throws Exception {
        Field boxes = RongIMClient.class.getDeclaredField("boxes");
        boxes.setAccessible(true);
        ((Map<?, ?>) boxes.get(null)).clear();
        for (String cache : new String[]{"users", "groups", "groupUsers"}) {
            Field f = RongIM.class.getDeclaredField(cache);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(RongIM.getInstance())).clear();
        }
        // Resets these static BaseApplication fields to the values every test starts from.
        BaseApplication.cngw = BaseApplication.cnkf = BaseApplication.cngwq = 35;
        BaseApplication.iskefu = "";
    }

    /**
     * Controllers opened through show, closed in closeScreens.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Closes the screens of this test, so their chat views stop watching the chat service. */
    @After
    public void closeScreens() {
        // Each screen goes through pause, stop and destroy; a RuntimeException from one is ignored
        // so the rest still close.
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        // Clearing lets tests call closeScreens midway without the @After run closing the same
        // screens again.
        screens.clear();
    }

    private <T extends Activity> ActivityController<T> show(Class<T> type, Intent intent) {
        // setup() drives the activity to resumed before it is registered for closing.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c;
    }

    private static void lay(View v) {
        // An exact 720 × 1280 pass lays the list out, so its rows exist as children for getChildAt
        // and texts.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    private void signInChat(String phone) {
        Store.User u = signIn(phone);
        // The chat token is built from the signed-in user's id.
        RongCloudUtlis.connect("chat-" + u.userId + "-00000000");
    }

    private KFGWActivity consultants(String cpid) {
        KFGWActivity k = show(KFGWActivity.class, new Intent().putExtra("cpid", cpid)).get();
        settle();
        // Both lists are laid out so tabs and consultant cards can be tapped by child index.
        lay(k.findViewById(R.id.recycle1));
        lay(k.findViewById(R.id.recycle2));
        return k;
    }

    /** Taps the consultant card at pos and returns the intent the chat service starts. */
    private Intent chatWith(int pos) {
        // Always opens the consultant list of product P1.
        KFGWActivity k = consultants("P1");
        ((RecyclerView) k.findViewById(R.id.recycle2)).getChildAt(pos).performClick();
        settle();
        return shadowOf(k).getNextStartedActivity();
    }

    private GWLiaoTianActivity open(Intent chat) {
        // The chat intent must resolve through the manifest to the chat screen, not only be
        // started directly.
        assertEquals(GWLiaoTianActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        GWLiaoTianActivity g = show(GWLiaoTianActivity.class, chat).get();
        settle();
        return g;
    }

    private static void receive(ConversationType type, String target, String from, String text) {
        arrive(type, target, from, text);
        settle();
    }

    /** A message arrives; the screens draw it at once, before the server has answered what they ask about it. */
    private static void arrive(ConversationType type, String target, String from, String text) {
        // Received status 0, the current time as sent time and no callback.
        RongIMClient.getInstance().insertIncomingMessage(type, target, from, new Message.ReceivedStatus(0),
                TextMessage.obtain(text), System.currentTimeMillis(), null);
    }

    /** Opens the rating dialog from the toolbar, touches the stars at fraction x of their width and submits. */
    private void rate(GWLiaoTianActivity g, float x) {
        // In a chat opened as a user, the toolbar tap opens the rating dialog.
        g.findViewById(R.id.toolbar_main).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        start stars = d.findViewById(R.id.star1);
        // The stars get a fixed 400 × 70 size, so a touch at 400 × x maps to a known share; x =
        // 0.5 touches at 200 px, which the tests expect to count as 3 stars.
        stars.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(70, View.MeasureSpec.EXACTLY));
        stars.layout(0, 0, 400, 70);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, at half the height of 70.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400 * x, 35, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400 * x, 35, 0));
        d.findViewById(R.id.tv_qd).performClick();
        settle();
    }

    private Store.Consultation consultation(String groupId) {
        // Calling equals on groupId lets consultations with a null groupId be skipped; get()
        // throws if none matches.
        return server.store.consultations.stream().filter(c -> groupId.equals(c.groupId)).findFirst().get();
    }

    @Test
    public void consultantsByDepartmentAndBySearch() {
        signIn("13900000005");
        CPdescActivity product = show(CPdescActivity.class, new Intent().putExtra("id", "P1").putExtra("type", "")).get();
        settle();
        // The product page's consultant button passes the product id on as cpid.
        product.findViewById(R.id.tv_kf).performClick();
        assertEquals("P1", shadowOf(product).getNextStartedActivity().getStringExtra("cpid"));
        KFGWActivity k = consultants("P1");
        RecyclerView tabs = k.findViewById(R.id.recycle1), grid = k.findViewById(R.id.recycle2);
        assertEquals("全部\n康复科\n骨科\n神经科\n老年科\n", texts(tabs));
        assertEquals("王强\n康复科\n市第一医院\n¥99起\n赵敏\n骨科\n省人民医院\n¥149起\n", texts(grid));

        // Child 2 is the third tab; the list shows only the matching consultant after it is laid
        // out again.
        tabs.getChildAt(2).performClick();
        settle();
        lay(grid);
        assertEquals("赵敏\n骨科\n省人民医院\n¥149起\n", texts(grid));

        ((EditText) k.findViewById(R.id.et_search)).setText("第一医院");
        k.findViewById(R.id.iv_xiaoxi).performClick();
        settle();
        lay(grid);
        assertEquals("王强\n康复科\n市第一医院\n¥99起\n", texts(grid));

        ((EditText) k.findViewById(R.id.et_search)).setText(" ");
        k.findViewById(R.id.iv_xiaoxi).performClick();
        settle();
        lay(grid);
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void emptySearchWithoutDepartmentsOnlyReloads() {
        signIn("13900000005");
        // The department request failed (server gone): the tab row stays empty.
        server.stop();
        KFGWActivity k = consultants("P1");
        k.findViewById(R.id.iv_xiaoxi).performClick();
        settle();
        // A fresh server is started and stored back into the field before the tab count is
        // checked.
        server = standin.backend.BackendServer.start();
        assertEquals(0, ((RecyclerView) k.findViewById(R.id.recycle1)).getAdapter().getItemCount());
    }

    @Test
    public void consultantTappingTheirOwnCardIsRefused() {
        // Signed in as the consultant shown on the first card.
        signIn("13900000004");
        KFGWActivity k = consultants("P1");
        ((RecyclerView) k.findViewById(R.id.recycle2)).getChildAt(0).performClick();
        settle();
        assertEquals("暂不支持自我对话", ShadowToast.getTextOfLatestToast());
        // The refusal makes no group and starts no chat.
        assertTrue(server.store.groups.isEmpty());
        assertNull(shadowOf(k).getNextStartedActivity());
    }

    private static void say(GWLiaoTianActivity g, String text) {
        // Child 1 of the conversation fragment's view is the input bar, holding the text field at
        // 0 and the send button at 1; a change of layout order breaks this helper.
        ViewGroup bar = (ViewGroup) ((ViewGroup) g.getSupportFragmentManager().findFragmentById(R.id.conversation).getView()).getChildAt(1);
        ((EditText) bar.getChildAt(0)).setText(text);
        ((Button) bar.getChildAt(1)).performClick();
        settle();
    }

    /** The message centre's chat entry: the chat list. */
    private ConversationListActivity chatList() {
        WDXXActivity w = show(WDXXActivity.class, null).get();
        settle();
        w.findViewById(R.id.ll_ltxx).performClick();
        ConversationListActivity list = show(ConversationListActivity.class, shadowOf(w).getNextStartedActivity()).get();
        settle();
        return list;
    }

    @Test
    public void tappingAConsultantOpensAGroupChatWithGreetingWhereMessagesReachEveryMember() {
        signInChat("13900000005");
        Intent chat = chatWith(0);
        Store.Group group = server.store.groups.get(0);
        // The group holds the consultant, the user and a third fixed member, in that order.
        assertEquals("U1003,U1005,20200825111954256950", group.userIds);
        assertTrue(group.discussionName, group.discussionName.startsWith("王强与小明"));
        assertEquals("group", chat.getData().getLastPathSegment());
        assertEquals(group.groupId, chat.getData().getQueryParameter("targetId"));

        GWLiaoTianActivity g = open(chat);
        String shown = texts(g.getWindow().getDecorView());
        // The chat starts with the group name and a greeting from the assistant.
        assertTrue(shown, shown.startsWith(group.discussionName + "\n小助手: 您好！我是您的康复顾问"));
        // The chat's consultation (made with the group) is the one the screen asked for: no second one.
        assertEquals(1, server.store.consultations.size());
        say(g, "膝盖术后可以走路吗");

        // The consultant logs in on the device: the question waits, unread, in the chat list.
        closeScreens();
        signInChat("13900000004");
        ConversationListActivity list = chatList();
        shown = texts(list.getWindow().getDecorView());
        // The row shows the group name, an unread count of 1 and the last message.
        assertTrue(shown, shown.contains(group.discussionName + "  (1)\n膝盖术后可以走路吗\n"));
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.getSupportFragmentManager().findFragmentById(R.id.container).getView()).getChildAt(0);
        rows.getChildAt(0).performClick();
        g = open(shadowOf(list).getNextStartedActivity());
        shown = texts(g.getWindow().getDecorView());
        assertTrue(shown, shown.contains("小明: 膝盖术后可以走路吗\n"));
        say(g, "可以，先用助行器");

        closeScreens();
        signInChat("13900000005");
        // The consultant's reply waits unread for the user until the chat is opened.
        assertEquals(1, RongIMClient.getInstance().getUnreadCount(ConversationType.GROUP));
        shown = texts(open(chat).getWindow().getDecorView());
        assertTrue(shown, shown.contains("小明: 膝盖术后可以走路吗\n王医生: 可以，先用助行器\n"));
        List<Message> history = RongIMClient.getInstance().getHistoryMessages(ConversationType.GROUP, group.groupId);
        // Index 0 holds the greeting, so the user's question is at 1 and the consultant's reply at
        // 2.
        assertEquals(Message.SentStatus.SENT, history.get(1).getSentStatus());
        assertEquals("U1005 U1003", history.get(1).getSenderUserId() + " " + history.get(2).getSenderUserId());
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(ConversationType.GROUP));
    }

    @Test
    public void chatListShowsGroupNamesAndUnreadAndTheRatingGoesToTheChatOpened() {
        signInChat("13900000005");
        Intent first = chatWith(0), second = chatWith(1);
        String g1 = first.getData().getQueryParameter("targetId"), g2 = second.getData().getQueryParameter("targetId");
        String name1 = server.store.groups.get(0).discussionName, name2 = server.store.groups.get(1).discussionName;
        // Only g1 gets a message, so the list below shows only g1's row.
        receive(ConversationType.GROUP, g1, "U1003", "请问哪里不舒服？");

        WDXXActivity w = show(WDXXActivity.class, null).get();
        settle();
        w.findViewById(R.id.ll_ltxx).performClick();
        ActivityController<ConversationListActivity> lc = show(ConversationListActivity.class, shadowOf(w).getNextStartedActivity());
        ConversationListActivity list = lc.get();
        settle();
        assertEquals("聊天消息\n" + name1 + "  (1)\n请问哪里不舒服？\n", texts(list.getWindow().getDecorView()));

        ViewGroup rows = (ViewGroup) ((ViewGroup) list.getSupportFragmentManager().findFragmentById(R.id.container).getView()).getChildAt(0);
        rows.getChildAt(0).performClick();
        // The list is stopped while the chat is in front, as it would be behind it.
        lc.pause().stop();
        GWLiaoTianActivity g = open(shadowOf(list).getNextStartedActivity());
        assertTrue(texts(g.findViewById(R.id.tv_title)).startsWith(name1));
        assertEquals(0, RongIMClient.getInstance().getUnreadCount(ConversationType.GROUP));

        // Half-way along the stars rates 3, stored only on g1's consultation; g2's stays 0.
        rate(g, 0.5f);
        assertEquals("评价提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(g.isFinishing());
        assertEquals(3, consultation(g1).star);
        assertEquals(0, consultation(g2).star);

        // Back on the list (the chat screen's providers now answer): the other consultant's reply and the
        // year-round adviser's greeting the chat screen put in its own conversation.
        receive(ConversationType.GROUP, g2, "U1004", "您好，请讲");
        // Restarting the list shows g2's new unread row, the adviser greeting and g1's row now
        // with no count.
        lc.restart().start().resume();
        settle();
        String shown = texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains(name2 + "  (1)\n您好，请讲\n") && shown.contains("顾问客服\n您好！我是您的常年在线康复顾问")
                && shown.contains(name1 + "\n请问哪里不舒服？\n"));
        // The toolbar tap closes the list.
        list.findViewById(R.id.toolbar_main).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void chatsAndSendersThatArriveLaterAreNotNamedAfterTheLastOneFetched() {
        signInChat("13900000005");
        String g1 = chatWith(0).getData().getQueryParameter("targetId"), g2 = chatWith(1).getData().getQueryParameter("targetId");
        // Third and fourth chats with the same two consultants, so g3 and g4 share names with g1
        // and g2.
        String g3 = chatWith(0).getData().getQueryParameter("targetId"), g4 = chatWith(1).getData().getQueryParameter("targetId");
        String name1 = server.store.groups.get(0).discussionName, name2 = server.store.groups.get(1).discussionName;
        // A private message from the customer-service id gives the list a named row to show.
        receive(ConversationType.PRIVATE, "20200825111954256950", "20200825111954256950", "您的订单已发货");
        ActivityController<ConversationListActivity> lc = show(ConversationListActivity.class, null);
        ConversationListActivity list = lc.get();
        settle();

        // While the list shows (the first chat and customer service named), a new chat and a new user write:
        // each row keeps its id until the server names it.
        arrive(ConversationType.GROUP, g2, "U1004", "您好，请讲");
        arrive(ConversationType.PRIVATE, "sldyhkf13800000000", "sldyhkf13800000000", "请问需要咨询什么？");
        String shown = texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("\n" + g2 + "  (1)\n您好，请讲\n") && shown.contains("\nsldyhkf13800000000  (1)\n"));
        settle();
        shown = texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("\n" + name2 + "  (1)\n您好，请讲\n") && shown.contains("\n顾问客服  (1)\n"));

        // In the first chat (its screen's providers), the consultant's first reply.
        lc.pause().stop();
        // Opened straight from a conversation uri carrying g1 and its title.
        ActivityController<GWLiaoTianActivity> gc = show(GWLiaoTianActivity.class, new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("rong://com.nordevex.sld/conversation/group?targetId=" + g1 + "&title=" + name1)));
        settle();
        arrive(ConversationType.GROUP, g1, "U1003", "请问哪里不舒服？");
        shown = texts(gc.get().getWindow().getDecorView());
        // Before settle the sender shows as U1003; afterwards by name.
        assertTrue(shown, shown.contains("\nU1003: 请问哪里不舒服？\n"));
        settle();
        shown = texts(gc.get().getWindow().getDecorView());
        assertTrue(shown, shown.contains("\n王医生: 请问哪里不舒服？\n"));

        // Back on the list, replies in two more chats.
        gc.pause().stop();
        lc.restart().start().resume();
        // g3's reply is settled, g4's not: the newest row on top shows g4's raw id, then after
        // settle name2 above name1 with g3's message.
        receive(ConversationType.GROUP, g3, "U1003", "复诊时间定了吗");
        arrive(ConversationType.GROUP, g4, "U1004", "报告出来了");
        shown = texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("聊天消息\n" + g4 + "  (1)\n报告出来了\n"));
        settle();
        shown = texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("聊天消息\n" + name2 + "  (1)\n报告出来了\n" + name1 + "  (1)\n复诊时间定了吗\n"));
    }

    @Test
    public void ratingDraggedToNothingCountsAsOneStar() {
        signInChat("13900000005");
        GWLiaoTianActivity g = open(chatWith(0));
        // A touch at 0 px still rates one star.
        rate(g, 0f);
        assertEquals(1, consultation(server.store.groups.get(0).groupId).star);
    }

    @Test
    public void ratingWithoutAConsultationIsRefusedAndTheChatStays() {
        signInChat("13900000005");
        Intent chat = chatWith(0);
        // The chat opened after logging out: the screen finds no consultation for it.
        SPUtils.putValue(RuntimeEnvironment.getApplication(), "userid", "");
        GWLiaoTianActivity g = open(chat);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        // The refused rating leaves the chat open and the consultation's star at 0.
        rate(g, 1f);
        assertEquals("咨询不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(g.isFinishing());
        assertEquals(0, server.store.consultations.get(0).star);
    }

    @Test
    public void staffLeaveAChatWithoutRating() {
        signInChat("13900000004");
        WDXXActivity w = show(WDXXActivity.class, null).get();
        settle();
        w.findViewById(R.id.ll_ltxx).performClick();
        // The message puts group G7 in the consultant's chats without any group made through the
        // app.
        receive(ConversationType.GROUP, "G7", "U1005", "医生您好");
        GWLiaoTianActivity g = open(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("rong://com.nordevex.sld/conversation/group?targetId=G7&title=咨询")));
        // For staff the toolbar closes the chat directly and no rating dialog appears.
        g.findViewById(R.id.toolbar_main).performClick();
        assertTrue(g.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void customerServiceWelcomeGoesIntoItsPrivateChatOncePerDay() {
        signInChat("13900000005");
        receive(ConversationType.PRIVATE, "20200825111954256950", "20200825111954256950", "您的订单已发货");
        ActivityController<WDXXActivity> centre = show(WDXXActivity.class, null);
        WDXXActivity w = centre.get();
        settle();
        // The message centre says a new chat message is waiting.
        assertEquals("你有新的聊天消息，请查看", texts(w.findViewById(R.id.tv_ltxx_name)).trim());
        w.findViewById(R.id.ll_ltxx).performClick();
        ConversationListActivity list = show(ConversationListActivity.class, shadowOf(w).getNextStartedActivity()).get();
        settle();
        assertTrue(texts(list.getWindow().getDecorView()).contains("客服  (1)\n您的订单已发货\n"));
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.getSupportFragmentManager().findFragmentById(R.id.container).getView()).getChildAt(0);
        rows.getChildAt(0).performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        String welcome = "客服: 亲，我是您的在线专属客服，请问有什么可以帮您？";
        String shown = texts(open(chat).getWindow().getDecorView());
        // The welcome is added after the existing message when the chat first opens.
        assertTrue(shown, shown.startsWith("客服\n客服: 您的订单已发货\n" + welcome + "\n"));
        shown = texts(open(chat).getWindow().getDecorView());
        // Splitting with limit -1 keeps trailing parts, so the count of parts minus one is the
        // number of welcomes; opening the chat a second time must leave it at one.
        assertEquals(shown, 1, shown.split(welcome, -1).length - 1);
        // After the chat was read, the restarted centre shows no new messages.
        centre.pause().stop().restart().start().resume();
        settle();
        assertEquals("暂时无新消息", texts(w.findViewById(R.id.tv_ltxx_name)).trim());
    }

    @Test
    public void savedChatTokenConnectsAgainWhenTheAppStarts() {
        signIn("13900000006");
        // initRY alone, with no connect in this test, connects the chat client as U1004.
        RongCloudUtlis.initRY(RuntimeEnvironment.getApplication(), "key");
        settle();
        assertEquals("U1004", RongIMClient.getCurrentUserId());
    }
}
