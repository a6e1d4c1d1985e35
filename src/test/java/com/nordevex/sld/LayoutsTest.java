/*
 * Inflates every XML file in the app's layout folder under AppTheme and reports all layouts that
 * threw in one failure, instead of stopping at the first. Each file name is mapped to its R.layout
 * constant by reflection.
 */
package com.nordevex.sld;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    @Test
    public void everyAppLayoutInflatesUnderTheAppTheme() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(host);
        List<String> broken = new ArrayList<>();
        // The relative path resolves only when tests run from the module directory; otherwise
        // list() returns null and the loop throws.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // A file with no generated constant raises NoSuchFieldException, which is not
                // caught here and fails the test directly.
                inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(host), false);
            } catch (RuntimeException e) {
                broken.add(name + ": " + e);
            }
        }
        assertTrue(broken.toString(), broken.isEmpty());
    }
}
