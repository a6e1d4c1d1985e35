// The start: Robolectric stands in for the device. Runs Start through JUnit (Robolectric's sandbox lives in its
// JUnit runner) and exits, since the app leaves non-daemon threads behind. mvn -q test-compile exec:java
package standin;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class Launch {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
