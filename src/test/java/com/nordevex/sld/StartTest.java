/*
 * Checks the app at start-up and on the launcher screen: the application class, push registration
 * and crash logging, then the home activity's server-fed content, the tab switch and the double
 * back press that leaves the app.
 */
package com.nordevex.sld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import cn.jpush.android.api.JPushInterface;
import com.nordevex.sld.Application.BaseApplication;
import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Fragment.HomeFragment5;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import standin.AppHost;

public class StartTest extends AppHost {
    @Test
    public void applicationBootsPushAndCrashGuard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        // Push setup during boot shows up as a non-empty registration id.
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        // The thread throws without catching; join waits until its uncaught handler has run, so
        // the CrashReport log entry exists before it is searched.
        Thread t = new Thread(() -> { throw new IllegalStateException("boom"); }, "worker");
        t.start();
        t.join();
        assertTrue(ShadowLog.getLogsForTag("CrashReport").stream()
                .anyMatch(l -> l.throwable != null && "boom".equals(l.throwable.getMessage())));
    }

    @Test
    public void launcherShowsHomeFromServerTabsSwitchAndBackTwiceLeaves() {
        HomeFragmentActivity a = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        settle();
        String home = texts(a.getWindow().getDecorView());
        assertTrue(home, home.contains("康复器械") && home.contains("轮椅") && home.contains("医用护膝") && home.contains("限时秒杀"));

        a.findViewById(R.id.rb_bottom5).performClick();
        settle();
        assertTrue(a.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof HomeFragment5 && f.isVisible()));

        // The first back press only warns by toast and starts nothing; the second starts an intent
        // in the home category, which sends the app to the background.
        a.onBackPressed();
        assertEquals("再次返回退出", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.onBackPressed();
        assertTrue(shadowOf(a).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }
}
