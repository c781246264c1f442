/*
 * Exercises the movement screen. An arrow click stores a direction code from 1 to 8 under
 * "direction" in "predefinedWallpaper". Speed and rotation go under "speed" and "rotation" in
 * "customiseWallpaper". After each click the chosen control shows its selected image and the
 * previous one reverts. A newly built screen reads those stored values and shows the same
 * selection.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.shows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleMovementTest {

    private static BubblesParticleMovement open() {
        return Robolectric.buildActivity(BubblesParticleMovement.class).setup().get();
    }

    @Test
    public void directionSpeedAndRotationAreSavedAndShownSelectedWhenTheScreenOpensAgain() {
        BubblesParticleMovement screen = open();
        // With nothing stored, the down arrow, slow speed and no rotation show as selected.
        assertTrue(shows(screen.arrowDown.getDrawable(), R.drawable.arrow_down_sel));
        assertTrue(shows(screen.speedSlowButton.getBackground(), R.drawable.slow_press));
        assertTrue(shows(screen.rotationButton.getDrawable(), R.drawable.btn_no_rotation));

        // The array order is the code order: arrows[code - 1]. For example, code 5 is imgArrowDR
        // and code 8 is imgArrowTR.
        int[] arrows = {R.id.imgArrowDown, R.id.imgArrowTop, R.id.imgArrowRight, R.id.imgArrowLeft,
                R.id.imgArrowDR, R.id.imgArrowTL, R.id.imgArrowLD, R.id.imgArrowTR};
        for (int code = 1; code <= 8; code++) {
            screen.findViewById(arrows[code - 1]).performClick();
            assertEquals(String.valueOf(code), screen.getSharedPreferences("predefinedWallpaper",
                    Context.MODE_PRIVATE).getString("direction", null));
        }
        // Only the last arrow clicked, the top-right one with code 8, shows as selected. The down
        // arrow is back to its plain image.
        assertTrue(shows(screen.arrowTopRight.getDrawable(), R.drawable.arrow_tr_sel));
        assertTrue(shows(screen.arrowDown.getDrawable(), R.drawable.arrow_down));
        screen.findViewById(R.id.imgSpeedFast).performClick();
        screen.findViewById(R.id.imgRotation).performClick();
        // Speed is stored as the text of R.string.fast, not as a code. Changing that string
        // resource changes the stored value.
        assertEquals(screen.getString(R.string.fast), screen.getSharedPreferences("customiseWallpaper",
                Context.MODE_PRIVATE).getString("speed", null));
        // The first rotation click on a fresh screen stores "1". The click at 274 turns it back to
        // "0".
        assertEquals("1", screen.getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE)
                .getString("rotation", null));

        // A separate activity instance, so everything it shows here comes from the stored
        // preferences.
        BubblesParticleMovement again = open();
        assertTrue(shows(again.arrowTopRight.getDrawable(), R.drawable.arrow_tr_sel));
        assertTrue(shows(again.arrowDown.getDrawable(), R.drawable.arrow_down));
        assertTrue(shows(again.speedFastButton.getBackground(), R.drawable.fast_press));
        assertTrue(shows(again.speedSlowButton.getBackground(), R.drawable.slow));
        assertTrue(shows(again.rotationButton.getDrawable(), R.drawable.btn_rotation));

        again.findViewById(R.id.imgRotation).performClick();
        assertEquals("0", again.getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE)
                .getString("rotation", null));
        again.findViewById(R.id.imgBackMovement).performClick();
        assertTrue(again.isFinishing());
    }
}
