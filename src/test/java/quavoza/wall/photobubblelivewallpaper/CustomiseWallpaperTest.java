/*
 * Drives the customise menu as a Robolectric activity. Each of five buttons must start the screen
 * paired with it by array index. The live-preview button must rewrite the "type" entry in the
 * "activity" preferences from "1" to "0" before it opens the preview. The back image must finish
 * the menu.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomiseWallpaperTest {

    @Test
    public void itsButtonsOpenTheirScreensAndLivePreviewShowsTheCustomWallpaper() {
        BubblesCustomiseWallpaper menu = Robolectric.buildActivity(BubblesCustomiseWallpaper.class).setup().get();
        // buttons[i] and screens[i] form pairs, so reordering one array without the other breaks
        // every assertion after the moved entry.
        int[] buttons = {R.id.btnSetBackground, R.id.btnSetPicture, R.id.btnChooseParticles,
                R.id.btnSettings, R.id.btnMovement};
        Class<?>[] screens = {BubblesChooseBackground.class, BubblesSetPictures.class,
                BubblesChooseParticles.class, BubblesParticleSettings.class, BubblesParticleMovement.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            assertEquals(screens[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        // "1" is stored first so the test can tell that the click writes "0" itself.
        menu.getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("type", "1").apply();
        menu.findViewById(R.id.btnLivePreview).performClick();
        assertEquals("0", menu.getSharedPreferences("activity", Context.MODE_PRIVATE).getString("type", null));
        AppTestSupport.assertOpensPreview(menu);

        menu.findViewById(R.id.imgBackCustomise).performClick();
        assertTrue(menu.isFinishing());
    }
}
