/*
 * Tests for CPdescActivity, the product detail screen, and for PingJiaDescActivity, its full
 * review list. open builds the detail screen from an id, a type and paired extras, and row reuses
 * the list layout helper of PlaceOrderTest. Checks read the screen text, the extras of the intent
 * the screen started, or the cart and reviews in server.store. allReviewsAndLoginFirst skips
 * signIn so that add to cart leads to the login screen.
 */
package com.nordevex.sld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordevex.sld.Activity.CPdescActivity;
import com.nordevex.sld.Activity.PingJiaDescActivity;
import com.nordevex.sld.Activity.PlaceOrderActivity;
import com.nordevex.sld.Bean.GWCBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AppHost;
import standin.backend.Store;

public class ProductDetailTest extends AppHost {

    private CPdescActivity open(String id, String type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CPdescActivity.class);
        intent.putExtra("id", id);
        // The type extra is always sent, as an empty string for a plain product.
        intent.putExtra("type", type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        CPdescActivity a = Robolectric.buildActivity(CPdescActivity.class, intent).setup().get();
        settle();
        return a;
    }

    private static View row(RecyclerView rv, int i) {
        return PlaceOrderTest.row(rv, i);
    }

    private String screen(CPdescActivity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void specPickedThenAddedToCart() {
        signIn("13900000005");
        CPdescActivity a = open("P1", "");
        String s = screen(a);
        assertTrue(s, s.contains("四脚助行器") && s.contains("¥199.00") && s.contains("标准款") && s.contains("加高款") && s.contains("很稳"));

        a.findViewById(R.id.tv_jrgwc).performClick();
        settle();
        // Without a picked spec, add to cart is refused.
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());

        row(a.findViewById(R.id.recycle_gg), 1).findViewById(R.id.checkbox).performClick();
        settle();
        // Spec row 1 switches the shown price to 229.00.
        assertTrue(screen(a).contains("¥229.00"));
        a.findViewById(R.id.tv_jrgwc).performClick();
        settle();
        a.findViewById(R.id.tv_jrgwc).performClick();
        settle();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        Store.CartLine line = server.store.cart.get(0);
        assertEquals("P1U2", line.unitId);
        // Two adds of the same spec merge into one cart line for unit P1U2 with count 2.
        assertEquals(2, line.proNum);
    }

    private Intent next(CPdescActivity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void buyNowGroupBuySeckillAndPointsHandOneLineToPlaceOrder() {
        signIn("13900000005");
        CPdescActivity a = open("P1", "");
        a.findViewById(R.id.tv_ddgm).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        row(a.findViewById(R.id.recycle_gg), 0).findViewById(R.id.checkbox).performClick();
        a.findViewById(R.id.tv_ddgm).performClick();
        Intent i = next(a);
        assertEquals(PlaceOrderActivity.class.getName(), i.getComponent().getClassName());
        // The "list" extra is a serialized list holding one cart bean; the cast is unchecked.
        List<GWCBean.CarListBean> l = (List<GWCBean.CarListBean>) i.getSerializableExtra("list");
        // Spec row 0 gives unit P1U1, one piece, total 199.00.
        assertEquals("标准款 1 199.00 P1U1", l.get(0).unitName + " " + l.get(0).proNum + " " + i.getStringExtra("hjjg") + " " + i.getStringExtra("unitid"));
        a.findViewById(R.id.tv_pdgm).performClick();
        i = next(a);
        // The group buy button reuses the picked spec and sends who = pdgm with the group price
        // 179.00.
        assertEquals("pdgm 179.00", i.getStringExtra("who") + " " + i.getStringExtra("hjjg"));

        a = open("P3", "ms", "msid", "S1", "msprice", "299.0");
        String s = screen(a);
        // The seckill screen shows the grab button and the msprice extra formatted as 299.00, and
        // has no add-to-cart button.
        assertTrue(s, s.contains("立即抢购") && s.contains("¥299.00") && !s.contains("加入购物车"));
        a.findViewById(R.id.tv_ddgm).performClick();
        i = next(a);
        assertEquals("ms S1 299.00", i.getStringExtra("type") + " " + i.getStringExtra("msid") + " " + i.getStringExtra("hjjg"));

        a = open("P8", "jfdh", "jf", "100");
        s = screen(a);
        assertTrue(s, s.contains("立即兑换") && s.contains("500积分") && s.contains("我的积分：100"));
        row(a.findViewById(R.id.recycle_gg), 0).findViewById(R.id.checkbox).performClick();
        a.findViewById(R.id.tv_ddgm).performClick();
        // The product costs 500 points against the 100 passed in jf, so buying is refused and no
        // screen is started.
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(a));
    }

