/*
 * Drives the address screens in Robolectric against the test server and checks both what the
 * screens show and what the server's store holds afterwards. Every test signs in as the same user,
 * whose only address at the start is A9001, shown as "王小明" and marked default. The list screen is
 * paused and stopped before AddressActivity runs and restarted afterwards, so the list's reload on
 * return is exercised. Helpers look addresses up in the store by id, add one through the API, and
 * render the list's rows as text.
 */
package com.nordevex.sld.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.iielse.switchbutton.SwitchView;
import com.nordevex.sld.Activity.AddressActivity;
import com.nordevex.sld.Activity.AddressGLActivity;
import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Activity.PlaceOrderActivity;
import com.nordevex.sld.Bean.GWCBean;
import com.nordevex.sld.R;
import com.nordevex.sld.Utils.UrlAddress;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.backend.Store;

public class AddressesTest extends OrdersHost {

    /**
     * Returns null when no address has that id, which the deletion test relies on.
     */
    private Store.Address address(String id) {
        return server.store.addresses.stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    /**
     * Adds the address as the user's default through the API, bypassing the screens. The leading
     * ".*" is greedy, so the regex keeps the last "id" value in the reply; with no match,
     * replaceAll returns the whole reply unchanged.
     */
    private String addLiLei() throws Exception {
        return post("app/register/addAddress", "{\"userId\":\"U1005\",\"id\":\"\",\"acceptPerson\":\"李雷\",\"acceptPhone\":\"13912345678\","
                + "\"acceptArea\":\"广东省深圳市南山区\",\"acceptAddress\":\"科技路1号\",\"isDefault\":true}").replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
    }

    private ActivityController<AddressGLActivity> addresses(Intent i) {
        // Settles and draws frames before returning, so callers can read the rows straight away.
        ActivityController<AddressGLActivity> c = Robolectric.buildActivity(AddressGLActivity.class, i).setup();
        settle();
        frames(c.get());
        return c;
    }

    /** The list's rows: name, and "*" after the default one. */
    private static String rows(Activity g) {
        RecyclerView rv = g.findViewById(R.id.recycle);
        StringBuilder b = new StringBuilder();
        // Only the children the RecyclerView has laid out are counted, so rows scrolled off screen
        // would be missed.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            b.append(((TextView) r.findViewById(R.id.tv_name1)).getText()).append(r.findViewById(R.id.iv_pic).getVisibility() == View.VISIBLE ? "*" : "").append(' ');
        }
        // Trimming drops the trailing space; an empty list gives "".
        return b.toString().trim();
    }

    private static void save(Activity a, String toast) {
        a.findViewById(R.id.tv_next).performClick();
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addWithTheCityPickerAfterEachRefusedField() throws Exception {
        signIn("13900000005");
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        settle();
        home.findViewById(R.id.rb_bottom5).performClick();
        settle();
        home.findViewById(R.id.ll_address).performClick();
        ActivityController<AddressGLActivity> gc = addresses(shadowOf(home).getNextStartedActivity());
        AddressGLActivity g = gc.get();
        assertEquals("王小明*", rows(g));
        g.findViewById(R.id.tv_next).performClick();
        Intent i = shadowOf(g).getNextStartedActivity();
        // Stopping the list here lets restart().resume() later trigger its reload.
        gc.pause().stop();
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class, i).setup().get();
        // A new address starts with the default switch on.
        assertTrue(((SwitchView) a.findViewById(R.id.switchView)).isOpened());
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.tv_right).performClick();  // nothing to delete yet
        // The latest dialog is unchanged, so the delete button showed nothing while adding.
        assertEquals(before, ShadowDialog.getLatestDialog());

