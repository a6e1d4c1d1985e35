// Stand-in for UpdateAppUtils (package update): shows the update title and content in a dialog over the screen in
// front (init keeps the application and follows its screens); confirming hands the apk download to the served
// AppUpdater (com.king.app.updater).
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import com.king.app.updater.AppUpdater;

public class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static Application application;
    private static Activity front;
    private String apkUrl;
    private String title;
    private String content;

    public static void init(Context ctx) {
        if (ctx instanceof Activity) front = (Activity) ctx;
        Application app = (Application) ctx.getApplicationContext();
        if (app == application) return;
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) { front = activity; }
            public void onActivityPaused(Activity activity) { if (front == activity) front = null; }
            public void onActivityCreated(Activity activity, Bundle state) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { if (front == activity) front = null; }
        });
    }

    public static UpdateAppUtils getInstance() {
        return INSTANCE;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        this.content = content;
        return this;
    }

    public void update() {
        if (front == null || front.isFinishing()) {
            Log.w("UpdateAppUtils", "update() before init(Context) or with no screen in front: no dialog shown");
            return;
        }
        final Context ctx = front;
        final String url = apkUrl;
        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new AppUpdater(ctx, url).start();
                    }
                })
                .show();
    }
}
