/*
 * Tests account binding, withdrawal and withdrawal records against the server store. openWithdraw
 * seeds income and a bound account for U1001, then reaches TXActivity from the team screen. A
 * submission passes through a confirmation dialog whose net amount uses the fee rate in the
 * store's dictionary, and its outcome opens TXActivity1. cash adds withdrawal records directly,
 * both for the records screen and to compete with a pending withdrawal.
 */
package com.nordevex.sld.earnings;

import static com.nordevex.sld.earnings.TeamIncomeTest.loadMore;
import static com.nordevex.sld.earnings.TeamIncomeTest.rows;
import static com.nordevex.sld.earnings.TeamIncomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.nordevex.sld.Activity.BindZFBActivity;
import com.nordevex.sld.Activity.TXActivity;
import com.nordevex.sld.Activity.TXActivity1;
import com.nordevex.sld.Activity.TXDescActivity;
import com.nordevex.sld.Activity.WDTTActivity1;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;
import com.king.app.dialog.AppDialog;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.AppHost;
import standin.backend.Store;

/** Bind an Alipay account (BindZFBActivity), withdraw (TXActivity, TXActivity1), records (TXDescActivity). */
public class WithdrawTest extends AppHost {

    @Test
    public void bindAlipayAccountWithSmsCode() {
        Store.User u = signIn("13900000002");
        BindZFBActivity a = Robolectric.buildActivity(BindZFBActivity.class).setup().get();
        settle();
        assertEquals("kefu_standin", text(a, R.id.tv_chart));
        a.findViewById(R.id.tv_next).performClick();
        // Submitting before a code was requested is refused on the screen itself.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_name, "张伟");
        a.findViewById(R.id.tv_yzm).performClick();
        settle();
        // The server keys sent codes by phone and purpose, so the test reads the real code from
        // the store.
        String code = server.store.smsCodes.get(u.userPhone + "|binding");
        assertTrue(code != null && text(a, R.id.tv_yzm).endsWith("秒后重新获取"));
        a.findViewById(R.id.tv_next).performClick();
        assertEquals("支付宝账号不能为空", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_phone, "zhangwei@example.com");
        a.findViewById(R.id.tv_next).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Picks a code that differs from the real one in every case, so the wrong-code path is
        // taken whatever the server generated.
        type(a, R.id.et_yzm, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.tv_next).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code binds nothing and leaves the screen open for another try.
        assertTrue(server.store.aliAccounts.isEmpty() && !a.isFinishing());

        type(a, R.id.et_yzm, code);
        a.findViewById(R.id.tv_next).performClick();
        settle();
        assertEquals("支付宝绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Store.AliAccount acc = server.store.aliAccounts.get(0);
        // The stored account keeps the user id, the typed name and the typed account.
        assertEquals(u.userId + " 张伟 zhangwei@example.com", acc.userId + " " + acc.realName + " " + acc.account);
    }

    @Test
    public void withdrawChecksAmountConfirmsNetAndShowsResult() {
        TXActivity a = openWithdraw(120);
        String s = texts(a.getWindow().getDecorView());
        assertTrue(s, s.contains("提现人：张伟\n支付宝：zhangwei@example.com") && s.contains("当前可提现金额:120.00")
                && s.contains("提现手续费 6%"));
        a.findViewById(R.id.tv_next).performClick();
        assertEquals("提现金额不能为空", ShadowToast.getTextOfLatestToast());
        // A lone dot passes the empty check but is not a number.
        type(a, R.id.et_money, ".");
        a.findViewById(R.id.tv_next).performClick();
        assertEquals("提现金额格式不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_money, "200");
        a.findViewById(R.id.tv_next).performClick();
        // 200 exceeds the 120.00 available.
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.tv_all).performClick();
        assertEquals("120.00", text(a, R.id.et_money));
        a.findViewById(R.id.tv_next).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // At the default 6% fee, 120.00 × 0.94 = 112.80.
        assertTrue(texts(d.getWindow().getDecorView()).contains("您提现金额120.00,实际到账金额112.80"));
        d.findViewById(R.id.tv_qx).performClick(); // cancel, then submit again
        a.findViewById(R.id.tv_next).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Cancelling discards the dialog; the next submit builds a new one.
        assertNotSame(d, again);
        again.findViewById(R.id.tv_qr).performClick();
        settle();

        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Store.Cash c = server.store.cash.get(0);
        // The record takes the bound account Z1, the requested 120.0 and the applying status.
        assertEquals("Z1 120.0 112.80 applying", c.accountId + " " + c.money + " " + c.realMoney + " " + c.status);
        assertTrue(texts(result(a)).contains("提现成功"));
    }

    @Test
    public void refusedWithdrawalShowsFailureAndAllowsRetry() {
        server.store.dict.put("rate", "6.5"); // a fee rate with decimals
        TXActivity a = openWithdraw(120);
        assertTrue(texts(a.getWindow().getDecorView()).contains("提现手续费 6.5%"));
        type(a, R.id.et_money, "100");
        a.findViewById(R.id.tv_next).performClick();
        // The amount is shown as typed, 100, and 100 × 0.935 = 93.50.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您提现金额100,实际到账金额93.50"));
        cash("U1001", 50); // meanwhile 50 was withdrawn elsewhere
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qr).performClick();
        settle();
        // With 50 already withdrawn, only 70 of the 120 remains, so the server refuses 100; the
        // screen stays open and the result page shows failure.
        assertEquals("提现金额超过可提现金额", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(texts(result(a)).contains("提现失败"));
        a.findViewById(R.id.tv_next).performClick();
        // The confirmation can be opened again after a refusal.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        UrlAddress.HTTPIP = "http://127.0.0.1:1/"; // the server cannot be reached
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qr).performClick();
        settle();
        assertEquals("提现申请失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        Dialog d = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.tv_next).performClick();
        // A network failure also leaves the screen usable, and the next submit creates a fresh
        // dialog.
        assertNotSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void recordsPageAndTotals() {
        signIn("13900000002");
        TXDescActivity a = Robolectric.buildActivity(TXDescActivity.class).setup().get();
        settle();
        String e = texts(a.getWindow().getDecorView());
        assertTrue(e, e.contains("提现明细\n提现总金额0.00\n税后金额0.00") && e.contains("暂无记录"));
        // Eleven records of 10 and one of 50 make 160.00; the 50 row's net 47.00 comes from cash's
        // 94%, while the header's after-tax 136.00 is 85% of 160.
        for (int i = 1; i <= 12; i++) cash("U1001", i == 12 ? 50 : 10);
        // A new screen is built because the first one loaded before the records existed.
        a = Robolectric.buildActivity(TXDescActivity.class).setup().get();
        settle();
        String s = texts(a.getWindow().getDecorView());
        assertTrue(s, s.contains("提现总金额160.00\n税后金额136.00") && s.contains("50.00(实际到账金额47.00)") && s.contains("提现申请已提交"));
        // For this role the notice button stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_right).getVisibility());
        assertEquals(10, rows(a));
        // The first page holds 10 rows; pulling up loads the last 2.
        loadMore(a);
        assertEquals(12, rows(a));
    }

    @Test
    public void consultantSeesSettlementWording() {
        signIn("13900000004");
        // The total of 100.00 shows that records under U1003 belong to this consultant; the final
        // 85.00 is 85% of it.
        cash("U1003", 100);
        TXDescActivity a = Robolectric.buildActivity(TXDescActivity.class).setup().get();
        settle();
        String s = texts(a.getWindow().getDecorView());
        assertTrue(s, s.contains("结算明细\n结算须知\n总咨询分100.00\n最终咨询分85.00"));
        // For consultants the right button is visible and opens the settlement notice.
        a.findViewById(R.id.tv_right).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("结算须知"));
    }

    @After
    public void closeDialog() {
        AppDialog.INSTANCE.dismissDialog(); // the dialog holder outlives the test's main looper
    }

    /** U1001 with amount available and a bound account taps 提现 on the team screen. */
    private TXActivity openWithdraw(double available) {
        // The income is typed shouyi, so it can be withdrawn, and with account Z1 bound the team
        // screen's withdraw button opens TXActivity rather than the bind screen.
        signIn("13900000002");
        Store.Income in = new Store.Income();
        in.userId = "U1001";
        in.buyerId = "U1005";
        in.type = "shouyi";
        in.money = available;
        in.time = "2024-06-01 10:00:00";
        server.store.incomes.add(in);
        Store.AliAccount acc = new Store.AliAccount();
        acc.id = "Z1";
        acc.userId = "U1001";
        acc.realName = "张伟";
        acc.account = "zhangwei@example.com";
        server.store.aliAccounts.add(acc);
        WDTTActivity1 t = Robolectric.buildActivity(WDTTActivity1.class).setup().get();
        settle();
        t.findViewById(R.id.tv_tx).performClick();
        settle();
        TXActivity a = Robolectric.buildActivity(TXActivity.class, shadowOf(t).getNextStartedActivity()).setup().get();
        settle();
        return a;
    }

    private View result(TXActivity a) {
        // Asserts that the outcome page is TXActivity1, then builds it and returns its view tree
        // for text checks.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TXActivity1.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TXActivity1.class, next).setup().get().getWindow().getDecorView();
    }

    private void cash(String userId, double money) {
        Store.Cash c = new Store.Cash();
        // Ids and days follow the list size; the day cycles 1 to 9, so it stays one digit after
        // the fixed zero, and realMoney keeps two decimals of 94%, so 50 gives 47.00.
        c.id = "C" + server.store.cash.size();
        c.userId = userId;
        c.money = money;
        c.realMoney = String.format("%.2f", money * 0.94);
        c.status = "applying";
        c.time = "2024-06-0" + (1 + server.store.cash.size() % 9) + " 10:00:00";
        server.store.cash.add(c);
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