        save(a, "收货人姓名不能为空");
        ((EditText) a.findViewById(R.id.et_name)).setText("李雷");
        ((EditText) a.findViewById(R.id.et_phone)).setText("1391234");
        // "1391234" has only 7 digits, so the phone check refuses it.
        save(a, "收货人手机号码错误，请重新输入");
        ((EditText) a.findViewById(R.id.et_phone)).setText("13912345678");
        save(a, "所在地区不能为空");
        a.findViewById(R.id.et_address).performClick();
        // Three list dialogs in turn pick the province, the city and the district; items 1, 1 and
        // 2 give the area asserted next.
        for (int k : new int[]{1, 1, 2}) ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, k, k);
        assertEquals("广东省深圳市南山区", ((TextView) a.findViewById(R.id.et_address)).getText().toString());
        save(a, "详细地址不能为空");
        // Four refused saves wrote nothing: the store still holds 2 addresses, so the new one
        // lands at index 2.
        assertEquals(2, server.store.addresses.size());
        ((EditText) a.findViewById(R.id.et_desc)).setText("科技路1号");
        save(a, "地址添加成功");
        assertTrue(a.isFinishing());
        Store.Address added = server.store.addresses.get(2);
        assertEquals("U1005|李雷|13912345678|广东省深圳市南山区|科技路1号|true", String.join("|", added.userId, added.acceptPerson,
                added.acceptPhone, added.acceptArea, added.acceptAddress, String.valueOf(added.isDefault)));
        // Saving a new default clears the flag on the old one.
        assertFalse(address("A9001").isDefault);

        gc.restart().resume();
        frames(g);
        // The rows list the default first.
        assertEquals("李雷* 王小明", rows(g));
    }

    @Test
    public void editKeepsTheDefaultFlagUntilTheSwitchIsTapped() throws Exception {
        signIn("13900000005");
        String li = addLiLei();
        ActivityController<AddressGLActivity> gc = addresses(new Intent());
        AddressGLActivity g = gc.get();
        assertEquals("李雷* 王小明", rows(g));
        // The first pass edits only the street and must leave both flags as they were; the second
        // taps the switch, moving the default to A9001.
        for (boolean tapSwitch : new boolean[]{false, true}) {
            ((RecyclerView) g.findViewById(R.id.recycle)).getChildAt(1).performClick();
            Intent i = shadowOf(g).getNextStartedActivity();
            // The editor is opened with type "bj" when a row is tapped.
            assertEquals("bj", i.getStringExtra("type"));
            gc.pause().stop();
            AddressActivity a = Robolectric.buildActivity(AddressActivity.class, i).setup().get();
            SwitchView sw = a.findViewById(R.id.switchView);
            // The switch shows off because A9001 is not the default.
            assertFalse(sw.isOpened());
            assertEquals("王小明", ((EditText) a.findViewById(R.id.et_name)).getText().toString());
            if (tapSwitch) sw.performClick();
            else ((EditText) a.findViewById(R.id.et_desc)).setText("世纪大道200号");
            save(a, "地址修改成功");
            assertEquals(tapSwitch, address("A9001").isDefault);
            assertEquals(!tapSwitch, address(li).isDefault);
            gc.restart().resume();
            frames(g);
            assertEquals(tapSwitch ? "王小明* 李雷" : "李雷* 王小明", rows(g));
            if (!tapSwitch) assertEquals("世纪大道200号", address("A9001").acceptAddress);
        }
    }

    @Test
    public void deleteAsksFirstAndTheLastDeletionEmptiesTheList() throws Exception {
        signIn("13900000005");
        ActivityController<AddressGLActivity> gc = addresses(new Intent());
        AddressGLActivity g = gc.get();
        ((RecyclerView) g.findViewById(R.id.recycle)).getChildAt(0).performClick();
        Intent i = shadowOf(g).getNextStartedActivity();
        gc.pause().stop();
        AddressActivity a = Robolectric.buildActivity(AddressActivity.class, i).setup().get();
        a.findViewById(R.id.tv_right).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否删除当前地址？"));
        // Cancelling keeps both the address and the screen.
        tapInDialog(R.id.tv_qx);
        assertTrue(address("A9001") != null && !a.isFinishing());
        a.findViewById(R.id.tv_right).performClick();
        tapInDialog(R.id.tv_qr);
        settle();
        assertEquals("地址删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(address("A9001"));
        assertTrue(a.isFinishing());
        // Pointing at an unreachable port checks that the list still shows no rows when its reload
        // fails.
        UrlAddress.HTTPIP = "http://127.0.0.1:1/";  // the reload on return fails: no deleted row is left to tap
        gc.restart().resume();
        frames(g);
        // Restored so the next reload and later requests reach the store again.
        UrlAddress.HTTPIP = server.url();
        assertEquals("", rows(g));
        gc.pause().stop().restart().resume();
        frames(g);
        assertEquals("", rows(g));
        // After a successful reload of an empty list, the empty-state view is shown.
        assertEquals(View.VISIBLE, g.findViewById(R.id.ll_no_list).getVisibility());
    }

    /**
     * Even though 李雷 is added as the default, the order must go to the address picked from the
     * list.
     */
    @Test
    public void placeOrderPicksAnAddressFromTheListAndOrdersToIt() throws Exception {
        signIn("13900000005");
        addLiLei();
        GWCBean.CarListBean line = new GWCBean.CarListBean();
        line.proName = "医用护膝";
        line.unitName = "M码";
        line.unitPrice = 59;
        line.proNum = 1;
        ArrayList<GWCBean.CarListBean> lines = new ArrayList<>();
        lines.add(line);
        // The extras PlaceOrderActivity reads: one cart line, its product and unit ids, and the
        // total "59".
        Intent o = new Intent().putExtra("list", lines).putExtra("type", "").putExtra("id", "P5")
                .putExtra("unitid", "P5U1").putExtra("hjjg", "59");
        PlaceOrderActivity p = Robolectric.buildActivity(PlaceOrderActivity.class, o).setup().get();
        settle();
        p.findViewById(R.id.ll_address).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        // Opened for a result with flag "dd", the list returns the tapped row instead of opening
        // the editor.
        assertEquals("dd", pick.intent.getStringExtra("flag"));
        AddressGLActivity g = addresses(pick.intent).get();
        // Finds the row by name, since the default row is listed first.
        View row = row(g.findViewById(R.id.recycle), "王小明");
        row.performClick();
        assertTrue(g.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
        shadowOf(p).receiveResult(pick.intent, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        assertEquals("王小明", ((TextView) p.findViewById(R.id.tv_name1)).getText().toString());
        assertEquals("上海市浦东新区世纪大道100号", ((TextView) p.findViewById(R.id.tv_name3)).getText().toString());
        p.findViewById(R.id.tv_submit).performClick();
        settle();
        // The last order in the store is the one just placed.
        Store.Order placed = server.store.orders.get(server.store.orders.size() - 1);
        assertEquals("王小明|上海市浦东新区世纪大道100号|P5", placed.acceptUser + "|" + placed.address + "|" + placed.items.get(0).productId);
    }
}