    @Test
    public void allReviewsAndLoginFirst() {
        CPdescActivity a = open("P1", "");
        a.findViewById(R.id.tv_jrgwc).performClick();
        // Not signed in, add to cart starts LoginActivity instead.
        assertEquals("com.nordevex.sld.Activity.LoginActivity", next(a).getComponent().getClassName());

        row(a.findViewById(R.id.recycle_pjtitle), 0).performClick();
        Intent i = next(a);
        // The review header row opens the full list with the product id in cpid.
        assertEquals("P1", i.getStringExtra("cpid"));
        PingJiaDescActivity p = Robolectric.buildActivity(PingJiaDescActivity.class, i).setup().get();
        settle();
        String s = texts(p.getWindow().getDecorView());
        assertTrue(s, s.contains("很稳，高度调节方便。") && s.contains("产品规格:标准款"));
        // The one existing review has no photos, so its first photo slot is gone.
        assertEquals(View.GONE, row(p.findViewById(R.id.recycle), 0).findViewById(R.id.iv_pic1).getVisibility());
    }

    /** Each shown review row has photo slots only if its review has photos. */
    private static void photosMatch(RecyclerView rv) {
        for (int k = 0; k < rv.getChildCount(); k++) {
            View r = rv.getChildAt(k);
            // The test data starts a review's content with 有图 exactly when it has photos, so the
            // row's text tells whether slots must show.
            boolean pics = ((TextView) r.findViewById(R.id.tv_name2)).getText().toString().startsWith("有图");
            // Checking slots on both ends catches a recycled row that kept visible slots from a
            // photo review bound to it earlier.
            assertEquals(pics ? View.VISIBLE : View.GONE, r.findViewById(R.id.iv_pic3).getVisibility());
            assertEquals(pics ? View.VISIBLE : View.GONE, r.findViewById(R.id.iv_pic1).getVisibility());
        }
    }

    @Test
    public void reviewRowsShowTheirOwnPhotosAndAReturnReloads() {
        // Reviews 6 to 9 carry three photo paths each, and reviews 1 to 5 carry none.
        for (int k = 1; k <= 9; k++) {
            Store.Eval e = new Store.Eval();
            e.id = "E" + k;
            e.productId = "P1";
            e.userName = "用户" + k;
            e.userImage = "";
            e.unitName = "标准款";
            e.content = (k > 5 ? "有图" : "无图") + k;
            e.evalPics = k > 5 ? "upload/a.jpg,upload/b.jpg,upload/c.jpg" : "";
            e.createTime = "2024-05-0" + k + " 09:00:00";
            server.store.evals.add(e);
        }
        ActivityController<PingJiaDescActivity> c = Robolectric.buildActivity(PingJiaDescActivity.class, new Intent().putExtra("cpid", "P1")).setup();
        settle();
        RecyclerView rv = c.get().findViewById(R.id.recycle);
        row(rv, 0);
        photosMatch(rv);
        // Twenty scrolls of 150 px move rows off and on screen, so views are recycled and rebound;
        // each step is checked.
        for (int k = 0; k < 20; k++) {
            rv.scrollBy(0, 150);
            photosMatch(rv);
        }
        c.pause().resume();
        rv.scrollBy(0, -600);
        settle();
        row(rv, 0);
        // Nine added reviews plus the one already there make 10, so the reload after resume
        // replaced the list rather than adding to it.
        assertEquals(10, rv.getAdapter().getItemCount());
        photosMatch(rv);
    }
}
