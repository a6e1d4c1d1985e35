// The device the app runs on here (Robolectric): starts the backend stand-in, points the app at it, and helps drive
// the screens: the start (Start) and the tests run on it.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.Context;
import com.king.app.dialog.AppDialog;
import com.nordevex.sld.Utils.HttpUtils;
import com.nordevex.sld.Utils.SPUtils;
import com.nordevex.sld.Utils.UrlAddress;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import standin.backend.BackendServer;
import standin.backend.Store;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppHost {
    public BackendServer server;

    private final List<Activity> created = new ArrayList<>();

    @Before
    public void startServer() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Callbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle saved) {
                created.add(activity);
            }
        });
        server = BackendServer.start();
        UrlAddress.HTTPIP = server.url();
    }

    @After
    public void stopServer() throws IllegalAccessException {
        AppDialog.INSTANCE.dismissDialog();
        // Timers that screens leave running (the seckill countdown) would keep posting into later tests.
        for (Activity a : created) {
            if (!(a instanceof FragmentActivity)) continue;
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                for (Field field : f.getClass().getDeclaredFields()) {
                    if (field.getType() != Timer.class) continue;
                    field.setAccessible(true);
                    if (field.get(f) != null) ((Timer) field.get(f)).cancel();
                }
            }
        }
        server.stop();
    }

    /** Stores a seeded user as LoginActivity does after a successful login (phone as in seed.json). */
    public Store.User signIn(String phone) {
        Store.User u = server.store.users.stream().filter(x -> phone.equals(x.userPhone)).findFirst().get();
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.putValue(c, "userid", u.userId);
        SPUtils.putValue(c, "userphone", u.userPhone);
        SPUtils.putValue(c, "promoCode", u.promoCode);
        SPUtils.putValue(c, "userrole", u.roleId);
        SPUtils.putValue(c, "nickname", u.nickName);
        SPUtils.putValue(c, "username", u.userName);
        SPUtils.putValue(c, "token", "chat-" + u.userId + "-00000000");
        return u;
    }

    /** Runs the main looper until the app has been quiet (no task, no call to the server in flight) for a while. */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis(), quiet = start;
        while (System.currentTimeMillis() - quiet < 300 && System.currentTimeMillis() - start < 20000) {
            if (!looper.isIdle() || inFlight() > 0) {
                looper.idle();
                quiet = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static int inFlight() {
        try {
            Field client = HttpUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown views, in screen order. */
    public static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }

    /** Activity lifecycle callbacks of which only some are wanted. */
    private abstract static class Callbacks implements android.app.Application.ActivityLifecycleCallbacks {
        public void onActivityStarted(Activity a) {}
        public void onActivityResumed(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        public void onActivityDestroyed(Activity a) {}
    }
}
