/*
 * Covers the message centre, a per-type message list and the handling of opened push
 * notifications, against the backend store and the chat client. The centre shows the newest line
 * of each type with an unread dot, and opening a type marks that type's messages read on the
 * server. Rows open the order, coupon or product named in the part of a message after "&", which
 * is never shown. Because the chat client keeps conversations in a static map, a @Before step
 * empties it so messages inserted in one test never count as unread in another.
 */
package com.nordevex.sld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.nordevex.sld.Activity.CPdescActivity;
import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Activity.MYOrderActivity;
import com.nordevex.sld.Activity.WDXXActivity;
import com.nordevex.sld.Activity.WDXXDescListActivity;
import com.nordevex.sld.Activity.YHJActivity;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Utils.RongCloudUtlis;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.AppHost;
import standin.backend.Store;

/** Message centre (WDXXActivity), a type's list (WDXXDescListActivity) and push notifications (JPushReceiver). */
public class MessageCentreTest extends AppHost {

    @Before
    public void emptyChats() throws Exception {
        Field boxes = RongIMClient.class.getDeclaredField("boxes");
        // Reflection is needed because the field is private; get(null) reads its static value.
        boxes.setAccessible(true);
        ((Map<?, ?>) boxes.get(null)).clear();
    }

    /**
     * Measures and lays out the view at a fixed 720 by 4000 pixels so a RecyclerView binds child
     * views for the rows the tests read and click.
     */
    private static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
    }

    /** The read status the server holds for the message whose content starts so. */
    private String status(String content) {
        // findFirst().get() throws when no message starts with the text, so each call also asserts
        // that the message exists.
        return server.store.messages.stream().filter(m -> m.content.startsWith(content)).findFirst().get().status;
    }

    /**
     * Opens the list for one type, waits for the first page and lays out the RecyclerView so rows
     * exist; the controller is returned so a test can replay lifecycle steps on it.
     */
    private ActivityController<WDXXDescListActivity> list(String type) {
        ActivityController<WDXXDescListActivity> c = Robolectric.buildActivity(WDXXDescListActivity.class,
                new Intent().putExtra("type", type)).setup();
        settle();
        lay(c.get().findViewById(R.id.recycle));
        return c;
    }

    @Test
    public void centreShowsLatestOfEachTypeAndOpensItsListMarkingItRead() {
        signIn("13900000005");
        WDXXActivity a = Robolectric.buildActivity(WDXXActivity.class).setup().get();
        settle();
        String shown = texts(a.getWindow().getDecorView());
        // Each type's newest line is shown with its "&..." parameters stripped.
        assertTrue(shown, shown.contains("欢迎使用，完善资料后即可享受全部服务") && shown.contains("新品上架：轻便折叠轮椅")
                && shown.contains("订单O90001支付成功") && !shown.contains("&orderId"));
        // The system type has nothing unread here, while the push and payment types each have an
        // unread message.
        assertEquals(View.GONE, a.findViewById(R.id.iv_xtxx).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_xtts).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_zfxx).getVisibility());

        // Opening the payment row starts its list with type pay_message, and the server marks that
        // type's messages read; the push message stays "0".
        a.findViewById(R.id.ll_zfxx).performClick();
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WDXXDescListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pay_message", next.getStringExtra("type"));
        assertEquals("1", status("订单O90001支付成功"));
        assertEquals("0", status("新品上架"));
    }

    @Test
    public void userWithoutMessagesSeesNoLinesAndNoDots() {
        signIn("13900000007");
        WDXXActivity a = Robolectric.buildActivity(WDXXActivity.class).setup().get();
        settle();
        String shown = texts(a.getWindow().getDecorView());
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one counts the
        // placeholder exactly: three empty types give three.
        assertEquals(shown, 3, shown.split("暂无消息", -1).length - 1);
        // No unread dot shows when there is nothing to read.
        assertEquals(View.GONE, a.findViewById(R.id.iv_xtts).getVisibility());
        a.findViewById(R.id.ll_xtxx).performClick();
        settle();
        // A row still opens its list when the type is empty.
        assertEquals("sys_message", shadowOf(a).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void chatRowFollowsUnreadConsultantChatsAndOpensTheChatList() {
        signIn("13900000005");
        // Connects the chat client before the centre is built.
        RongCloudUtlis.connect("chat-U1005-00000000");
        WDXXActivity a = Robolectric.buildActivity(WDXXActivity.class).setup().get();
        settle();
        assertEquals("暂时无新消息", texts(a.findViewById(R.id.tv_ltxx_name)).trim());

        // A consultant's reply in a consultation group (the type KFGWActivity opens).
        RongIMClient.getInstance().insertIncomingMessage(ConversationType.GROUP, "G1", "U1003",
                new Message.ReceivedStatus(0), TextMessage.obtain("请问哪里不舒服？"), System.currentTimeMillis(), null);
        settle();
        // The row reacts to the new message while the screen stays open.
        assertEquals("你有新的聊天消息，请查看", texts(a.findViewById(R.id.tv_ltxx_name)).trim());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_ltxx).getVisibility());

        // Clearing the group's unread status restores the idle text, so the row follows the unread
        // state, not the last message.
        RongIMClient.getInstance().clearMessagesUnreadStatus(ConversationType.GROUP, "G1");
        settle();
        assertEquals("暂时无新消息", texts(a.findViewById(R.id.tv_ltxx_name)).trim());

        a.findViewById(R.id.ll_ltxx).performClick();
        // The flag is a static field set on each tap, so it holds whatever the last user to open
        // the list set; the consultant test expects "kefu".
        assertEquals("nokefu", BaseApplication.iskefu);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The chat list is opened through a rong URI with group=true, which the manifest maps to
        // ConversationListActivity.
        assertEquals("rong://com.nordevex.sld/conversationlist?group=true", next.getData().toString());
        assertEquals("com.nordevex.sld.Activity.ConversationListActivity",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void consultantOpeningTheChatListIsMarkedAsStaff() {
        // This number's user is a consultant, which sets the flag to "kefu" on the same tap.
        signIn("13900000004");
        WDXXActivity a = Robolectric.buildActivity(WDXXActivity.class).setup().get();
        settle();
        a.findViewById(R.id.ll_ltxx).performClick();
        assertEquals("kefu", BaseApplication.iskefu);
    }

    @Test
    public void tappedItemsAreMarkedReadAndOpenWhatTheyName() {
        Store.User u = signIn("13900000005");
        // The text after "&" names what a row opens: couponId leads to coupons, orderId to orders,
        // and neither shows in the row.
        server.store.message(u.userId, "sys_message", "新人红包已到账&couponId=CP1");
        server.store.message(u.userId, "sys_message", "您的订单已发货&orderId=O90001");
        ActivityController<WDXXDescListActivity> c = list("sys_message");
        WDXXDescListActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.recycle);
        String shown = texts(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("系统消息") && shown.contains("您的订单已发货") && shown.contains("新人红包已到账")
                && shown.contains("欢迎使用，完善资料后即可享受全部服务") && !shown.contains("&"));
        // Two added lines plus one seeded welcome line; the last-added order line is row 0.
        assertEquals(3, rv.getAdapter().getItemCount());

        assertEquals("0", status("您的订单已发货"));
        rv.getChildAt(0).performClick();
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MYOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("order"));
        // The message is marked read only once its row is tapped; it was "0" just before.
        assertEquals("1", status("您的订单已发货"));

        rv.getChildAt(1).performClick();
        settle();
        assertEquals(YHJActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", status("新人红包已到账"));

        // A plain line names nothing: nothing opens.
        rv.getChildAt(2).performClick();
        settle();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void pushLineOpensTheProductItNamesAndPagesLoadTenAtATime() {
        Store.User u = signIn("13900000005");
        // Eleven added pushes plus one seeded push make twelve: ten on page one, two after loading
        // more.
        for (int i = 1; i <= 11; i++) server.store.message(u.userId, "sys_push", "活动" + i);
        ActivityController<WDXXDescListActivity> c = list("sys_push");
        WDXXDescListActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.recycle);
        assertTrue(texts(a.findViewById(R.id.tv_title)).contains("推送消息"));
        assertEquals(10, rv.getAdapter().getItemCount());

        ((RefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        settle();
        lay(rv);
        assertEquals(12, rv.getAdapter().getItemCount());
        String shown = texts(rv);
        // Both the first added push and the seeded product push appear once both pages are loaded.
        assertTrue(shown, shown.contains("活动1\n") && shown.contains("新品上架：轻便折叠轮椅"));

        // Row 11 is the last of the twelve, the seeded product push; tapping it opens the product
        // screen with id P2.
        rv.getChildAt(11).performClick();
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CPdescActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P2", next.getStringExtra("id"));
        assertEquals("1", status("新品上架"));
    }

    @Test
    public void emptyTypeShowsThePlaceholder() {
        signIn("13900000007");
        // A user with no messages gets the empty-state view and an empty adapter.
        WDXXDescListActivity a = list("pay_message").get();
        assertTrue(texts(a.findViewById(R.id.tv_title)).contains("支付消息"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_list).getVisibility());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recycle)).getAdapter().getItemCount());
    }

    @Test
    public void listClearedOnReturnLeavesNoStaleRowsWhenTheReloadFails() {
        signIn("13900000005");
        ActivityController<WDXXDescListActivity> c = list("pay_message");
        RecyclerView rv = c.get().findViewById(R.id.recycle);
        // This user has one payment row before the reload.
        assertEquals(1, rv.getChildCount());
        server.stop();
        // With the server stopped, the reload on return fails; no row remains afterwards, so the
        // adapter must be emptied when the screen comes back.
        c.pause().stop().restart().start().resume();
        settle();
        // Restarted only after settle, so the reload issued on resume found no server.
        server = standin.backend.BackendServer.start();
        lay(rv);
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void newUnreadMessageShowsItsDotOnReturn() {
        Store.User u = signIn("13900000005");
        ActivityController<WDXXDescListActivity> c = list("sys_message");
        RecyclerView rv = c.get().findViewById(R.id.recycle);
        // The seeded system message is already read, so its dot is hidden.
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.iv_hd).getVisibility());
        server.store.message(u.userId, "sys_message", "资料审核已通过");
        // Coming back to the screen reloads the list, picking up the message added while it was
        // stopped.
        c.pause().stop().restart().start().resume();
        settle();
        lay(rv);
        // The added message is now row 0 with its unread dot; the older row still has none.
        assertEquals("资料审核已通过", ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.tv_name2)).getText().toString());
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.iv_hd).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.iv_hd).getVisibility());
    }

    @Test
    public void openedNotificationGoesToMessagesWhenLoggedInElseHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Logged out, an opened notification starts the home screen with isCheck 0 and
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
        // non-activity context such as a receiver.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.ALERT", "订单已发货");
        app.sendBroadcast(opened);
        settle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeFragmentActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("isCheck", -1));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        signIn("13900000005");
        app.sendBroadcast(opened);
        settle();
        assertEquals(WDXXActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Registration, custom messages and received but unopened notifications start no screen.
        for (String action : new String[]{"REGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED"}) {
            app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).putExtra("cn.jpush.android.MESSAGE", "m"));
        }
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The opened action resolves to at least one receiver declared in the manifest.
        assertFalse(app.getPackageManager().queryBroadcastReceivers(opened, 0).isEmpty());
    }
}
