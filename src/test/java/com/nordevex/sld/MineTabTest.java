/*
 * Checks the mine tab of the home screen for logged-out visitors and for each user role, plus the
 * consultant's online switch and points settlement, the cache cleaner and the update check on the
 * home tab. mine() rebuilds the home activity on each call, destroying the previous one, clears
 * seckills so no countdown thread keeps the looper from going idle, and clicks the fifth bottom
 * tab. A tap is read back as the next started intent, and the app's confirmation dialogs are
 * answered through the latest dialog's buttons.
 */
package com.nordevex.sld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import com.nordevex.sld.Activity.*;
import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.AppHost;
import standin.backend.Store;

public class MineTabTest extends AppHost {

    /**
     * Kept so the next mine() call can destroy it, and so a test can still tap the last screen
     * after its loop ends.
     */
    private ActivityController<HomeFragmentActivity> home;

    /** The launcher screen with the mine tab shown (no seckill: its countdown thread would keep the looper busy). */
    private HomeFragmentActivity mine() {
        server.store.seckills.clear();
        // Destroys the previous instance so only one home screen is alive at a time.
        if (home != null) home.pause().stop().destroy();
        home = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
        settle();
        home.get().findViewById(R.id.rb_bottom5).performClick();
        settle();
        return home.get();
    }

    private static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Gives null when the tap started nothing, for example when it showed a login dialog
        // instead.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Intent i, Class<?> screen) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    /** Taps the view: it opens the screen with the extra (key, value) when one is given. */
    private static void opens(Activity a, int id, Class<?> screen, String... extra) {
        Intent i = tap(a, id);
        assertOpens(i, screen);
        // extra[1] may be null, which asserts that the key is absent or holds null.
        if (extra.length > 0) assertEquals(extra[1], i.getStringExtra(extra[0]));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view of the latest AppDialog (dialog_login / dialog_exit) and gives the dialog's text. */
    private static String answerDialog(int button) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The text is read before the click because the button may dismiss the dialog.
        String text = texts(d.getWindow().getDecorView());
        d.findViewById(button).performClick();
        return text;
    }

