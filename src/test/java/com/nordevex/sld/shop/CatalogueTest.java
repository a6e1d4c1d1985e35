/*
 * Drives the search screen, a category's product list (HomeGridFLActivity), the departments tab
 * (HomeFragment2) and a sub-category's list (LBXQListActiviry) against the seeded backend. Tests
 * add products to server.store to force a second page, then check adapter counts, shown texts and
 * the intents that taps start. A page holds 10 rows, so 12 matching products show 10 first and 12
 * after loadMore. PointsMallTest reuses the static loadMore and count, and tap and next come from
 * HomeTabTest. settle follows every step that calls the server, because the lists fill
 * asynchronously.
 */
package com.nordevex.sld.shop;

import static com.nordevex.sld.shop.HomeTabTest.next;
import static com.nordevex.sld.shop.HomeTabTest.tap;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.nordevex.sld.Activity.CPdescActivity;
import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Activity.HomeGridFLActivity;
import com.nordevex.sld.Activity.LBXQListActiviry;
import com.nordevex.sld.Activity.SearchActivity;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Fragment.HomeFragment2;
import com.nordevex.sld.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import standin.AppHost;
import standin.backend.Store;

/** Search (SearchActivity), a category's products (HomeGridFLActivity), the departments tab into a department's products. */
public class CatalogueTest extends AppHost {

    /**
     * BaseApplication.keshicode and keshicode1 are static, so they outlive an activity and a test.
     * The departments tab sets keshicode (see departmentsTabIntoADepartmentsProducts), and
     * clearing both here keeps a department picked in one test from filtering another test's
     * lists.
     */
    @Before
    public void freshFilters() {
        BaseApplication.keshicode = "";
        BaseApplication.keshicode1 = "";
    }

    /** Adds n products named name1..n in a category, for paging. */
    private void addProducts(String name, int n, String category, String departments) {
        for (int k = 1; k <= n; k++) {
            Store.Product p = new Store.Product();
            // Id is "X", then the name's hashCode, then k, so the ids within one call are
            // distinct; for example, "护腰带" with n = 12 gives twelve ids ending 1 to 12.
            p.productId = "X" + name.hashCode() + k;
            p.productName = name + k;
            p.productPics = "";
            p.categoryId = category;
            p.departList = departments;
            p.productLevel = "product_level_1";
            Store.Unit u = new Store.Unit();
            u.unitId = p.productId + "U";
            u.unitName = "标准";
            // buyPrice is 10 + k, so product 1 costs 11, which the search test expects as "¥:11.0"
            // on the first row.
            u.buyPrice = 10 + k;
            p.units.add(u);
            // Appended to the live store, so the next request the screen makes already sees it.
            server.store.products.add(p);
        }
    }

