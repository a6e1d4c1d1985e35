package com.nordevex.sld.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Activity.SUCCESSOrderActivity;
import com.nordevex.sld.Activity.YHJActivity;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import standin.backend.Store;

public class DealsAndCouponsTest extends OrdersHost {

    @Test
    public void completedDealsListTheTeamsPaidOrdersWithTheAmountPaidAndPage() throws Exception {
        post("app/register/userTakeCoupon", "{\"userId\":\"U1005\",\"couponId\":\"CP1\"}");
        String o = order("P3", server.store.userCoupons.get(0).id);
        pay(o);
        for (int k = 0; k < 10; k++) pay(order("P5", ""));
        order("P7", "");  // unpaid: no deal
        signIn("13900000003");
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        settle();
        home.findViewById(R.id.rb_bottom5).performClick();
        settle();
        home.findViewById(R.id.ll_cjdd).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        ActivityController<SUCCESSOrderActivity> dc = Robolectric.buildActivity(SUCCESSOrderActivity.class, i).setup();
        Activity d = dc.get();
        settle();
        frames(d);
        RecyclerView rv = d.findViewById(R.id.recycle);
        assertEquals(10, rv.getAdapter().getItemCount());
        ((RefreshLayout) d.findViewById(R.id.refreshLayout)).autoLoadMore();
        frames(d);
        assertEquals(13, rv.getAdapter().getItemCount());
        rv.scrollToPosition(10);
        frames(d);
        String row = texts(row(rv, o));
        assertTrue(row, row.contains("购买用户：小明,") && row.contains("中频理疗仪") && row.contains("实付金额：449.00"));
        assertEquals(View.GONE, d.findViewById(R.id.ll_no_list).getVisibility());
        dc.pause().stop();
        UrlAddress.HTTPIP = "http://127.0.0.1:1/";  // the reload on return fails
        dc.restart().resume();
        rv.scrollBy(0, -1000);  // the user scrolls at once
        frames(d);
        UrlAddress.HTTPIP = server.url();
        assertEquals(0, rv.getChildCount());

        signIn("13900000007");  // nobody in this user's team
        Activity e = Robolectric.buildActivity(SUCCESSOrderActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, e.findViewById(R.id.ll_no_list).getVisibility());
        assertEquals(0, ((RecyclerView) e.findViewById(R.id.recycle)).getAdapter().getItemCount());
    }

    @Test
    public void couponsByStatusPageFromTheStartAfterATabChangeAndAReturn() throws Exception {
        Store.User u = signIn("13900000005");
        post("app/register/userTakeCoupon", "{\"userId\":\"U1005\",\"couponId\":\"CP1,CP2\"}");
        pay(order("P3", server.store.userCoupons.get(0).id));
        for (int k = 0; k < 11; k++) {
            Store.UserCoupon c = new Store.UserCoupon();
            c.id = "T" + k;
            c.userId = u.userId;
            c.money = k + 1;
            c.lowerMoney = 50;
            c.description = "券" + k;
            c.status = "unused";
            c.deadline = k < 10 ? "2099-01-01 00:00:00" : "2000-01-01 00:00:00";
            server.store.userCoupons.add(c);
        }
        ActivityController<YHJActivity> c = Robolectric.buildActivity(YHJActivity.class).setup();
        YHJActivity a = c.get();
        settle();
        frames(a);
        RecyclerView unused = list(page(a, 0));
        RefreshLayout more = page(a, 0).getView().findViewById(R.id.refreshLayout);
        assertEquals(10, unused.getAdapter().getItemCount());
        more.autoLoadMore();
        frames(a);
        assertEquals(11, unused.getAdapter().getItemCount());

        tapTab(a, 1);
        String used = texts(list(page(a, 1)));
        assertTrue(used, used.contains("满100.00减10.00元") && !used.contains("券"));
        tapTab(a, 2);
        String expired = texts(list(page(a, 2)));
        assertTrue(expired, expired.contains("券10") && expired.contains("2000-01-01"));

        tapTab(a, 0);
        assertEquals(10, unused.getAdapter().getItemCount());
        more.autoLoadMore();
        frames(a);
        assertEquals(11, unused.getAdapter().getItemCount());
        c.pause().stop().restart().resume();
        frames(a);
        more.autoLoadMore();
        frames(a);
        unused.scrollToPosition(10);
        frames(a);
        assertEquals(11, unused.getAdapter().getItemCount());
        row(unused, "新人专享，满300可用").findViewById(R.id.iv_pic).performClick();
        Intent use = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeFragmentActivity.class.getName(), use.getComponent().getClassName());
        assertEquals(0, use.getIntExtra("isCheck", -1));
    }
}