    @Test
    public void loggedOutShowsPleaseLogInAndEntriesAskForLogin() {
        HomeFragmentActivity a = mine();
        ProfileTest.shows(a, "你好,请点击登录");
        opens(a, R.id.tv_username, LoginActivity.class);

        // Logged out, ll_dfk starts nothing and asks to log in; confirming opens the login screen.
        assertNull(tap(a, R.id.ll_dfk));
        answerDialog(R.id.tv_qr);
        assertOpens(shadowOf(a).getNextStartedActivity(), LoginActivity.class);
        // Clearing the cache also asks for login first, and cancelling starts nothing.
        assertNull(tap(a, R.id.ll_qlhc));
        answerDialog(R.id.tv_qx);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void loggedInConsultantSeesHeaderCountersAndEveryEntry() {
        Store.User u = signIn("13900000004");
        // 3 orders and 2 unused coupons: the "订单" counter shows the orders.
        for (int k = 0; k < 3; k++) {
            Store.Order o = new Store.Order();
            o.orderId = "OT" + k;
            o.userId = u.userId;
            o.orderStatus = "waitting_pay";
            server.store.orders.add(o);
            Store.UserCoupon c = new Store.UserCoupon();
            c.userId = u.userId;
            // k = 0 and 1 give unused coupons and k = 2 a used one; the far deadline keeps the
            // unused ones valid.
            c.status = k < 2 ? "unused" : "used";
            c.deadline = "2999-01-01 00:00:00";
            server.store.userCoupons.add(c);
        }
        HomeFragmentActivity a = mine();
        ProfileTest.shows(a, "王医生\n", "我的咨询分", "预估咨询分");
        assertEquals("3", text(a, R.id.tv_jf2));
        // Points are shown as a whole number: the store's value is cast to long, dropping any
        // fraction.
        assertEquals(String.valueOf((long) server.store.points(u.userId)), text(a, R.id.tv_jf1));
        // Shown with two decimals; settlement later files this same amount, 179.8.
        assertEquals("179.80", text(a, R.id.tv_jf4));
        assertEquals(String.valueOf(server.store.team(u.userId).size()), text(a, R.id.tv_jf5));

        opens(a, R.id.tv_right, SettingActivity.class);
        // The order entries pass a position through "order": "1" for both the orders row and
        // ll_qb, then "2", "3" and "4" for the three status entries.
        opens(a, R.id.ll_wddd, MYOrderActivity.class, "order", "1");
        opens(a, R.id.ll_qb, MYOrderActivity.class, "order", "1");
        opens(a, R.id.ll_dfk, MYOrderActivity.class, "order", "2");
        opens(a, R.id.ll_dfh, MYOrderActivity.class, "order", "3");
        opens(a, R.id.ll_dsh, MYOrderActivity.class, "order", "4");
        opens(a, R.id.ll_yhj, YHJActivity.class);
        // For a consultant the earnings, team and estimated-points entries all open WDTTActivity2.
        opens(a, R.id.ll_wdsy, WDTTActivity2.class);
        opens(a, R.id.ll_wdtt, WDTTActivity2.class);
        opens(a, R.id.ll_ygjf, WDTTActivity2.class);
        opens(a, R.id.ll_cjdd, SUCCESSOrderActivity.class);
        opens(a, R.id.ll_kp, KPlistActivity.class);
        opens(a, R.id.ll_sqfp, SQKPActivity.class);
        // The address screen is opened with no "flag" value.
        opens(a, R.id.ll_address, AddressGLActivity.class, "flag", null);
        opens(a, R.id.ll_share, ShareActivity.class, "id", "5");
        opens(a, R.id.ll_grxx, XXWSActivity2.class, "xx", "yws");
        opens(a, R.id.iv_tx, XXWSActivity2.class, "xx", "yws");
        opens(a, R.id.tv_username, XXWSActivity2.class, "xx", "yws");
    }

    @Test
    public void otherRolesRouteToTheirOwnScreens() {
        // Each row gives the phone, then the profile, earnings and share screens that role opens.
        Object[][] roles = {
                {"13900000002", XXWSActivity1.class, WDTTActivity1.class, ShareActivity1.class},
                {"13900000003", XXWSActivity1.class, WDTTActivity1.class, ShareActivity1.class},
                {"13900000005", XXWSActivity3.class, WDTTActivity2.class, ShareActivity.class},
        };
        for (Object[] r : roles) {
            signIn((String) r[0]);
            HomeFragmentActivity a = mine();
            assertEquals("我的收益", text(a, R.id.tv_wdsy));
            // Only consultants get the online switch; it is not shown for these roles.
            assertFalse(a.findViewById(R.id.switch_buten).isShown());
            opens(a, R.id.ll_grxx, (Class<?>) r[1]);
            opens(a, R.id.ll_wdsy, (Class<?>) r[2]);
            opens(a, R.id.ll_share, (Class<?>) r[3]);
        }
        // settlement is the consultants' own: a patient is refused by the server
        tap(home.get(), R.id.iv_picjs);
        answerDialog(R.id.tv_qr);
        settle();
        assertEquals("只有顾问可以结算", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlineSwitchAndPointsSettlement() {
        Store.User u = signIn("13900000004");
        HomeFragmentActivity a = mine();
        TextView state = a.findViewById(R.id.tv_gwzxzt);
        // Each tap flips the switch, sends the new state, and updates both the label and the
        // server's onLine field.
        a.findViewById(R.id.switch_buten).performClick();
        settle();
        assertEquals("on", state.getText().toString());
        assertEquals("上线状态修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, u.onLine);
        a.findViewById(R.id.switch_buten).performClick();
        settle();
        assertEquals("off", state.getText().toString());
        assertEquals("离线状态修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, u.onLine);

        // Settlement is confirmed in a dialog first; the server then files a cash request for the
        // full estimated amount in the "applying" state.
        tap(a, R.id.iv_picjs);
        assertTrue(answerDialog(R.id.tv_qr).contains("是否进行积分结算？"));
        settle();
        assertEquals("积分结算成功", ShadowToast.getTextOfLatestToast());
        Store.Cash c = server.store.cash.stream().filter(x -> x.userId.equals(u.userId)).findFirst().get();
        assertEquals(179.8, c.money, 0.001);
        assertEquals("applying", c.status);
        // A second settlement finds nothing left, because the first already claimed it.
        tap(a, R.id.iv_picjs);
        answerDialog(R.id.tv_qr);
        settle();
        assertEquals("暂无可结算金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearCacheShowsSizeAndEmptiesIt() throws Exception {
        signIn("13900000005");
        File junk = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        // Writes 3 MiB of zeros to the cache directory; the regex accepts any 3.xx MB so other
        // cache files may add to the size.
        Files.write(junk.toPath(), new byte[3 * 1024 * 1024]);
        HomeFragmentActivity a = mine();
        TextView size = a.findViewById(R.id.tv_hc);
        assertTrue(size.getText().toString(), size.getText().toString().matches("3\\.\\d\\dMB"));
        tap(a, R.id.ll_qlhc);
        // Confirming deletes the cache files and resets the size label.
        assertTrue(answerDialog(R.id.tv_qr).contains("清理缓存会导致下载的内容删除，是否确认删除？"));
        assertEquals("0.00KB", size.getText().toString());
        assertFalse(junk.exists());
    }

    @Test
    public void updateCheckWhenReturningToTheHomeTab() {
        // Seckills are cleared for the same reason as in mine().
        server.store.seckills.clear();
        HomeFragmentActivity a = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        settle();
        // Switching away and back to the home tab runs the update check; with the store's initial
        // version no dialog appears.
        a.findViewById(R.id.rb_bottom2).performClick();
        a.findViewById(R.id.rb_bottom1).performClick();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Raising the server's version to 1.1 makes the same round trip show the update dialog.
        server.store.version = "1.1";
        a.findViewById(R.id.rb_bottom2).performClick();
        a.findViewById(R.id.rb_bottom1).performClick();
        settle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("发现新版本", shadowOf(d).getTitle().toString());
        assertEquals("发现新版本,是否立即更新", shadowOf(d).getMessage().toString());
        // The dialog is built on the activity itself rather than the application context, which
        // Android needs to show a dialog over an activity window.
        assertEquals(a, ((android.content.ContextWrapper) d.getContext()).getBaseContext());
    }
}
