/*
 * Exercises the team, earnings and settlement screens against incomes, users and cash records
 * placed in the server store. WDTTActivity1 and WDTTActivity2 list members or entries per role
 * tab, in pages of ten, and WDTTActivity3 lists pending settlement. These screens read a date
 * range that RLActivity returns through an activity result. bigTeam and income seed data before a
 * screen is built. The static helpers rows, text, loadMore, tap and turn are also used by
 * WithdrawTest.
 */
package com.nordevex.sld.earnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.nordevex.sld.Activity.BindZFBActivity;
import com.nordevex.sld.Activity.RLActivity;
import com.nordevex.sld.Activity.TXDescActivity;
import com.nordevex.sld.Activity.WDSYActivity;
import com.nordevex.sld.Activity.WDTTActivity1;
import com.nordevex.sld.Activity.WDTTActivity2;
import com.nordevex.sld.Activity.WDTTActivity3;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.LoopView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.AppHost;
import standin.backend.Store;

/** My team (WDTTActivity1/2/3), the date range (RLActivity), my earnings (WDSYActivity) and settlement. */
public class TeamIncomeTest extends AppHost {
    /**
     * Formatted once when the class loads, in the default time zone, so incomes stamped with it
     * fall on the run's own day; the settlement tests also branch on the real day of the month.
     */
    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void partnerTeamTabsPageAndResumeWithoutDuplicates() {
        signIn("13900000002"); // role 2
        bigTeam();
        ActivityController<WDTTActivity1> c = Robolectric.buildActivity(WDTTActivity1.class).setup();
        WDTTActivity1 a = c.get();
        settle();
        String s = texts(a.getWindow().getDecorView());
        // With bigTeam, 12 members at 10.00 each give 120.00 in total and available, and the 19.90
        // pending from U1002 shows as pending.
        assertTrue(s, s.contains("120.00\n总收益\n120.00\n可提现\n17\n团队人数\n19.90\n待结算"));
        assertTrue(s, s.contains("合伙人\n顾问\n用户") && s.contains("成员1人，\n收益19.90\n李经理\n13900000003\n19.90"));

        a.findViewById(R.id.cb_ckeck3).performClick(); // 用户: role 5
        settle();
        s = texts(a.getWindow().getDecorView());
        assertTrue(s, s.contains("成员14人，\n收益120.00"));
        // The user tab has 14 members, but only the first page of 10 loads until the list is
        // pulled up.
        assertEquals(10, rows(a));
        loadMore(a);
        assertEquals(14, rows(a));

        c.pause().resume(); // back from another screen: the list starts again from page 1
        settle();
        // Resuming replaces the rows instead of appending to them, so the count falls back to 10
        // rather than 24.
        assertEquals(10, rows(a));

        a.findViewById(R.id.tv_tx).performClick(); // 120.00 available, no Alipay account yet
        settle();
        assertEquals(BindZFBActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelManagerTabsAndEmptyTabClearsRows() {
        signIn("13900000003"); // role 3: team is one user
        WDTTActivity1 a = Robolectric.buildActivity(WDTTActivity1.class).setup().get();
        settle();
        String s = texts(a.getWindow().getDecorView());
        // Channel managers see the tabs in a different order, and their first tab starts empty.
        assertTrue(s, s.contains("顾问\n用户\n合伙人") && s.contains("暂无成员"));
        a.findViewById(R.id.cb_ckeck2).performClick();
        settle();
        assertEquals(1, rows(a));
        assertFalse(texts(a.getWindow().getDecorView()).contains("暂无成员"));
        // Moving from a tab with one row to an empty one must clear the old row and bring the
        // empty hint back.
        a.findViewById(R.id.cb_ckeck3).performClick();
        settle();
        assertEquals(0, rows(a));
        assertTrue(texts(a.getWindow().getDecorView()).contains("暂无成员"));

        a.findViewById(R.id.tv_tx).performClick(); // 33.60 confirmed in May 2024 is available
        settle();
        assertEquals(BindZFBActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void monthRangeFromPickerFiltersTeamList() {
        signIn("13900000002");
        // This confirmed income counts only once the chosen range covers its month, so the default
        // view shows 0.00.
        income("U1001", "U1002", "shouyi", 33.6, "2024-05-10 10:00:00");
        ActivityController<WDTTActivity1> c = Robolectric.buildActivity(WDTTActivity1.class).setup();
        WDTTActivity1 a = c.get();
        settle();
        assertTrue(texts(a.getWindow().getDecorView()).contains("成员1人，\n收益0.00"));

        a.findViewById(R.id.tv_rqsx).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        RLActivity rl = Robolectric.buildActivity(RLActivity.class, ask).setup().get();
        Calendar now = Calendar.getInstance();
        // Turns the year wheel by the target year minus the current one, so a later current year
        // gives a negative turn toward earlier items.
        turn(rl.findViewById(R.id.loopview1), 2024 - now.get(Calendar.YEAR));
        // Calendar.MONTH counts from zero, so 4 is the fifth month and the turn is its distance
        // from the current month.
        turn(rl.findViewById(R.id.loopview2), 4 - now.get(Calendar.MONTH));
        assertEquals("2024-05", text(rl, R.id.tv_time1));
        // Confirming in month mode finishes the picker and returns the first and last day of the
        // chosen month.
        tap(rl.findViewById(R.id.tv_right));
        assertTrue(rl.isFinishing());
        Intent result = shadowOf(rl).getResultIntent();
        assertEquals("2024-05-01", result.getStringExtra("start"));
        assertEquals("2024-05-31", result.getStringExtra("end"));

        // Pause, deliver the result, then resume, in the order Android uses when returning to an
        // activity; the list reloads on resume with the new range.
        c.pause();
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, result);
        c.resume();
        settle();
        String s = texts(a.getWindow().getDecorView());
        assertTrue(s, s.contains("2024-05-01\n 至 \n2024-05-31\n成员1人，\n收益33.60\n李经理\n13900000003\n33.60"));
    }

    @Test
    public void dayModeShowsChosenDateAndNeedsAnEnd() {
        RLActivity rl = Robolectric.buildActivity(RLActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        turn(rl.findViewById(R.id.loopview1), 2023 - now.get(Calendar.YEAR));
        turn(rl.findViewById(R.id.loopview2), 1 - now.get(Calendar.MONTH)); // February 2023: 28 days
        // Day mode shows a start date inside the chosen month, but its day depends on the day the
        // test runs, so only the prefix is checked.
        tap(rl.findViewById(R.id.cb_monthorday));
        String start = text(rl, R.id.tv_time2);
        assertTrue(start, start.startsWith("2023-02-"));
        // A start without an end is refused, and the picker stays open.
        tap(rl.findViewById(R.id.tv_right));
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        assertFalse(rl.isFinishing());

        tap(rl.findViewById(R.id.tv_time3));
        // Turns the day wheel from the start day to the last one; a start on day 15 means 13
        // items.
        turn(rl.findViewById(R.id.loopview3), 28 - Integer.parseInt(start.substring(8))); // to the 28th
        assertEquals("2023-02-28", text(rl, R.id.tv_time3));
        // The day wheel holds only as many items as the month has days.
        assertEquals(28, ((LoopView) rl.findViewById(R.id.loopview3)).getSize());
        tap(rl.findViewById(R.id.tv_right));
        assertEquals(start, shadowOf(rl).getResultIntent().getStringExtra("start"));
        assertEquals("2023-02-28", shadowOf(rl).getResultIntent().getStringExtra("end"));

        rl = Robolectric.buildActivity(RLActivity.class).setup().get();
        tap(rl.findViewById(R.id.cb_monthorday));
        turn(rl.findViewById(R.id.loopview1), 2024 - now.get(Calendar.YEAR));
        tap(rl.findViewById(R.id.cb_monthorday)); // back to month mode
        // A year chosen in day mode carries over when switching back to month mode.
        assertTrue(text(rl, R.id.tv_time1).startsWith("2024-"));
    }

    @Test
    public void pendingSettlementTabsAndRange() {
        signIn("13900000002");
        bigTeam();
        WDTTActivity1 t = Robolectric.buildActivity(WDTTActivity1.class).setup().get();
        // The pending row opens WDTTActivity3 with the intent the team screen started.
        t.findViewById(R.id.ll_djs).performClick();
        Intent open = shadowOf(t).getNextStartedActivity();
        WDTTActivity3 a = Robolectric.buildActivity(WDTTActivity3.class, open).setup().get();
        settle();
        String s = texts(a.getWindow().getDecorView());
        assertTrue(s, s.contains("待结算") && s.contains("成员1人，\n金额19.90元") && s.contains("李经理\n13900000003\n19.9"));
        a.findViewById(R.id.cb_ckeck2).performClick();
        settle();
        // The second tab holds the 12 bigTeam members at 10.00 each, 120.00 in total.
        assertTrue(texts(a.getWindow().getDecorView()).contains("成员12人，\n金额120.00元"));
        assertEquals(12, rows(a));
        a.findViewById(R.id.cb_ckeck3).performClick();
        settle();
        s = texts(a.getWindow().getDecorView());
        // The third tab lists members without income and drops the income total.
        assertTrue(s, s.contains("无收益成员4人") && !s.contains("金额120.00元"));

        a.findViewById(R.id.tv_rqsx).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        // Here the result arrives without pause and resume, and the screen still reloads: 17
        // members, the team size, have no income in that range.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("start", "2024-05-01").putExtra("end", "2024-05-31"));
        settle();
        s = texts(a.getWindow().getDecorView());
        assertTrue(s, s.contains("2024-05-01\n 至 \n2024-05-31\n无收益成员17人"));
    }

    @Test
    public void consultantIncomeAndSettlementFromTheTenth() {
        Store.User u = signIn("13900000004"); // role 4: 179.80 confirmed today
        WDTTActivity2 a = Robolectric.buildActivity(WDTTActivity2.class).setup().get();
        settle();
        String s = texts(a.getWindow().getDecorView());
        // The first tab is empty; the second holds the confirmed 179.80 entry.
        assertTrue(s, s.contains("179.80\n总咨询分\n179.80\n可兑换咨询分\n1\n团队人数\n兑换积分") && s.contains("暂无咨询分"));
        a.findViewById(R.id.cb_ckeck2).performClick();
        settle();
        s = texts(a.getWindow().getDecorView());
        assertTrue(s, s.contains("实际咨询分179.80\n陈**购买成功,获得补贴179.80,O90003"));

        a.findViewById(R.id.tv_tx).performClick();
        // Settlement is refused before the 10th, so the outcome depends on the run's date; the
        // early branch checks that nothing was recorded.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < 10) {
            assertEquals("结算日期为10号，请10号以后在来结算", ShadowToast.getTextOfLatestToast());
            assertTrue(server.store.cash.isEmpty());
            return;
        }
        Dialog d = ShadowDialog.getLatestDialog();
        // 179.80 less 6% is 169.012, shown as 169.01.
        assertTrue(texts(d.getWindow().getDecorView()).contains("您结算金额179.80,实际到账金额169.01(含个税)"));
        d.findViewById(R.id.tv_qr).performClick();
        settle();
        assertEquals("积分结算成功", ShadowToast.getTextOfLatestToast());
        Store.Cash cash = server.store.cash.get(0);
        // The cash row keeps the gross and net amounts; afterwards the available figure reads
        // 0.00, and a second tap finds nothing to settle.
        assertEquals(u.userId + " 179.8 169.01 ", cash.userId + " " + cash.money + " " + cash.realMoney + " " + cash.accountId);
        assertEquals("0.00", text(a, R.id.tv_name2));
        a.findViewById(R.id.tv_tx).performClick();
        assertEquals("暂无可结算金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consultantSettlementWithDecimalRate() {
        signIn("13900000004");
        // With a 6.5 rate, 179.80 × 0.935 = 168.113, shown as 168.11; like the previous test, it
        // checks only from the 10th.
        server.store.dict.put("rate", "6.5");
        WDTTActivity2 a = Robolectric.buildActivity(WDTTActivity2.class).setup().get();
        settle();
        a.findViewById(R.id.tv_tx).performClick();
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < 10) return;
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您结算金额179.80,实际到账金额168.11(含个税)"));
    }

    @Test
    public void userIncomeWithdrawNeedsAnAccount() {
        signIn("13900000005"); // role 5
        // Estimated income (yugushouyi) is listed but cannot be withdrawn, so the withdraw tap
        // toasts that nothing is available.
        income("U1005", "U1006", "yugushouyi", 8.5, TODAY + " 08:00:00");
        WDTTActivity2 a = Robolectric.buildActivity(WDTTActivity2.class).setup().get();
        settle();
        String s = texts(a.getWindow().getDecorView());
        assertTrue(s, s.contains("可提现收益") && s.contains("预估收益8.50\n陈**购买成功,预估收益8.50,O90003"));
        a.findViewById(R.id.tv_tx).performClick();
        assertEquals("暂无可提现金额", ShadowToast.getTextOfLatestToast());

        // Confirmed income added after the screen loaded is only seen by a newly built screen,
        // hence the rebuild below.
        income("U1005", "U1006", "shouyi", 50, TODAY + " 09:00:00");
        a.findViewById(R.id.tv_right).performClick();
        assertEquals(TXDescActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a = Robolectric.buildActivity(WDTTActivity2.class).setup().get();
        settle();
        a.findViewById(R.id.tv_tx).performClick();
        settle();
        assertEquals(BindZFBActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        WDSYActivity e = Robolectric.buildActivity(WDSYActivity.class).setup().get(); // my earnings: 50.00
        settle();
        e.findViewById(R.id.tv_tx).performClick();
        settle();
        assertEquals(BindZFBActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myEarningsListsRevenueAndSettlesFromTheFifteenth() {
        Store.User u = signIn("13900000004");
        WDSYActivity a = Robolectric.buildActivity(WDSYActivity.class).setup().get();
        settle();
        String s = texts(a.getWindow().getDecorView());
        // Lists the consultant's 179.80; settling here waits until the 15th, five days later than
        // on the team screen.
        assertTrue(s, s.contains("我的收益\n结算明细\n累计收益\n179.80") && s.contains("陈阿姨购买成功(实际) O90003\n179.80"));
        a.findViewById(R.id.tv_tx).performClick();
        settle();
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < 15) {
            assertEquals("结算日期为15号，请15号以后在来结算", ShadowToast.getTextOfLatestToast());
            return;
        }
        assertEquals("积分结算成功", ShadowToast.getTextOfLatestToast());
        assertEquals("179", text(a, R.id.tv_ktxzjf)); // jisuanJine
        assertEquals(u.userId, server.store.cash.get(0).userId);
        a.findViewById(R.id.tv_tx).performClick();
        settle();
        // After settling, the settleable amount is 0 and a repeat is refused.
        assertEquals("0", text(a, R.id.tv_ktxzjf));
        assertEquals("暂无可结算金额", ShadowToast.getTextOfLatestToast());
    }

    /** Twelve more users invited by U1001 with 10.00 confirmed each today, and 19.90 pending from U1002. */
    private void bigTeam() {
        // Each member is a role-5 user referred by U1001 with one confirmed 10.00 income, so the
        // loop adds 120.00.
        for (int i = 1; i <= 12; i++) {
            Store.User m = new Store.User();
            m.userId = "T" + i;
            m.userPhone = "1370000000" + i;
            m.roleId = "5";
            m.nickName = "成员" + i;
            m.referUserId = "U1001";
            server.store.users.add(m);
            income("U1001", m.userId, "shouyi", 10, TODAY + " 10:00:00");
        }
        income("U1001", "U1002", "yugushouyi", 19.9, TODAY + " 11:00:00");
    }

    private void income(String userId, String buyerId, String type, double money, String time) {
        Store.Income in = new Store.Income();
        // Ids follow the list size, so they stay unique while entries are only added; every entry
        // uses the same order id, which the list rows show.
        in.id = "N" + server.store.incomes.size();
        in.userId = userId;
        in.buyerId = buyerId;
        in.orderId = "O90003";
        in.type = type;
        in.money = money;
        in.time = time;
        server.store.incomes.add(in);
    }

    /**
     * Counts the adapter's items, so the recycler must already have an adapter; without one this
     * throws NullPointerException.
     */
    static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycle)).getAdapter().getItemCount();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Pulls the list up past its end, as a user loading the next page. */
    static void loadMore(Activity a) {
        ((RefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Advances the main looper's clock three seconds so the layout's delayed load-more
        // callbacks run, then settles so the next page arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
    }

    static void tap(View v) {
        v.performClick();
        // Runs only the main looper's due tasks, which is enough for the date picker's text to
        // update.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a wheel by a number of items (positive: later items). */
    static void turn(View wheel, int items) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LoopView w = (LoopView) wheel;
        // The step is a seventh of the wheel's height and the drag starts at its centre; moving
        // the pointer up by items × step scrolls to later items, so turning by -3 drags down three
        // steps.
        float h = w.getHeight() / 7f, x = w.getWidth() / 2f, y = w.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y - items * h, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y - items * h, 0));
    }
}
