// The start: launches the Activity that the manifest names as launcher against the backend stand-in, prints what the
// screen shows and writes target/screens/launch.png.
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.robolectric.Robolectric;

public class Start extends AppHost {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("launching " + intent.getComponent().getClassName() + " against " + server.url());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle();
        System.out.println("---- the screen shows ----");
        System.out.print(texts(activity.getWindow().getDecorView()));
        System.out.println("--------------------------");
        screenshot(activity, "launch");
    }
}
