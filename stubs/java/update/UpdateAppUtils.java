// Stand-in for UpdateAppUtils (package update): shows the update title and content in a dialog; confirming hands
// the apk download to the served AppUpdater (com.king.app.updater).
package update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.king.app.updater.AppUpdater;

public class UpdateAppUtils {
    private static final UpdateAppUtils INSTANCE = new UpdateAppUtils();
    private static Context context;
    private String apkUrl;
    private String title;
    private String content;

    public static void init(Context ctx) {
        context = ctx;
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
        if (context == null) {
            Log.w("UpdateAppUtils", "update() before init(Context): no dialog shown");
            return;
        }
        final Context ctx = context;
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
