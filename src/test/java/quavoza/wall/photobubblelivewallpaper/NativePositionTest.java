/*
 * Each test builds the screen, sets its flag in the "native" preferences and then calls that
 * screen's item-click listener directly with chosen positions. Before each tap the test asserts
 * what the listener has saved so far, so the order of the taps matters.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With a native item in a list ("ADP", "ADB", "ADPT" set to 1), the item listeners skip it and the
 * extra last item, and shift the positions after it back by one (native position 4 here).
 */
@RunWith(RobolectricTestRunner.class)
public class NativePositionTest {

    @After
    public void tearDown() {
        AppTestSupport.resetImageLoader();
    }

    /**
     * The flag is written only after setup. The listeners built afterwards must therefore see it
     * at creation or click time, not during the activity's setup.
     */
    private static <T extends Activity> T withNativeItem(Class<T> type, String key) {
        T screen = Robolectric.buildActivity(type).setup().get();
        screen.getSharedPreferences("native", Context.MODE_PRIVATE).edit().putString(key, "1").apply();
        return screen;
    }

    @Test
    public void predefinedWallpapersShiftPastTheNativeItem() {
        BubblesPredefinedWallpapers screen = withNativeItem(BubblesPredefinedWallpapers.class, "ADP");
        SharedPreferences prefs = screen.getSharedPreferences("predefinedWallpaper", Context.MODE_PRIVATE);
        PredefinedItemClickListener listener = new PredefinedItemClickListener(screen);
        // Traced with the native item at 4. Tap 2 comes before it and saves "3". Tap 6 comes after
        // it, shifts to 5 and saves "6". Tap 4 is the native item, so nothing is saved and "6"
        // stays. Tap 9 is the extra last item and is also skipped. A preview starts only for the
        // first two taps.
        int[] taps = {2, 6, 4, 9};
        String[] saved = {"3", "6", "6", "6"};
        boolean[] preview = {true, true, false, false};
        for (int i = 0; i < taps.length; i++) {
            // The parent argument is null, which these listeners accept.
            listener.onItemClick(null, taps[i]);
            assertEquals(saved[i], prefs.getString("pw", null));
            assertEquals(preview[i], shadowOf(screen).getNextStartedActivity() != null);
        }
    }

    @Test
    public void backgroundsShiftPastTheNativeItem() {
        BubblesChooseBackground screen = withNativeItem(BubblesChooseBackground.class, "ADB");
        SharedPreferences prefs = screen.getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE);
        BackgroundItemClickListener listener = new BackgroundItemClickListener(screen);
        // The native item is tapped before anything is saved, so BG must still be absent.
        listener.onItemClick(null, 4);
        assertNull(prefs.getString("BG", null));
        // Tap 2 saves "3". Tap 5 shifts back to 4 and saves "5". Tap 7 is the extra last item, so
        // "5" stays.
        int[] taps = {2, 5, 7};
        String[] saved = {"3", "5", "5"};
        for (int i = 0; i < taps.length; i++) {
            listener.onItemClick(null, taps[i]);
            assertEquals(saved[i], prefs.getString("BG", null));
        }
    }

    @Test
    public void particlesIgnoreOnlyTheExtraLastItem() {
        BubblesChooseParticles screen = withNativeItem(BubblesChooseParticles.class, "ADPT");
        ParticlesItemClickListener listener = new ParticlesItemClickListener(screen);
        // Position 7 is the extra last item and is ignored. Position 4 is not skipped for
        // particles: it marks adapter entry 5 and leaves entry 4 unchecked.
        listener.onItemClick(null, 7);
        listener.onItemClick(null, 4);
        assertFalse(screen.adapter.checked[4]);
        assertTrue(screen.adapter.checked[5]);
    }
}
