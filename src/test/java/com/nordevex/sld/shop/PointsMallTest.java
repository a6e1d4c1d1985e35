/*
 * Opens HomeFragmentActivity, switches to the points tab with rb_bottom3, and checks the user's
 * point total, the paged list of point products, the extras a product tap passes and the login
 * prompt when logged out. The activity controller is kept in c so a test can replay lifecycle
 * steps on the same screen.
 */
package com.nordevex.sld.shop;

import static com.nordevex.sld.shop.CatalogueTest.count;
import static com.nordevex.sld.shop.CatalogueTest.loadMore;
import static com.nordevex.sld.shop.HomeTabTest.next;
import static com.nordevex.sld.shop.HomeTabTest.tap;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import com.nordevex.sld.Activity.CPdescActivity;
import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Activity.LoginActivity;
import com.nordevex.sld.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.AppHost;
import standin.backend.Store;

/** The points mall tab (HomeFragment3). */
public class PointsMallTest extends AppHost {
    /**
     * Set by pointsTab, so tests can pause and resume the activity they were given.
     */
    private ActivityController<HomeFragmentActivity> c;

    private HomeFragmentActivity pointsTab() {
        c = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
        settle();
        c.get().findViewById(R.id.rb_bottom3).performClick();
        settle();
        return c.get();
    }

    @Test
    public void pagesOfPointProductsAndMyPoints() {
        // Ten point products G1 to G10 costing 100·k, which together with the two seeded ones fill
        // page 1 with 10 and leave 2 for page 2.
        for (int k = 1; k <= 10; k++) {
            Store.Product p = new Store.Product();
            p.productId = "G" + k;
            p.productName = "积分礼品" + k;
            p.productPics = "";
            p.integral = true;
            Store.Unit u = new Store.Unit();
            u.buyPrice = 100 * k;
            p.units.add(u);
            server.store.products.add(p);
        }
        signIn("13900000005");
        HomeFragmentActivity a = pointsTab();
        assertEquals("836", texts(a.findViewById(R.id.tv_zjf)).trim()); // 500 + 336 in the seed
        assertEquals(10, count(a, R.id.recycle));
        assertTrue(texts(a.findViewById(R.id.recycle)).startsWith("保温杯\n500积分\n"));
        loadMore(a);
        assertEquals(12, count(a, R.id.recycle));

        tap(a, R.id.recycle, 1);
        Intent i = next(a);
        assertEquals(CPdescActivity.class.getName(), i.getComponent().getClassName());
        // Row 1 is the second seeded point product; its intent carries type "jfdh" and the user's
        // 836 points as jf.
        assertEquals("P9", i.getStringExtra("id"));
        assertEquals("jfdh", i.getStringExtra("type"));
        assertEquals("836", i.getStringExtra("jf"));

        c.pause().stop().restart().start().resume(); // back from the product page: the first page again
        settle();
        assertEquals(10, count(a, R.id.recycle));
        assertTrue(texts(a.findViewById(R.id.recycle)).startsWith("保温杯\n500积分\n"));

        server.store.products.removeIf(p -> p.integral); // the mall emptied meanwhile
        // onResume reloads the list, so the emptied mall now shows no rows and no text.
        c.pause().resume();
        settle();
        assertEquals("", texts(a.findViewById(R.id.recycle)));
    }

    @Test
    public void loggedOutSeesNoPointsAndIsAskedToLogIn() {
        HomeFragmentActivity a = pointsTab();
        // With nobody signed in, the total reads 0 and both seeded products still list.
        assertEquals("0", texts(a.findViewById(R.id.tv_zjf)).trim());
        assertEquals("保温杯\n500积分\n立即兑换\n按摩球\n200积分\n立即兑换\n", texts(a.findViewById(R.id.recycle)));
        tap(a, R.id.recycle, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // tv_qr in the prompt leads to LoginActivity.
        d.findViewById(R.id.tv_qr).performClick();
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
