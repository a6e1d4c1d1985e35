/*
 * Robolectric tests that drive an order from the product detail screen through PlaceOrderActivity,
 * the pay sheet and the pay result screen. They check both the views and the orders recorded in
 * server.store. Robolectric only records the activities a screen starts, so each next screen is
 * built by hand from shadowOf(...).getNextStartedActivity(), and results are handed back with
 * receiveResult. The order helper signs in, opens the product, picks a spec and taps a buy button;
 * pickAddress, submit, last and result then move the order screen along.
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
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.AddressGLActivity;
import com.nordevex.sld.Activity.CPdescActivity;
import com.nordevex.sld.Activity.PayResultActivity;
import com.nordevex.sld.Activity.PlaceOrderActivity;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.backend.Store;

public class PlaceOrderTest extends AppHost {

    /**
     * Measures the list at exactly 720 px wide and at most 1280 px high, then lays it out so the
     * adapter binds rows; before a layout the list has no children. The index is a child index, so
     * after scrolling child 0 is the first visible row, and rows below the 1280 px height cannot
     * be reached.
     */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, rv.getMeasuredHeight());
        return rv.getChildAt(i);
    }

    /** Taps the address bar and picks the first address in AddressGLActivity (pick mode). */
    static void pickAddress(PlaceOrderActivity p) {
        p.findViewById(R.id.ll_address).performClick();
        // Building the picker from the intent the address tap started keeps the extras the picker
        // reads.
        AddressGLActivity g = Robolectric.buildActivity(AddressGLActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        settle();
        row(g.findViewById(R.id.recycle), 0).performClick();
        assertTrue(g.isFinishing());
        // The pending request is matched by intent equality, which ignores extras, so a new intent
        // naming AddressGLActivity finds it and the picker's result reaches the order screen.
        shadowOf(p).receiveResult(new Intent(p, AddressGLActivity.class), shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
    }

    /** U1005 on product id's detail ("type", extras as given): spec row specRow picked (if >= 0), button tapped; the order screen. */
    private PlaceOrderActivity order(String id, int specRow, int button, String... extras) {
        signIn("13900000005");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CPdescActivity.class);
        intent.putExtra("id", id);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        CPdescActivity d = Robolectric.buildActivity(CPdescActivity.class, intent).setup().get();
        settle();
        // A negative specRow skips the pick, as the seckill call below does.
        if (specRow >= 0) row(d.findViewById(R.id.recycle_gg), specRow).findViewById(R.id.checkbox).performClick();
        d.findViewById(button).performClick();
        PlaceOrderActivity p = Robolectric.buildActivity(PlaceOrderActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        settle();
        return p;
    }

    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private Store.Order last() {
        // The newest order is the last one added, so this is the order the latest submit created;
        // with no orders the index is -1 and get throws.
        return server.store.orders.get(server.store.orders.size() - 1);
    }

    private Dialog submit(PlaceOrderActivity p) {
        p.findViewById(R.id.tv_submit).performClick();
        settle();
        // Returns the most recently shown dialog, which after a successful submit is the pay
        // sheet; if submit showed none, an older dialog or null comes back.
        return ShadowDialog.getLatestDialog();
    }

    private PayResultActivity result(Activity from) {
        return Robolectric.buildActivity(PayResultActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void buyNowWithAddressAndQuantityThenAlipayAnswersUnpaid() {
        PlaceOrderActivity p = order("P1", 0, R.id.tv_ddgm, "type", "");
        assertTrue(screen(p), screen(p).contains("四脚助行器") && screen(p).contains("X1") && screen(p).contains("¥199.00"));
        p.findViewById(R.id.tv_submit).performClick();
        // With no address the submit stops at a toast and posts nothing, so the store keeps its
        // three existing orders.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.store.orders.size());

        pickAddress(p);
        View line = row(p.findViewById(R.id.recycle), 0);
        line.findViewById(R.id.iv_jia).performClick();
        line.findViewById(R.id.iv_jia).performClick();
        // Two plus taps take the count from 1 to 3, so the total is 3 × 199.00 = 597.00.
        assertTrue(screen(p).contains("¥597.00"));
        line.findViewById(R.id.iv_jian).performClick();
        // A count cleared by hand steps from the line's count.
        ((EditText) line.findViewById(R.id.et_num)).setText("");
        line.findViewById(R.id.iv_jia).performClick();
        // The plus after the cleared field went from 2 to 3, so the total is back to 597.00; the
        // minus that follows leaves 2 × 199.00 = 398.00.
        assertTrue(screen(p).contains("¥597.00"));
        line.findViewById(R.id.iv_jian).performClick();
        String s = screen(p);
        assertTrue(s, s.contains("王小明") && s.contains("上海市浦东新区世纪大道100号") && s.contains("¥398.00"));
        Dialog sheet = submit(p);
        Store.Order o = last();
        // The submit stores one order of type single, waiting for payment, for 398.0 and two
        // units, with the picked address's receiver.
        assertEquals("single waitting_pay 398.0 2 王小明", o.orderType + " " + o.orderStatus + " " + o.realPayPrice + " " + o.items.get(0).orderNum + " " + o.acceptUser);
        assertTrue(texts(sheet.getWindow().getDecorView()).contains("支付宝支付"));

        // The Alipay choice ends unpaid here: a failure toast, a result screen reporting failure,
        // and the order status left unchanged.
        sheet.findViewById(R.id.iv_alpay).performClick();
        settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        PayResultActivity r = result(p);
        assertTrue(screen(r).contains("付款失败"));
        assertEquals("waitting_pay", o.orderStatus);
        r.findViewById(R.id.tv_name3).performClick();
        // The failed result screen's button starts a screen with the extra "order" set to "1".
        assertEquals("1", shadowOf(r).getNextStartedActivity().getStringExtra("order"));
    }

    @Test
    public void weChatFindsNoAppThenItsAnswerTellsTheServer() {
        PlaceOrderActivity p = order("P5", 1, R.id.tv_ddgm, "type", "");
        pickAddress(p);
        Dialog sheet = submit(p);
        Store.Order o = last();
        sheet.findViewById(R.id.iv_wepay).performClick();
        settle();
        // The prepay is asked for, but no WeChat is installed: the sheet just closes.
        assertFalse(sheet.isShowing());
        // Choosing WeChat gave the order a prepay id and kept its id in the static
        // BaseApplication.TZorderid; the later answers reach WXPayEntryActivity only as a PayResp,
        // and the success below changes this order.
        assertTrue(o.prepayId.startsWith("wx"));
        assertEquals(o.orderId, BaseApplication.TZorderid);
        assertNull(shadowOf(p).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // A nonzero code ends as failure: a toast, a failure result screen, and the status still
        // waiting for payment.
        resp.errCode = -2;
        w.onResp(resp);
        settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("waitting_pay", o.orderStatus);
        assertTrue(screen(result(w)).contains("付款失败"));

        w = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Code 0 is success: the order moves to waiting for logistics with pay type wechat, and
        // the entry activity finishes.
        resp.errCode = 0;
        w.onResp(resp);
        settle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("waitting_logistics wechat", o.orderStatus + " " + o.payType);
        assertTrue(w.isFinishing());
        assertTrue(screen(result(w)).contains("付款成功"));
    }

    @Test
    public void groupBuyTakesACouponOnlyAboveItsFloor() {
        // Each pair gives an amount off and an order floor, 50 off from 300 and 20 off from 100,
        // with ids Y300 and Y100.
        for (double[] c : new double[][]{{50, 300}, {20, 100}}) {
            Store.UserCoupon u = new Store.UserCoupon();
            u.id = "Y" + (int) c[1];
            u.userId = "U1005";
            u.money = c[0];
            u.lowerMoney = c[1];
            u.description = "满减";
            u.deadline = "2999-01-01 00:00:00";
            u.status = "unused";
            server.store.userCoupons.add(u);
        }
        PlaceOrderActivity p = order("P1", 0, R.id.tv_pdgm, "type", "");
        assertTrue(screen(p).contains("¥179.00"));
        p.findViewById(R.id.ll_yhj).performClick();
        RecyclerView coupons = p.findViewById(R.id.recycle_yhj);
        row(coupons, 1).performClick();
        // Row 1 holds the coupon with the 300 floor, which the 179.00 group price does not reach,
        // so it is refused with a toast naming 300.00.
        assertEquals("订单金额未满300.00元，不能使用该优惠券", ShadowToast.getTextOfLatestToast());
        row(coupons, 0).performClick();
        // Row 0 is the 20 off coupon with the 100 floor: 179.00 − 20.00 = 159.00.
        assertTrue(screen(p), screen(p).contains("-¥20.00") && screen(p).contains("¥159.00"));
        pickAddress(p);
        submit(p);
        Store.Order o = last();
        // The order is stored as type double with the discounted 159.0 and the chosen coupon's id.
        assertEquals("double 159.0 Y100", o.orderType + " " + o.realPayPrice + " " + o.couponId);
    }

    @Test
    public void seckillOrderAndPointsExchange() {
        PlaceOrderActivity p = order("P3", -1, R.id.tv_ddgm, "type", "ms", "msid", "S1", "msprice", "299.0");
        assertEquals(View.GONE, p.findViewById(R.id.ll_yhj).getVisibility());
        pickAddress(p);
        // Closing the pay sheet with its cancel button leaves the seckill order waiting for
        // payment at the seckill price.
        submit(p).findViewById(R.id.tv_cancel).performClick();
        Store.Order o = last();
        assertEquals("S1 299.0 waitting_pay", o.seckillId + " " + o.realPayPrice + " " + o.orderStatus);
        // Submitting again reopens the pay sheet of the same order.
        assertTrue(submit(p).isShowing());
        // The same stored order is still last, so the second submit added no order.
        assertEquals(o, last());

        p = order("P8", 0, R.id.tv_ddgm, "type", "jfdh", "jf", "836");
        pickAddress(p);
        // The balance passed in "jf" is 836 points. One plus makes two units, shown as 1000
        // points, which is over the balance, so the submit is refused.
        row(p.findViewById(R.id.recycle), 0).findViewById(R.id.iv_jia).performClick();
        assertTrue(screen(p).contains("1000积分"));
        submit(p);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());

        // A fresh screen with one unit needs 500 points, within 836. The exchange succeeds without
        // a pay sheet, the screen finishes, and the balance drops to 836 − 500 = 336.
        p = order("P8", 0, R.id.tv_ddgm, "type", "jfdh", "jf", "836");
        pickAddress(p);
        submit(p);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(p.isFinishing());
        assertEquals("integral_take waitting_logistics", last().orderType + " " + last().orderStatus);
        assertEquals(336, server.store.points("U1005"), 0.001);
    }
}
