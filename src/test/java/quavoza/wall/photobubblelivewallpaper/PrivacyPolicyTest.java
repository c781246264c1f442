/*
 * Checks that the privacy screen chooses its page by connectivity. With an active network its
 * WebView loads the hosted page and shows no toast. With none it loads the page bundled in the
 * app's assets and shows a toast asking the user to connect.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    /**
     * The URL last given to the screen's WebView, taken from Robolectric's WebView shadow.
     */
    private static String loaded(BubblesPrivacyPolicyActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    @Test
    public void onlineTheHostedPageLoadsAndTheBackIconCloses() {
        // This test changes nothing about connectivity, so it relies on the connected active
        // network Robolectric's connectivity shadow reports by default.
        BubblesPrivacyPolicyActivity screen = Robolectric.buildActivity(BubblesPrivacyPolicyActivity.class).setup().get();
        assertEquals("http://bubbles.example/privacy_policy.html", loaded(screen));
        assertNull(ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.fback).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineTheBundledPageLoadsWithAToastToConnect() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen take its offline branch.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        BubblesPrivacyPolicyActivity screen = Robolectric.buildActivity(BubblesPrivacyPolicyActivity.class).setup().get();
        assertEquals("file:///android_asset/Privacypolicy.html", loaded(screen));
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        // The bundled page must exist and must not begin with an end of stream, otherwise the
        // offline branch would show nothing.
        assertTrue(screen.getAssets().open("Privacypolicy.html").read() > 0);
    }
}
