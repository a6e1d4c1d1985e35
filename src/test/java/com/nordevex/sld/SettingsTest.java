/*
 * Drives the settings screen through Robolectric, for both signed-in and signed-out users. The
 * screen is reached from the home activity's fifth tab and gear button. Each test then clicks rows
 * and asserts on toasts, dialogs, started intents and the records left in the server's store. The
 * helpers settings, tap and open share one pattern: click, settle, then read.
 */
package com.nordevex.sld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.Settings;
import android.widget.EditText;
import cn.jpush.android.api.JPushInterface;
import com.nordevex.sld.Activity.*;
import com.nordevex.sld.Activity.FragmentActivity.HomeFragmentActivity;
import com.nordevex.sld.Utils.SPUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.AppHost;
import standin.backend.Store;

public class SettingsTest extends AppHost {

    @Before
    public void forgetFileProviderPaths() throws Exception {
        // Creates a ProfileTest instance to reuse its setup, so the file-provider state it clears
        // is also reset before each test here.
        new ProfileTest().forgetFileProviderPaths();
    }

    /** Settings as the mine tab's gear opens it. */
    private SettingActivity settings() {
        // Empties the server's seckill list before the home screen loads, then follows a user's
        // route: fifth bottom tab, then the gear, whose started intent builds the settings
        // activity.
        server.store.seckills.clear();
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        settle();
        home.findViewById(R.id.rb_bottom5).performClick();
        settle();
        home.findViewById(R.id.tv_right).performClick();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        return s;
    }

    /**
     * Returns the latest toast shown by any activity, so a click that raises no toast hands back
     * an older toast's text.
     */
    private static String tap(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Checks that the started intent names the expected class before building it, so a click that
     * opens the wrong screen fails here with both class names rather than later on a missing view.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(screen, i).setup().get();
        settle();
        return a;
    }

    @Test
    public void versionUpdateCheckAgreementsAndAboutUs() {
        signIn("13900000005");
        SettingActivity s = settings();
        ProfileTest.shows(s, "V:1.0");
        // Before the store's version is set, the check only toasts and opens no update dialog.
        assertEquals("暂未发现新版本，请稍后再试！", tap(s, R.id.ll_bbxx));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A server version of 1.2 is newer than the shown 1.0, so the same tap now shows the
        // update dialog, whose context wraps the settings activity itself.
        server.store.version = "1.2";
        tap(s, R.id.ll_bbxx);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(s, ((ContextWrapper) d.getContext()).getBaseContext());
        assertEquals("发现新版本", shadowOf(d).getTitle().toString());

        open(s, R.id.ll_ysxy, UserXieYiActivity.class);
        open(s, R.id.ll_yszc, UserXieYiActivity1.class);
        AboutUsActivity about = open(s, R.id.ll_gywm, AboutUsActivity.class);
        ProfileTest.shows(about, "关于我们", server.store.aboutUs);
    }

    @Test
    public void logoutStopsPushClearsUserAndGoesToLogin() {
        signIn("13900000005");
        SettingActivity s = settings();
        s.findViewById(R.id.tv_exit).performClick();
        // Confirming the exit dialog stops push, empties both saved user values (the concatenation
        // is empty only if both are), finishes settings and starts the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qr).performClick();
        assertTrue(JPushInterface.isPushStopped(s));
        assertEquals("", SPUtils.getValue(s, "userid", "") + SPUtils.getValue(s, "userphone", ""));
        assertTrue(s.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        settle();
    }

    @Test
    public void loggedOutFeedbackAndLogoutAskForLogin() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        // Signed out, feedback asks for login in a dialog; cancelling it starts nothing, while
        // confirming the exit dialog still leads to login.
        s.findViewById(R.id.ll_yhfk).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qx).performClick();
        assertNull(shadowOf(s).getNextStartedActivity());
        s.findViewById(R.id.tv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qr).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void feedbackWithTextAndPictures() throws Exception {
        Store.User u = signIn("13900000007");
        YHFKActivity f = open(settings(), R.id.ll_yhfk, YHFKActivity.class);
        // An empty suggestion is refused by toast and sends nothing to the server.
        assertEquals("请填写建议或者意见之后，在进行提交", tap(f, R.id.tv_next));
        assertTrue(server.store.feedback.isEmpty());

        ((EditText) f.findViewById(R.id.et_conter)).setText("轮椅的刹车有点松");
        f.findViewById(R.id.iv_add).performClick();
        ProfileTest.fromGallery(f, Color.RED);
        f.findViewById(R.id.iv_add).performClick();
        ProfileTest.fromCamera(f, Color.BLUE);
        // Tapping the first thumbnail replaces its picture, so red gives way to green and the
        // upload holds two pictures, green then blue, in slot order.
        f.findViewById(R.id.iv_pic1).performClick();
        ProfileTest.fromGallery(f, Color.GREEN);
        assertEquals("提交成功，感谢您的反馈", tap(f, R.id.tv_next));
        assertTrue(f.isFinishing());
        Store.Feedback fb = server.store.feedback.get(0);
        assertEquals(u.userId, fb.userId);
        assertEquals("轮椅的刹车有点松", fb.content);
        String[] pics = fb.pic.split(",");
        assertEquals(2, pics.length);
        assertEquals(Color.GREEN, ProfileTest.colourOf(server.store.files.get(pics[0])));
        assertEquals(Color.BLUE, ProfileTest.colourOf(server.store.files.get(pics[1])));
    }

    @Test
    public void refusedPermissionOffersTheSettingsPage() {
        signIn("13900000005");
        YHFKActivity f = Robolectric.buildActivity(YHFKActivity.class).setup().get();
        f.findViewById(R.id.iv_add).performClick();
        ProfileTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // Answers the camera request with a denial under code 10001; the app replies with its own
        // explanation dialog, whose positive button opens this package's system details page.
        f.onRequestPermissionsResult(10001, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_DENIED});
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("权限申请"));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent i = shadowOf(f).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        assertEquals("package:" + f.getPackageName(), i.getDataString());
    }
}
