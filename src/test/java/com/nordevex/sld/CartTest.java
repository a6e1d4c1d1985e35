package com.nordevex.sld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Activity.PlaceOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AppHost;
import standin.backend.Store;

public class CartTest extends AppHost {
    /**
     * Set by openCart; other tests pause and resume it to make the cart screen reload.
     */
    private ActivityController<HomeFragmentActivity> c;
    private HomeFragmentActivity a;

    /** U1005 signed in with K1 = 2 × 四脚助行器 199, K2 = 1 × 医用护膝 59, K3 = 1 × 复合维生素片 88; the cart tab open. */
    private void openCart(boolean signedIn) {
        // Signed-out runs still seed lines for U1005, so the cart has lines while nobody is signed
        // in.
        if (signedIn) signIn("13900000005");
        String[][] lines = {{"K1", "P1", "P1U1", "2"}, {"K2", "P5", "P5U2", "1"}, {"K3", "P7", "P7U1", "1"}};
        // Lines go into the store before the activity is built, so its first load already sees all
        // three.
        for (String[] x : lines) {
            Store.CartLine l = new Store.CartLine();
            l.id = x[0];
            l.userId = "U1005";
            l.productId = x[1];
            l.unitId = x[2];
            l.proNum = Integer.parseInt(x[3]);
            server.store.cart.add(l);
        }
        c = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
        a = c.get();
        settle();
        // Bottom tab 4 switches the home screen to the cart.
        a.findViewById(R.id.rb_bottom4).performClick();
        settle();
    }

    private View row(int i) {
        // The i-th visible row of the cart list, found with PlaceOrderTest's row helper.
        return PlaceOrderTest.row(a.findViewById(R.id.car_recycle), i);
    }

    /**
     * Text of a row's quantity field in any list; used on the place-order screen's list, not the
     * cart's.
     */
    private static CharSequence stepper(RecyclerView lines, int i) {
        return ((TextView) PlaceOrderTest.row(lines, i).findViewById(R.id.et_num)).getText();
    }

    private void tap(int row, int id) {
        row(row).findViewById(id).performClick();
        settle();
    }

    private String total() {
        return ((TextView) a.findViewById(R.id.tv_hjprice)).getText().toString();
    }

    /**
     * Current quantity of a stored cart line; get() throws if no line has that id.
     */
    private int num(String carId) {
        return server.store.cart.stream().filter(l -> l.id.equals(carId)).findFirst().get().proNum;
    }

