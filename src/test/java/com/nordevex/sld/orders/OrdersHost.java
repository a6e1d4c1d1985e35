package com.nordevex.sld.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.nordevex.sld.R;
import java.io.IOException;
import java.time.Duration;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.robolectric.shadows.ShadowDialog;
import standin.AppHost;

/** Helpers shared by the order, coupon and address tests. */
abstract class OrdersHost extends AppHost {
    /** A request to the backend stand-in as the app makes it (form field "param"); the answer's text. */
    String post(String path, String json) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .post(new FormBody.Builder().add("param", json).build()).build()).execute().body().string();
    }

    /** A new unpaid order of user U1005 for one piece of product, with coupon couponId if not empty. */
    String order(String product, String couponId) throws IOException {
        return post("app/order/addOrder", "{\"userId\":\"U1005\",\"productId\":\"" + product + "\",\"couponId\":\"" + couponId + "\"}")
                .replaceAll(".*\"orderId\":\"([^\"]+)\".*", "$1");
    }

    void pay(String orderId) throws IOException {
        post("app/order/updateOrderStatus", "{\"outTradeNo\":\"" + orderId + "\"}");
    }

    /** Lets animations, smooth scrolls and layout passes run: 60 frames of 16 ms, each drawn. */
    static void frames(Activity a) {
        View d = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
        for (int k = 0; k < 60; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            d.draw(new Canvas(b));
        }
        settle();
    }

    /** Taps tab i of the activity's TabLayout and lets the pager scroll there. */
    static void tapTab(Activity a, int i) {
        TabLayout tl = a.findViewById(R.id.tablayout);
        ((ViewGroup) tl.getChildAt(0)).getChildAt(i).performClick();
        frames(a);
        frames(a);
    }

    static Fragment page(Activity a, int i) {
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
    }

    static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recycle);
    }

    /** The shown row of rv whose texts contain key, or null. */
    static View row(RecyclerView rv, String key) {
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains(key)) return rv.getChildAt(i);
        return null;
    }

    /** The visible TextView under v that shows exactly t, or null. */
    static TextView text(View v, String t) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(t)) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView r = text(((ViewGroup) v).getChildAt(i), t);
            if (r != null) return r;
        }
        return null;
    }

    static void tapInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
    }
}
