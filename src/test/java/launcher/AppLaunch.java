/*
 * launch() loops through at most 12 steps. Each step settles the main looper, runs queued
 * services, drains the started-activity intents and prints and draws the current screen. It then
 * acts on one thing: a showing AlertDialog, a newly started activity or a lone clickable button.
 * When none of these applies, the walk stops. open() and runStartedServices() load classes by name
 * from intent components and build them with Robolectric. screenCount is the state shared across
 * steps that numbers the PNG files.
 */
package launcher;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cloud.api.BaseApiClient;
import com.hikvision.common.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import testutil.TestSession;

/**
 * Run by {@link Start}, not by the test suite: starts the backend stand-in, points the app at it,
 * launches the launcher activity (or the one named by the system property start.activity) and
 * follows the app: it presses the positive button of a dialog (the privacy agreement), presses
 * the button of a screen whose only clickable view is that button, opens each activity the app
 * starts and runs each service it starts. Each screen is printed (its visible texts) and drawn
 * into BUILD_DIR/screens/NN-NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Comes from start.screens, defaulting to target/screens relative to the working directory.
     * launch() empties the folder first.
     */
    private final File screensDir = new File(System.getProperty("start.screens", "target/screens"));
    /**
     * show() pre-increments this counter, so file numbers start at 01 and follow the order in
     * which screens are drawn.
     */
    private int screenCount;

    @Test
    public void launch() throws Exception {
        // The API client points at the backend before any activity is created, so the very first
        // requests already go there.
        String backendUrl = BackendServer.startShared();
        System.out.println("Backend stand-in: " + backendUrl);
        BaseApiClient.setBaseUrl(backendUrl);
        screensDir.mkdirs();
        // Clears earlier PNGs so the folder's numbering matches this run only.
        FileUtils.deleteAllChildFiles(screensDir);

        String name = System.getProperty("start.activity");
        // A missing or empty property falls back to the package's launch intent.
        Intent intent = name == null || name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Activity activity = open(intent);
        // The loop also ends once open() returns null for an activity that failed to start.
        for (int step = 0; activity != null && step < 12; step++) {
            settle();
            runStartedServices();
            Intent next = lastStartedActivity(activity);
            // A screen that is finishing and has already started a successor is not drawn, so
            // pass-through screens produce no PNG.
            if (!activity.isFinishing() || next == null) {
                show(activity);
            }
            Dialog dialog = shownDialog();
            // The dialog is handled first. After its positive button is pressed, the same activity
            // is examined again in the next step.
            if (dialog instanceof AlertDialog) {
                Button positive = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                System.out.println("-> pressing \"" + positive.getText() + "\"");
                positive.performClick();
                continue;
            }
            if (next != null) {
                activity = open(next);
                continue;
            }
            List<View> clickable = new ArrayList<>();
            collectClickable(activity.getWindow().getDecorView(), clickable);
            // Only a screen whose single clickable view is a Button gets pressed. Several
            // clickable views, or a lone view that is not a Button, end the walk.
            if (clickable.size() == 1 && clickable.get(0) instanceof Button) {
                System.out.println("-> pressing \"" + ((Button) clickable.get(0)).getText() + "\"");
                clickable.get(0).performClick();
                continue;
            }
            System.out.println("The app stays on " + activity.getClass().getSimpleName() + ".");
            return;
        }
    }

    private Activity open(Intent intent) {
        // Both the launch intent and the intents kept by lastStartedActivity carry a component, so
        // the class name can be read here.
        String className = intent.getComponent().getClassName();
        System.out.println("-> opening " + className);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            TestSession.showWindow(activity);
            return activity;
        } catch (Throwable e) {
            System.out.println(className + " did not open:");
            e.printStackTrace(System.out);
            return null;
        }
    }

    /** Lets requests, timers and image loading run for about two seconds. */
    private static void settle() throws InterruptedException {
        // Runs 20 rounds, each of 100 ms of looper time plus 100 ms of real sleep, so results from
        // background threads can be posted and then run in the next round.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static Dialog shownDialog() {
        // Returns the first dialog in Robolectric's shown list that is still showing, or null if
        // none is.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * The topmost of the app's activities started since the last look (the shadow gives the last
     * started first); intents for other apps (permission requests, ...) are only printed.
     */
    private static Intent lastStartedActivity(Activity activity) {
        Intent top = null;
        // Every queued intent is consumed so none reappears in a later step. Only the first one
        // with a component is returned, and intents without a component are only logged.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null) {
                System.out.println("-> the app starts " + next.getAction() + " (outside the app)");
            } else if (top == null) {
                top = next;
            }
        }
        return top;
    }

    private void runStartedServices() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            System.out.println("-> running service " + intent.getComponent().getClassName());
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                // Runs onCreate and then onStartCommand once, with flags 0 and start id 1.
                // Reflection failures are printed and the loop moves on to the next service.
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace(System.out);
            }
        }
    }

    /** Prints the visible texts of the activity and its dialog, and draws them into a PNG. */
    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Dialog dialog = shownDialog();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        // The bitmap takes the decor view's laid-out size, which must be non-zero for
        // createBitmap. open() calls TestSession.showWindow before any screen is drawn.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            collectTexts(dialogDecor, texts);
            // Dims the screen with black at alpha 0x99 (153 of 255, about 60%). The dialog is then
            // centred by shifting it half the size difference: a 720-pixel decor and a 600-pixel
            // dialog give a 60-pixel offset.
            canvas.drawColor(0x99000000);
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f,
                    (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        String name = activity.getClass().getSimpleName() + (dialog == null ? "" : "-dialog");
        // %02d pads the counter to two digits, so the third screen, drawn with a dialog, becomes
        // 03-Name-dialog.png.
        File png = new File(screensDir, String.format("%02d-%s.png", ++screenCount, name));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screen " + screenCount + ": " + name + " (" + png + ")");
        for (String text : texts) {
            // Every line of a multi-line text keeps the three-space indent.
            System.out.println("   " + text.replace("\n", "\n   "));
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden views and views with no area on screen are skipped together with all their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void collectClickable(View view, List<View> clickable) {
        // Only visibility is checked here, so clickable views that lie outside the visible area
        // still count.
        if (!view.isShown()) {
            return;
        }
        // A clickable container is counted and its children are still searched, so a clickable
        // layout around a button yields two entries.
        if (view.isClickable()) {
            clickable.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectClickable(((ViewGroup) view).getChildAt(i), clickable);
            }
        }
    }
}