    /**
     * Starts SmartRefreshLayout's load-more as a pull would, then runs 6 s of main-looper clock so
     * the pull animation and footer can finish; settle then waits for the page request.
     */
    static void loadMore(android.app.Activity a) {
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout)).autoLoadMore();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // the pull, the request, the footer closing
        settle();
    }

    /**
     * Counts adapter items rather than laid-out children, so rows scrolled off screen still count.
     */
    static int count(android.app.Activity a, int recycler) {
        return ((RecyclerView) a.findViewById(recycler)).getAdapter().getItemCount();
    }

    /**
     * Types the query and clicks iv_xiaoxi, which starts the search on this screen.
     */
    private void search(SearchActivity s, String text) {
        ((EditText) s.findViewById(R.id.et_search)).setText(text);
        s.findViewById(R.id.iv_xiaoxi).performClick();
        settle();
    }

    @Test
    public void searchByNameWithPaging() {
        // Twelve products named 护腰带1 to 护腰带12 in C22, enough for a second page of 2.
        addProducts("护腰带", 12, "C22", "d_gk");
        // searchType "0" and no category: with no query typed, every product on sale is listed.
        Intent fromHome = new Intent().putExtra("searchType", "0");
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, fromHome).setup().get();
        settle();
        assertEquals(10, count(s, R.id.recycle)); // 19 on sale, page 1
        search(s, "护腰带");
        assertEquals(10, count(s, R.id.recycle));
        assertTrue(texts(s.findViewById(R.id.recycle)).startsWith("护腰带1\n¥:11.0\n"));
        loadMore(s);
        // loadMore appends page 2, which holds the 2 remaining matches.
        assertEquals(12, count(s, R.id.recycle));
        // A new query restarts paging from page 1 and replaces the list instead of appending to
        // it.
        search(s, "轮椅");
        assertEquals("轻便折叠轮椅\n¥:899.0\n已拼18件\n", texts(s.findViewById(R.id.recycle)));
        tap(s, R.id.recycle, 0);
        Intent i = next(s);
        assertEquals(CPdescActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("P2", i.getStringExtra("id"));

        search(s, "没有这种商品");
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_no_list).getVisibility());
        assertEquals(0, count(s, R.id.recycle));
        // A query of only spaces acts as no query: the empty view hides and the first page of all
        // products returns.
        search(s, "  ");
        assertEquals(View.GONE, s.findViewById(R.id.ll_no_list).getVisibility());
        assertEquals(10, count(s, R.id.recycle));
    }

    @Test
    public void searchKeepsItsFilterWhenComingBack() {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        settle();
        search(c.get(), "护膝");
        assertEquals(1, count(c.get(), R.id.recycle));
        // The same activity goes through restart and resume, so the reload on resume must reuse
        // the typed query.
        c.pause().stop().restart().start().resume(); // back from the product page
        settle();
        assertEquals("医用护膝\n¥:59.0\n已拼52件\n", texts(c.get().findViewById(R.id.recycle)));
    }

    @Test
    public void searchWithinTheCallersCategory() {
        // The categoryId extra C12 limits every search made on this screen to that category.
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("searchType", "0").putExtra("categoryId", "C12")).setup().get();
        settle();
        assertEquals("轻便折叠轮椅\n¥:899.0\n已拼18件\n", texts(s.findViewById(R.id.recycle)));
        // 护膝 exists in the store, but not in C12, so the empty view shows.
        search(s, "护膝"); // in another category
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_no_list).getVisibility());
        assertEquals(0, count(s, R.id.recycle));
    }

    @Test
    public void categoryProductsFilteredByDepartment() {
        // Eleven products under d_lnk in C11 plus the seeded one make 12 in the category, which is
        // 10 and then 12 with 全部.
        addProducts("助行架", 11, "C11", "d_lnk");
        ActivityController<HomeGridFLActivity> c = Robolectric.buildActivity(HomeGridFLActivity.class,
                new Intent().putExtra("categoryId", "C11")).setup();
        HomeGridFLActivity a = c.get();
        settle();
        // Left list: 全部 first, then the departments, so position 2 is 骨科 and position 4 is 老年科.
        assertEquals("全部\n康复科\n骨科\n神经科\n老年科\n", texts(a.findViewById(R.id.recycle_left)));
        assertEquals(10, count(a, R.id.recycle_right));
        assertTrue(texts(a.findViewById(R.id.recycle_right)).startsWith("四脚助行器\n¥199.00\n"));
        loadMore(a);
        assertEquals(12, count(a, R.id.recycle_right));

        tap(a, R.id.recycle_left, 2); // 骨科
        assertEquals("四脚助行器\n¥199.00\n已拼36件\n", texts(a.findViewById(R.id.recycle_right)));
        tap(a, R.id.recycle_right, 0);
        assertEquals("P1", next(a).getStringExtra("id"));
        tap(a, R.id.recycle_left, 3); // 神经科: none in this category
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_list).getVisibility());
        assertEquals(0, count(a, R.id.recycle_right));
        // The 11 added products fill 10 on page 1, and loadMore must keep the department to reach
        // exactly 11.
        tap(a, R.id.recycle_left, 4); // 老年科, paged with the department kept
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_list).getVisibility());
        assertEquals(10, count(a, R.id.recycle_right));
        loadMore(a);
        assertEquals(11, count(a, R.id.recycle_right));
        // After a restart the list reloads from page 1 for the still-selected department, so the
        // count falls back to 10.
        c.pause().stop().restart().start().resume(); // back from a product page: still 老年科
        settle();
        assertEquals(10, count(a, R.id.recycle_right));
        assertFalse(texts(a.findViewById(R.id.recycle_right)).contains("四脚助行器"));
        loadMore(a);
        assertEquals(11, count(a, R.id.recycle_right));

        // The category opened anew starts on 全部 and pages all departments.
        a = Robolectric.buildActivity(HomeGridFLActivity.class, new Intent().putExtra("categoryId", "C11")).setup().get();
        settle();
        assertTrue(texts(a.findViewById(R.id.recycle_right)).startsWith("四脚助行器\n"));
        loadMore(a);
        assertEquals(12, count(a, R.id.recycle_right));
    }

    @Test
    public void departmentsTabIntoADepartmentsProducts() {
        HomeFragmentActivity h = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        settle();
        // rb_bottom2 switches the bottom bar to the departments tab.
        h.findViewById(R.id.rb_bottom2).performClick();
        settle();
        View tab = h.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment2).findFirst().get().getView();
        assertEquals("全部\n康复科\n骨科\n神经科\n老年科\n", texts(tab.findViewById(R.id.recycle_left)));
        assertEquals("康复器械\n助行器\n轮椅\n理疗仪\n护理用品\n护理床垫\n护具\n营养保健\n营养粉\n维生素\n",
                texts(tab.findViewById(R.id.recycle_right)));
        ((RecyclerView) tab.findViewById(R.id.recycle_left)).findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        assertEquals("d_gk", BaseApplication.keshicode);
        RecyclerView right = tab.findViewById(R.id.recycle_right);
        assertEquals("康复器械\n助行器\n护理用品\n护具\n", texts(right));
        // Each right-hand row holds a nested RecyclerView of sub-categories, and its first cell
        // here is 助行器 (C11).
        RecyclerView subs = right.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycle);
        subs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent i = next(h);
        assertEquals(LBXQListActiviry.class.getName(), i.getComponent().getClassName());
        assertEquals("C11", i.getStringExtra("id"));

        ActivityController<LBXQListActiviry> lc = Robolectric.buildActivity(LBXQListActiviry.class, i).setup();
        LBXQListActiviry l = lc.get();
        settle();
        assertEquals("助行器", ((android.widget.TextView) l.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("四脚助行器\n¥:199.00\n已拼36件\n", texts(l.findViewById(R.id.recycle)));
        tap(l, R.id.recycle, 0);
        assertEquals("P1", next(l).getStringExtra("id"));
        // Back from the product, the category has since been emptied.
        server.store.products.removeIf(p -> "C11".equals(p.categoryId));
        // onResume reloads the list, so the category emptied at 286 now shows ll_no_list and no
        // rows.
        lc.pause().resume();
        settle();
        assertEquals(View.VISIBLE, l.findViewById(R.id.ll_no_list).getVisibility());
        assertEquals(0, count(l, R.id.recycle));
    }
}
