/*
 * Exercises the particle settings screen. Size and density buttons store their labels, and the
 * interactive checkbox stores "0" or "1". All three go into "customiseWallpaper", and the pressed
 * images follow the stored choice. A second screen instance must show the choices from the first
 * one.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.shows;

import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleSettingsTest {

    private static BubblesParticleSettings open() {
        return Robolectric.buildActivity(BubblesParticleSettings.class).setup().get();
    }

    @Test
    public void choicesAreSavedAndShownPressedWhenTheScreenOpensAgain() {
        BubblesParticleSettings screen = open();
        // Defaults with nothing stored: small size, low density and the interactive box ticked.
        assertTrue(shows(screen.smallSizeButton.getBackground(), R.drawable.small_press));
        assertTrue(shows(screen.lowDensityButton.getBackground(), R.drawable.low_press));
        assertTrue(screen.interactiveCheckBox.isChecked());

        screen.findViewById(R.id.imgSizeBig).performClick();
        screen.findViewById(R.id.imgDensityMedium).performClick();
        // The box starts ticked, so this click unticks it. That is why "interactive" must read "0"
        // below.
        screen.findViewById(R.id.cbxInteractive).performClick();
        assertTrue(shows(screen.smallSizeButton.getBackground(), R.drawable.small));
        assertTrue(shows(screen.largeSizeButton.getBackground(), R.drawable.large_press));

        // Mode 0 is the value of Context.MODE_PRIVATE, so this is the same file the screen writes.
        SharedPreferences saved = screen.getSharedPreferences("customiseWallpaper", 0);
        // Size and density are stored as the text of string resources, so editing those strings
        // changes what is stored.
        assertEquals(screen.getString(R.string.big), saved.getString("size", null));
        assertEquals(screen.getString(R.string.medium_density), saved.getString("density", null));
        assertEquals("0", saved.getString("interactive", null));

        // A new instance that only knows the choices through the stored preferences.
        BubblesParticleSettings again = open();
        assertTrue(shows(again.largeSizeButton.getBackground(), R.drawable.large_press));
        assertTrue(shows(again.smallSizeButton.getBackground(), R.drawable.small));
        assertTrue(shows(again.mediumDensityButton.getBackground(), R.drawable.medium_press));
        assertTrue(shows(again.lowDensityButton.getBackground(), R.drawable.low));
        assertFalse(((CheckBox) again.findViewById(R.id.cbxInteractive)).isChecked());

        again.findViewById(R.id.imgBackSettings).performClick();
        assertTrue(again.isFinishing());
    }
}
