package launcher;

import java.io.File;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (see README): {@code mvn test-compile exec:java [-Dstart.args=ACTIVITY_CLASS]}.
 * Robolectric starts only from JUnit, so this runs {@link AppLaunch} with JUnitCore. The optional
 * argument names the activity to launch instead of the manifest's launcher activity.
 */
public class Start {

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty("start.activity", args[0]);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // BUILD_DIR/screens, BUILD_DIR being the parent of test-classes
        File testClasses = new File(Start.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        System.setProperty("start.screens", new File(testClasses.getParentFile(), "screens").getPath());
        Result result = JUnitCore.runClasses(AppLaunch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // the backend stand-in and the app's worker threads would keep the JVM alive
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
