/*
 * Checks the first launch of the main screen. The AsyncTask executor is replaced by a list, so the
 * one background job it queues runs only when the test runs it. That makes it possible to check
 * the progress dialog before and after the job. The job writes six masked particle pictures into
 * the app's external files folder and stores their paths under IMG_P1 to IMG_P6. It also sets
 * FIRST_TIME to 1 in "MY_PREF", and a later launch then queues nothing. A second test shows that
 * one failed write does not stop the others, and a third checks the navigation buttons.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.centre;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.idle;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Collects each Runnable the overridden executor receives, in order, so a test can count the
     * queued jobs and run them by hand.
     */
    private final List<Runnable> background = new ArrayList<>();

    @After
    public void tearDown() {
        AppTestSupport.resetImageLoader();
    }

    /**
     * The folder whose files the job's stored paths point at, as the IMG_Pn assertions confirm. It
     * takes the data directory's absolute path as its type argument.
     */
    private static File filesFolder() {
        return RuntimeEnvironment.getApplication()
                .getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath());
    }

    @Test
    public void theFirstLaunchBuildsTheSixParticlePicturesOnce() {
        // From here on AsyncTask work is only added to the list and never started by itself.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        BubblesMainScreen screen = Robolectric.buildActivity(BubblesMainScreen.class).setup().get();
        assertTrue(screen.progressDialog.isShowing());
        // Exactly one job is queued and none has run yet, which is why the dialog is still
        // showing.
        assertEquals(1, background.size());

        // Runs the queued job on the test thread. idle() follows so the work posted after it can
        // finish, such as hiding the dialog.
        background.remove(0).run();
        idle();

        assertFalse(screen.progressDialog.isShowing());
        SharedPreferences prefs = screen.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("FIRST_TIME", 0));
        Bitmap mask = AppTestSupport.resource(R.drawable.mask);
        // For i = 3, for example, the file is particlePhoto3.png and its path must be stored under
        // IMG_P3.
        for (int i = 1; i <= 6; i++) {
            File file = new File(filesFolder(), "particlePhoto" + i + ".png");
            assertEquals(file.getAbsolutePath(), prefs.getString("IMG_P" + i, null));
            Bitmap picture = BitmapFactory.decodeFile(file.getAbsolutePath());
            assertEquals(mask.getWidth(), picture.getWidth());
            // imgN inside the mask's circle, nothing outside it, overlayN's ring on top.
            assertEquals(centre(AppTestSupport.resource("img" + i)), centre(picture));
            // Corner pixel (0, 0) lies outside the mask's circle, so it must be fully transparent.
            assertEquals(Color.TRANSPARENT, picture.getPixel(0, 0));
            // The pixel 4 rows down at the horizontal middle lies on the ring. Every channel above
            // 200 means it is close to white.
            int ring = picture.getPixel(picture.getWidth() / 2, 4);
            assertTrue(Color.red(ring) > 200 && Color.green(ring) > 200 && Color.blue(ring) > 200);
        }

        // Removing the files shows that the second launch skips the job because of the FIRST_TIME
        // flag, not because the files are there.
        for (File file : filesFolder().listFiles()) {
            file.delete();
        }
        Robolectric.buildActivity(BubblesMainScreen.class).setup();
        // The executor override is still active, so an empty list means this launch queued no job.
        assertTrue(background.isEmpty());
    }

    @Test
    public void aPictureThatCannotBeWrittenLeavesOnlyItsOwnKeyUnset() {
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // A folder in the third file's place makes its write fail.
        new File(filesFolder(), "particlePhoto3.png").mkdirs();
        BubblesMainScreen screen = Robolectric.buildActivity(BubblesMainScreen.class).setup().get();
        background.remove(0).run();
        idle();

        assertFalse(screen.progressDialog.isShowing());
        SharedPreferences prefs = screen.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        // Getting the default "a" back means IMG_P3 was never written.
        assertEquals("a", prefs.getString("IMG_P3", "a"));
        // The fourth picture is still stored, so the job goes on after a single failure.
        assertEquals(new File(filesFolder(), "particlePhoto4.png").getAbsolutePath(), prefs.getString("IMG_P4", null));
    }

    @Test
    public void itsButtonsOpenTheirScreens() {
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        BubblesMainScreen screen = Robolectric.buildActivity(BubblesMainScreen.class).setup().get();
        // Parallel arrays again: buttons[i] must start screens[i].
        int[] buttons = {R.id.imgPredefined, R.id.imgCustomize, R.id.privacy};
        Class<?>[] screens = {BubblesPredefinedWallpapers.class, BubblesCustomiseWallpaper.class,
                BubblesPrivacyPolicyActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
