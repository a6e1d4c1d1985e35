package com.nordevex.sld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import com.nordevex.sld.Activity.LoginActivity;
import com.nordevex.sld.Activity.RegistActivity;
import com.nordevex.sld.Activity.UserXieYiActivity;
import com.nordevex.sld.Activity.UserXieYiActivity1;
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

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String sp(String key) {
        return SPUtils.getValue(RuntimeEnvironment.getApplication(), key, "");
    }

    @Test
    public void logInWithSmsCodeStoresUserAndConnectsChat() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_login_phone, "13900000004");
        a.findViewById(R.id.tv_yzm).performClick();
        settle();
        TextView yzm = a.findViewById(R.id.tv_yzm);
        assertTrue(yzm.getText().toString(), yzm.getText().toString().endsWith("秒后重新获取"));
        assertFalse(yzm.isEnabled());
        String code = server.store.smsCodes.get("13900000004|login");
        assertNotNull(code);

        type(a, R.id.et_login_password, "000000".equals(code) ? "111111" : "000000");
        a.findViewById(R.id.tv_login).performClick();
        settle();
        assertEquals("登录失败验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("", sp("userid"));

        type(a, R.id.et_login_password, code);
        a.findViewById(R.id.tv_login).performClick();
        settle();
        assertTrue(a.isFinishing());
        assertEquals("U1003", sp("userid"));
        assertEquals("4", sp("userrole"));
        assertEquals("王医生", sp("nickname"));
        assertEquals("王强", sp("username"));
        assertEquals(code, sp("loginyzm"));
        assertEquals("U1003", RongIMClient.getCurrentUserId());
        Store.User u = server.store.users.stream().filter(x -> x.userId.equals("U1003")).findFirst().get();
        assertEquals(u.token, sp("token"));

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
        a.findViewById(R.id.tv_login).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_login_phone, " ");
        a.findViewById(R.id.tv_yzm).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

        // an unknown number: the server refuses the code, the countdown does not start
        type(a, R.id.et_login_phone, "13711112222");
        a.findViewById(R.id.tv_yzm).performClick();
        settle();
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", ((TextView) a.findViewById(R.id.tv_yzm)).getText().toString());

        type(a, R.id.et_login_password, "");
        a.findViewById(R.id.tv_login).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void registerNewPhoneThenItCanLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_regist).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class, next).setup().get();

        type(a, R.id.et_login_phone, "1371111222");
        type(a, R.id.et_login_password, "123456");
        a.findViewById(R.id.tv_login).performClick();
        assertEquals("手机号码错误，请重新输入", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_login_phone, "13900000004");
        a.findViewById(R.id.tv_yzm).performClick();
        settle();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_login_phone, "13711112222");
        a.findViewById(R.id.tv_yzm).performClick();
        settle();
        String code = server.store.smsCodes.get("13711112222|register");
        assertNotNull(code);
        assertTrue(((TextView) a.findViewById(R.id.tv_yzm)).getText().toString().endsWith("秒后重新获取"));
        type(a, R.id.et_login_password, code);
        a.findViewById(R.id.tv_login).performClick();
        settle();
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        Store.User u = server.store.users.stream().filter(x -> "13711112222".equals(x.userPhone)).findFirst().get();
        assertEquals("5", u.roleId);
        assertFalse(u.certified);
        assertNull(u.referUserId);
    }

    @Test
    public void agreementLinksAndPolicyScreens() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView links = login.findViewById(R.id.tv_zcxy);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            span.onClick(links);
            assertEquals(UserXieYiActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }

        UserXieYiActivity xy = Robolectric.buildActivity(UserXieYiActivity.class).setup().get();
        assertTrue(texts(xy.getWindow().getDecorView()).contains("隐私协议"));
        String url = shadowOf((WebView) xy.findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals("file:////android_asset/yhxy.html", url);
        try (java.io.InputStream in = xy.getAssets().open("yhxy.html")) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<html"));
        }

        UserXieYiActivity1 zc = Robolectric.buildActivity(UserXieYiActivity1.class).setup().get();
        String shown = texts(zc.getWindow().getDecorView());
        assertTrue(shown.contains("隐私政策") && shown.contains(zc.getString(R.string.app_ysgz)));
    }
}
