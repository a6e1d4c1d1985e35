/*
 * Exercises SMS-code login and registration, the agreement links and the two policy screens,
 * reading results from toasts, values saved through SPUtils and the backend store. The helpers
 * type into an EditText, tap a view and settle so the server's reply and its toast arrive before
 * an assertion reads them. Codes are read straight from the server's smsCodes map, keyed by phone
 * and purpose, so no real SMS is involved.
 */
package com.nordevex.sld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.nordevex.sld.Activity.*;
import com.nordevex.sld.Utils.SPUtils;
import io.rong.imlib.RongIMClient;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.AppHost;
import standin.backend.Store;

public class LoginTest extends AppHost {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view, waits for the server, and gives the latest toast. */
    private static String tap(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Gives the empty string for a key never written, which is how a refused login is told apart
     * from a stored user.
     */
    private static String sp(String key) {
        return SPUtils.getValue(RuntimeEnvironment.getApplication(), key, "");
    }

    @Test
    public void logInWithSmsCodeStoresUserAndConnectsChat() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_login_phone, "13900000004");
        tap(a, R.id.tv_yzm);
        TextView yzm = a.findViewById(R.id.tv_yzm);
        // Requesting a code starts a countdown on the button and disables it.
        assertTrue(yzm.getText().toString(), yzm.getText().toString().endsWith("秒后重新获取"));
        assertFalse(yzm.isEnabled());
        // Keys have the form "phone|purpose"; the same number's register code would sit under a
        // different key.
        String code = server.store.smsCodes.get("13900000004|login");
        assertNotNull(code);

        // Picks a code sure to differ from the real one: "111111" if the server happened to issue
        // "000000", otherwise "000000".
        type(a, R.id.et_login_password, "000000".equals(code) ? "111111" : "000000");
        // A wrong code keeps the screen open and saves no user id.
        assertEquals("登录失败验证码错误", tap(a, R.id.tv_login));
        assertFalse(a.isFinishing());
        assertEquals("", sp("userid"));

        type(a, R.id.et_login_password, code);
        tap(a, R.id.tv_login);
        assertTrue(a.isFinishing());
        // User id, role, nickname, name and the code used are all saved; here the user's role is
        // "4".
        assertEquals("U1003|4|王医生|王强|" + code, sp("userid") + "|" + sp("userrole") + "|" + sp("nickname") + "|"
                + sp("username") + "|" + sp("loginyzm"));
        // A successful login also connects the chat client as the signed-in user.
        assertEquals("U1003", RongIMClient.getCurrentUserId());
        // The saved token must equal the token the store holds for that user.
        assertEquals(server.store.users.stream().filter(x -> x.userId.equals("U1003")).findFirst().get().token, sp("token"));

        // the countdown gives the button back after 60 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", yzm.getText().toString());
        assertTrue(yzm.isEnabled());
    }

    @Test
    public void loginRefusedBeforeACodeWasAskedForAndOnEmptyFields() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_login_phone, "13900000004");
        type(a, R.id.et_login_password, "123456");
        // Login is refused before any code was requested, even with a six-digit entry.
        assertEquals("请先获取验证码", tap(a, R.id.tv_login));
        // A single space counts as empty, so the phone is trimmed before the check.
        type(a, R.id.et_login_phone, " ");
        assertEquals("手机号不能为空", tap(a, R.id.tv_yzm));
        // an unknown number: the server refuses the code, the countdown does not start
        type(a, R.id.et_login_phone, "13711112222");
        assertEquals("该手机号未注册", tap(a, R.id.tv_yzm));
        // The button keeps its initial label because the countdown never started.
        assertEquals("获取验证码", ((TextView) a.findViewById(R.id.tv_yzm)).getText().toString());
        type(a, R.id.et_login_password, "");
        // An empty code gets its own message and the screen stays open.
        assertEquals("验证码不能为空", tap(a, R.id.tv_login));
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerNewPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_regist).performClick();
        // The register screen is built from the intent the login screen's link started.
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        // Ten digits is one short of an eleven-digit mobile number; the format check runs before
        // the check that a code was requested.
        type(a, R.id.et_login_phone, "1371111222");
        type(a, R.id.et_login_password, "123456");
        assertEquals("手机号码错误，请重新输入", tap(a, R.id.tv_login));
        type(a, R.id.et_login_phone, "13900000004");
        // A number that already has an account is refused when asking for a code.
        assertEquals("该手机号已注册", tap(a, R.id.tv_yzm));

        type(a, R.id.et_login_phone, "13711112222");
        tap(a, R.id.tv_yzm);
        // Register codes are stored under the "register" purpose rather than "login".
        String code = server.store.smsCodes.get("13711112222|register");
        assertTrue(((TextView) a.findViewById(R.id.tv_yzm)).getText().toString().endsWith("秒后重新获取"));
        type(a, R.id.et_login_password, code);
        assertEquals("注册成功，请登录", tap(a, R.id.tv_login));
        assertTrue(a.isFinishing());
        Store.User u = server.store.users.stream().filter(x -> "13711112222".equals(x.userPhone)).findFirst().get();
        // A new account gets role "5" and starts uncertified.
        assertEquals("5", u.roleId);
        assertFalse(u.certified);
    }

    @Test
    public void agreementLinksAndPolicyScreens() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView links = login.findViewById(R.id.tv_zcxy);
        // The agreement line holds exactly two clickable spans, and both open the same agreement
        // screen.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            span.onClick(links);
            assertEquals(UserXieYiActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }

        // Built with no extras, this screen shows this title and loads the packaged asset page.
        UserXieYiActivity xy = Robolectric.buildActivity(UserXieYiActivity.class).setup().get();
        ProfileTest.shows(xy, "隐私协议");
        assertEquals("file:////android_asset/yhxy.html", shadowOf((WebView) xy.findViewById(R.id.web)).getLastLoadedUrl());
        // The asset itself must exist and read as HTML in UTF-8.
        assertTrue(new String(xy.getAssets().open("yhxy.html").readAllBytes(), "UTF-8").contains("<html"));

        UserXieYiActivity1 zc = Robolectric.buildActivity(UserXieYiActivity1.class).setup().get();
        // The second policy screen shows its title and the app_ysgz string text.
        ProfileTest.shows(zc, "隐私政策", zc.getString(R.string.app_ysgz));
    }
}
