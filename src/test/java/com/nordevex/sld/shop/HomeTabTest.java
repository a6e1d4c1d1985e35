/*
 * Drives the home tab of HomeFragmentActivity against the seeded backend: the index (banners,
 * category grid, seckill, hot products), big-category switching, the grid's 更多 cell, the cached
 * index when the server is unreachable, the new-user coupon dialog, scanning an invite code and
 * the login prompt. Taps are checked through the intents Robolectric records, read one at a time
 * with next. The static tap and next helpers are shared with CatalogueTest and PointsMallTest.
 */
package com.nordevex.sld.shop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.nordevex.sld.Activity.CPdescActivity;
import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Activity.HomeGridFLActivity;
import com.nordevex.sld.Activity.SearchActivity;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;
import com.yzq.zxinglibrary.android.CaptureActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.AppHost;
import standin.backend.Store;

/** The home tab (HomeFragment1) of the launcher screen. */
public class HomeTabTest extends AppHost {

    /**
     * Each call builds a new activity, so the index is requested again (or read from cache when
     * the server is down).
     */
    private HomeFragmentActivity home() {
        HomeFragmentActivity a = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        settle();
        return a;
    }

    /**
     * The position must already be laid out: findViewHolderForAdapterPosition gives null for a row
     * that isn't bound.
     */
    static void tap(Activity a, int recycler, int position) {
        RecyclerView rv = a.findViewById(recycler);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /**
     * Takes the oldest started intent not yet read, so each intent is checked once; it gives null
     * when nothing was started (see entriesAskForLoginFirst).
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void indexShowsBannerCategoriesSeckillAndHotProducts() {
        HomeFragmentActivity a = home();
        String t = texts(a.findViewById(R.id.fragment));
        assertTrue(t, t.contains("热门推荐\n康复器械\n护理用品\n营养保健\n助行器\n轮椅\n理疗仪\n护理床垫\n护具\n营养粉\n维生素\n更多\n"));
        assertTrue(t, t.contains("限时秒杀") && t.contains("¥299.00") && t.contains("医用护膝\n¥:59.00\n已拼52件"));
        // the seckill ends 47 h after the index loaded: 1 day 22:59:59 after the first tick
        assertEquals("1", texts(a.findViewById(R.id.tv_mssj_t)).trim());
        assertEquals("22", texts(a.findViewById(R.id.tv_mssj_s)).trim());
        // two banners (the fixed video banner is skipped): a product and an article
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // The first banner page links to a product, so it opens CPdescActivity with id P1.
        pager.getChildAt(0).performClick();
        Intent i = next(a);
        assertEquals(CPdescActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("P1", i.getStringExtra("id"));

        // A seckill row opens the product with type "ms" and the seckill's id as msid, unlike a
        // plain product row.
        tap(a, R.id.ms_recycle, 0);
        i = next(a);
        assertEquals("P3", i.getStringExtra("id"));
        assertEquals("ms", i.getStringExtra("type"));
        assertEquals("S1", i.getStringExtra("msid"));
        tap(a, R.id.home_recycle, 1);
        assertEquals("P6", next(a).getStringExtra("id"));
    }

    @Test
    public void leavingTheHomeScreenStopsTheSeckillCountdown() throws InterruptedException {
        ActivityController<HomeFragmentActivity> c = Robolectric.buildActivity(HomeFragmentActivity.class).setup();
        settle();
        TextView seconds = c.get().findViewById(R.id.tv_mssj_m);
        // The screen is destroyed before the reading, so any later tick would come only from a
        // countdown left running.
        c.pause().stop().destroy();
        String shown = seconds.getText().toString();
        // Real time, not looper time: a countdown driven by the wall clock would tick about twice
        // in 2.1 s, and idle then runs whatever it posted.
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, seconds.getText().toString());
    }

    @Test
    public void bigCategoryShowsItsSubCategoriesAndCellsOpenTheirScreens() {
        HomeFragmentActivity a = home();
        // Title position 1 is the second big category; choosing it hides the banner and seckill
        // and shows its sub-categories in home_grid1.
        tap(a, R.id.home_title, 1);
        assertEquals(View.GONE, a.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_ms).getVisibility());
        assertEquals("助行器\n轮椅\n理疗仪\n", texts(a.findViewById(R.id.home_grid1)));
        tap(a, R.id.home_grid1, 1);
        Intent i = next(a);
        assertEquals(HomeGridFLActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("C12", i.getStringExtra("categoryId"));

        // Back to 热门推荐 (position 0): the banner returns and the sub-category grid hides.
        tap(a, R.id.home_title, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_grid1).getVisibility());
        tap(a, R.id.home_grid, 3);
        assertEquals("C21", next(a).getStringExtra("categoryId"));
        // With the seeded categories, cell 7 is 更多, which reopens HomeFragmentActivity with
        // isCheck 1; the default 0 in getIntExtra means a missing extra fails the check.
        tap(a, R.id.home_grid, 7);
        i = next(a);
        assertEquals(HomeFragmentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("isCheck", 0));
    }

    @Test
    public void moreCellIsTheLastCellWhateverTheServerCategoryCount() {
        // One more home category pushes 更多 from cell 7 to cell 8, showing that the cell follows
        // the list rather than a fixed slot.
        Store.Category extra = new Store.Category();
        extra.categoryId = "C33";
        extra.categoryName = "钙片";
        extra.bCategory = "B3";
        extra.home = true;
        server.store.categories.add(extra);
        HomeFragmentActivity a = home();
        assertTrue(texts(a.findViewById(R.id.home_grid)).endsWith("维生素\n钙片\n更多\n"));
        tap(a, R.id.home_grid, 7);
        assertEquals("C33", next(a).getStringExtra("categoryId"));
        tap(a, R.id.home_grid, 8);
        assertEquals(1, next(a).getIntExtra("isCheck", 0));
    }

    @Test
    public void serverDownShowsTheCachedIndex() {
        // The first load, while the server is up, fills the cache that the second load falls back
        // on.
        home();
        UrlAddress.HTTPIP = "http://127.0.0.1:1/"; // nothing listens there
        HomeFragmentActivity a = home();
        String t = texts(a.findViewById(R.id.fragment));
        assertTrue(t, t.contains("热门推荐\n康复器械\n护理用品\n营养保健\n助行器\n") && t.contains("维生素\n更多\n"));
        // Categories come from the cache, but the hot products (医用护膝) are absent once the server
        // can't be reached.
        assertFalse(t, t.contains("医用护膝"));
    }

    @Test
    public void newUserClaimsAllCoupons() {
        // This seeded user hasn't claimed the new-user coupons, so the home screen opens the
        // coupon dialog.
        Store.User u = signIn("13900000005");
        home();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        String t = texts(d.getWindow().getDecorView());
        assertTrue(t, t.contains("新人红包") && t.contains("新人满减券") && t.contains("立即领取"));

        u.isReceive = "1"; // claimed elsewhere meanwhile: the server refuses, the dialog stays
        d.findViewById(R.id.iv_lq).performClick();
        settle();
        assertEquals("红包领取失败您已领取过新人红包", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());

        u.isReceive = "0";
        d.findViewById(R.id.iv_lq).performClick();
        settle();
        assertEquals("红包领取成功", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        // Both seeded coupons are granted to U1005 in one claim.
        assertEquals(2, server.store.userCoupons.stream().filter(c -> c.userId.equals("U1005")).count());
        assertEquals("1", u.isReceive);
    }

    @Test
    public void couponDialogOnlyForNewUsersAndNoCouponsKeepsTheSeckillRow() {
        signIn("13900000007"); // has claimed
        home();
        assertNull(ShadowDialog.getLatestDialog());

        signIn("13900000005");
        // With no coupons on the server the dialog isn't shown even for a new user, and the
        // seckill row stays visible.
        server.store.coupons.clear();
        HomeFragmentActivity a = home();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_ms).getVisibility());
    }

    /** Taps scan, types the content into the scanner stand-in and hands its result back. */
    private void scan(HomeFragmentActivity a, String content) {
        // Granting camera and storage first lets the scan click go straight to the scanner instead
        // of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_sys).performClick();
        Intent started = next(a);
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        CaptureActivity c = Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
        // The scanner screen's first child is taken as an EditText and its second as the confirm
        // button.
        ViewGroup form = (ViewGroup) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(content);
        form.getChildAt(1).performClick();
        // Hands the scanner's result code and intent back to the home activity, as
        // onActivityResult would receive them.
        shadowOf(a).receiveResult(started, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        settle();
    }

    @Test
    public void scannedInviteCodeActivatesTheReferrerOfARole5User() {
        // This role-5 user starts with referUserId U1003.
        Store.User u = signIn("13900000007");
        HomeFragmentActivity a = home();
        scan(a, "http://127.0.0.1/share?code=ZZ9999&role=2");
        assertEquals("U1003", u.referUserId); // unknown code: refused, no message
        assertNull(ShadowToast.getTextOfLatestToast());
        // A known code in the code query parameter moves the referrer to U1001 and shows 激活成功.
        scan(a, "http://127.0.0.1/share?code=P20001&role=2");
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertEquals("U1001", u.referUserId);
    }

    @Test
    public void scanIsIgnoredForOtherRolesAndContentWithoutCode() {
        // A role-3 user's referrer stays U1001 even with a valid code.
        Store.User u = signIn("13900000003"); // role 3
        HomeFragmentActivity a = home();
        scan(a, "http://127.0.0.1/share?code=P20001&role=2");
        assertEquals("U1001", u.referUserId);
        Store.User v = signIn("13900000007");
        a = home();
        // Content with no code query parameter is ignored, even for a role-5 user.
        scan(a, "P20001");
        assertEquals("U1003", v.referUserId);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entriesAskForLoginFirst() {
        HomeFragmentActivity a = home();
        a.findViewById(R.id.ll_search).performClick();
        // Logged out, the search entry opens a dialog and starts no activity.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()), d.isShowing());
        assertNull(next(a));
        signIn("13900000007");
        a = home();
        a.findViewById(R.id.ll_search).performClick();
        Intent i = next(a);
        assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("0", i.getStringExtra("searchType"));
    }
}
