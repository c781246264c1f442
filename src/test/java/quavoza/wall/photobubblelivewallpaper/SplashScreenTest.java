/*
 * Checks the splash screen. At launch it asks for three permissions with request code 201 unless
 * all are already granted. Only when every answer is granted does it wait three seconds, start the
 * main screen and finish. Any denial finishes it at once with a toast, and back during the wait
 * finishes it without starting anything. It also checks the dots animation, which moves one dot
 * every 300 ms, bounces between the ends and stops when the view is detached.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    /**
     * The order matters, because assertArrayEquals compares the request element by element.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Test
    public void grantedPermissionsOpenTheMainScreenAfterThreeSeconds() throws Exception {
        BubblesSplashScreenActivity splash = (BubblesSplashScreenActivity) AppTestSupport.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(201, request.requestCode);
        assertArrayEquals(ASKED, request.requestedPermissions);
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog

        int granted = PackageManager.PERMISSION_GRANTED;
        splash.onRequestPermissionsResult(201, ASKED, new int[]{granted, granted, granted});
        // Nothing has started after 2900 ms. The next 100 ms bring the total to 3000 ms, and only
        // then is the main screen started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(BubblesMainScreen.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusedPermissionClosesTheSplashWithAToast() throws Exception {
        BubblesSplashScreenActivity splash = (BubblesSplashScreenActivity) AppTestSupport.launch();
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        int granted = PackageManager.PERMISSION_GRANTED;
        // One denied permission out of three is enough to close the splash.
        splash.onRequestPermissionsResult(201, ASKED,
                new int[]{granted, PackageManager.PERMISSION_DENIED, granted});

        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // Even after five seconds nothing is started, so a denial never leads to the delayed main
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backDuringTheWaitKeepsTheMainScreenClosed() throws Exception {
        // All three are granted before launch, so no request is made and the wait begins
        // immediately.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        BubblesSplashScreenActivity splash = (BubblesSplashScreenActivity) AppTestSupport.launch();
        assertNull(shadowOf(splash).getLastRequestedPermission());

        // Back comes before the three seconds pass, and nothing is started even after five.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theDotsBounceFromEndToEndWhileItWaits() throws Exception {
        BubblesSplashScreenActivity splash = (BubblesSplashScreenActivity) AppTestSupport.launch();
        DotsProgressBar dots = splash.findViewById(R.id.dotsProgressBar);
        List<Integer> seen = new ArrayList<>();
        // Twelve samples 300 ms apart. The active dot climbs from 0 to 5, falls back to 0 and
        // turns at each end without repeating the end index.
        for (int i = 0; i < 12; i++) {
            seen.add(dots.activeDot);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 4, 3, 2, 1, 0, 1), seen);

        // A single dot has nothing to bounce to and stays lit.
        dots.setDotsCount(1);
        dots.startAnimation();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(0, dots.activeDot);
        }
        assertFalse(splash.isFinishing());

        ((ViewGroup) dots.getParent()).removeView(dots);
        assertFalse(dots.handler.hasCallbacks(dots.animationRunnable));
    }
}