    @Test
    public void linesQuantitiesSelectionTotalAndDelete() {
        openCart(true);
        String s = texts(a.findViewById(R.id.car_recycle));
        assertTrue(s, s.contains("四脚助行器") && s.contains("规格:标准款") && s.contains("¥199.00") && s.contains("医用护膝") && s.contains("复合维生素片"));
        a.findViewById(R.id.tv_js).performClick();
        // Checkout with nothing ticked only shows a toast.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // Ticking K1 and K2 gives 2 × 199 + 59 = 457.00.
        tap(0, R.id.iv_zt);
        tap(1, R.id.iv_zt);
        assertEquals("457.00", total());
        // K2 up to 2: 398 + 118 = 516.00.
        tap(1, R.id.iv_jia);
        assertEquals("516.00", total());
        // K1 down to 1: 199 + 118 = 317.00.
        tap(0, R.id.iv_jian);
        assertEquals("317.00", total());
        // A second minus on a count of 1 leaves it at 1, as the stored quantity below shows.
        tap(0, R.id.iv_jian);
        assertEquals(1, num("K1"));
        assertEquals(2, num("K2"));
        // Select-all ticks every line: 199 + 118 + 88 = 405.00; a second tap unticks all, giving
        // 0.00.
        a.findViewById(R.id.cb_qx).performClick();
        assertEquals("405.00", total());
        a.findViewById(R.id.cb_qx).performClick();
        assertEquals("0.00", total());

        // Edit mode: the button deletes the ticked line after a confirm.
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("删除", ((TextView) a.findViewById(R.id.tv_js)).getText().toString());
        // Row 2 is K3, the only line ticked when delete is confirmed, so two lines are left in
        // both the store and the adapter.
        tap(2, R.id.iv_zt);
        a.findViewById(R.id.tv_js).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qr).performClick();
        settle();
        assertEquals(2, server.store.cart.size());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.car_recycle)).getAdapter().getItemCount());
        // Leaving edit mode keeps nothing ticked.
        a.findViewById(R.id.tv_right).performClick();
        assertEquals("0.00", total());
    }

    @Test
    public void rowTapsSelectTheirOwnLineAndCheckoutPlacesTheOrder() {
        openCart(true);
        // Tapping a row, not its checkbox, ticks that row's line.
        row(0).performClick();
        row(1).performClick();
        settle();
        assertTrue(((CheckBox) row(0).findViewById(R.id.iv_zt)).isChecked() && ((CheckBox) row(1).findViewById(R.id.iv_zt)).isChecked());
        assertEquals("457.00", total());

        a.findViewById(R.id.tv_js).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // Checkout passes the ticked ids with a trailing comma, the cart source type and the total
        // as text.
        assertEquals("K1,K2, gwc 457.00", i.getStringExtra("carid") + " " + i.getStringExtra("type") + " " + i.getStringExtra("hjjg"));
        PlaceOrderActivity p = Robolectric.buildActivity(PlaceOrderActivity.class, i).setup().get();
        settle();
        String s = texts(p.getWindow().getDecorView());
        assertTrue(s, s.contains("X2") && s.contains("医用护膝") && s.contains("¥457.00"));
        // Each stepper starts at its line's count and steps its own line.
        RecyclerView lines = p.findViewById(R.id.recycle);
        // The place-order steppers start at 2 and 1, the cart counts of K1 and K2.
        assertEquals("2 1", stepper(lines, 0) + " " + stepper(lines, 1));
        PlaceOrderTest.row(lines, 0).findViewById(R.id.iv_jia).performClick();
        assertEquals("3 1", stepper(lines, 0) + " " + stepper(lines, 1));
        PlaceOrderTest.pickAddress(p);
        p.findViewById(R.id.tv_submit).performClick();
        settle();
        Store.Order o = server.store.orders.get(server.store.orders.size() - 1);
        // The stored order still shows 457.0 and two items after the stepper change.
        assertEquals("waitting_pay 457.0 2", o.orderStatus + " " + o.realPayPrice + " " + o.items.size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Back on the cart: only the line not ordered is left, nothing ticked.
        c.pause().resume();
        RecyclerView rv = a.findViewById(R.id.car_recycle);
        // Waits for the list to drop to one row, stopping after ten rounds so a list that never
        // shrinks fails below rather than hanging.
        for (int k = 0; k < 10 && rv.getAdapter().getItemCount() != 1; k++) settle();
        assertEquals("K3", server.store.cart.get(0).id);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("0.00", total());
    }

    @Test
    public void scrolledRowsKeepTheirOwnTickAndAClearedCountStillSteps() {
        openCart(true);
        // Nine more one-unit lines make the list longer than the screen, so scrolling reuses row
        // views.
        for (int k = 4; k <= 12; k++) {
            Store.CartLine l = new Store.CartLine();
            l.id = "K" + k;
            l.userId = "U1005";
            l.productId = "P9";
            l.unitId = "P9U1";
            l.proNum = 1;
            server.store.cart.add(l);
        }
        // The pause and resume make the cart reload so it shows the added lines.
        c.pause().resume();
        settle();
        tap(0, R.id.iv_zt);
        // Only K1 is ticked: 2 × 199 = 398.00.
        assertEquals("398.00", total());
        // Rows scrolled out and back in keep the line they show ticked, and the total with it.
        RecyclerView rv = a.findViewById(R.id.car_recycle);
        // 20 scrolls of 150 px push row 0 off screen so its view is reused for other lines before
        // coming back.
        for (int k = 0; k < 20; k++) rv.scrollBy(0, 150);
        rv.scrollToPosition(0);
        assertEquals("398.00", total());
        assertTrue(((CheckBox) row(0).findViewById(R.id.iv_zt)).isChecked());

        // A count cleared by hand steps from the line's count.
        ((EditText) row(0).findViewById(R.id.et_num)).setText("");
        // With the field emptied, plus still steps from the stored count 2 to 3, and minus then
        // goes from 3 to 2.
        tap(0, R.id.iv_jia);
        assertEquals(3, num("K1"));
        ((EditText) row(0).findViewById(R.id.et_num)).setText("");
        tap(0, R.id.iv_jian);
        assertEquals(2, num("K1"));
        // K1 back at 2 gives 398.00 again.
        assertEquals("398.00", total());
    }

    @Test
    public void signedOutCheckoutAsksToLogIn() {
        openCart(false);
        a.findViewById(R.id.tv_js).performClick();
        // With nobody signed in, checkout shows a dialog whose confirm opens the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qr).performClick();
        assertEquals("com.nordevex.sld.Activity.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
