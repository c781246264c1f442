/*
 * Launches the app cold and prints each stage instead of asserting, so it serves as a smoke run.
 * Order matters: the permission result is delivered before the main looper is idled, because the
 * next screen is started on a delayed post that the idle then releases. The wallpaper engine is
 * built only after the opened screen has stored its IMG_P6 preference, so it starts from the
 * preferences that screen writes. Three single main-thread steps at the end show particle
 * positions moving from frame to frame.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as the phone does and prints what it shows: the launcher activity, with its
 * permission request granted, then the screen it opens, then the wallpaper's engine on a surface.
 * Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Uses the manifest's launch intent, so this follows whichever activity the manifest marks
        // as launcher.
        Activity splash = AppTestSupport.launch();
        System.out.println("Launcher: " + splash.getClass().getSimpleName());
        // Null when the launcher asked for nothing, and the grant step is then skipped.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            System.out.println("  asks for " + Arrays.toString(request.requestedPermissions) + ": granted");
            // Robolectric shows no real permission dialog, so the grant is recorded on the
            // application for later permission checks and the result is handed to the activity by
            // hand.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        }
        // Moves the paused main looper's clock ahead 3 seconds, running every task due by then,
        // including the delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The intent the splash recorded; if nothing had been started this is null and the next
        // line throws.
        Intent opened = shadowOf(splash).getNextStartedActivity();
        // setup() drives the screen through create, start and resume so its views exist before
        // they are walked.
        Activity screen = Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        List<String> buttons = new ArrayList<>();
        clickableTexts(screen.getWindow().getDecorView(), buttons);
        System.out.println("Opens after 3 s: " + screen.getClass().getSimpleName() + " " + buttons
                + (splash.isFinishing() ? ", the splash closed" : ""));
        // Waits up to 500 rounds of 20 ms, idling the looper and sleeping in each, since the
        // preference is written by work off the main thread.
        AppTestSupport.waitUntil(() -> screen.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE)
                .contains("IMG_P6"));

        BubblesMyWallpaper service = Robolectric.setupService(BubblesMyWallpaper.class);
        // The cast holds only while onCreateEngine returns a PhotoBubbleEngine; any other engine
        // type fails here.
        PhotoBubbleEngine engine = (PhotoBubbleEngine) service.onCreateEngine();
        AppTestSupport.showOnSurface(engine, 320, 480);
        System.out.println("Wallpaper: " + engine.getClass().getSimpleName() + " holds "
                + engine.particles.size() + " particles on a 320x480 surface");
        // Each round sleeps 100 ms of real time and then runs just one queued main-thread task, so
        // the three lines show positions changing step by step.
        for (int frame = 1; frame <= 3; frame++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).runOneTask();
            StringBuilder where = new StringBuilder("  frame " + frame + ":");
            for (Particle particle : engine.particles) {
                where.append(String.format(" (%.0f,%.0f)", particle.posX, particle.posY));
            }
            System.out.println(where);
        }
        // Reports the engine hidden at the end, as the system does when the wallpaper leaves the
        // screen.
        AppTestSupport.setVisible(engine, false);
    }

    /**
     * Depth-first walk, so texts are collected in child order; clickable views that are not
     * TextViews, and TextViews that are not clickable, are skipped.
     */
    private static void clickableTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isClickable()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickableTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
