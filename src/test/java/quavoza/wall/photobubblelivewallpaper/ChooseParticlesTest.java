/*
 * Checks the particle picker, which shows a stock picture per row unless the slot has its own
 * picture, and ticks each row unless its PNN flag says "0". Toggles live only on screen until the
 * back button, which writes PN and one PNN_i flag per row to particleNum and finishes the
 * activity. The test seeds the preferences first, because the screen reads them while it is being
 * created.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.bitmapOf;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.item;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.tap;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ChooseParticlesTest {

    @After
    public void tearDown() {
        AppTestSupport.resetImageLoader();
    }

    @Test
    public void aTapTogglesAParticleAndBackSavesTheChoices() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor images = app.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit();
        // Six blue stock pictures stored as IMG_P1 to IMG_P6, then a red own picture for slot 2 as
        // IMG_C2.
        for (int i = 1; i <= 6; i++) {
            images.putString("IMG_P" + i, AppTestSupport.picture("p" + i, Color.BLUE));
        }
        images.putString("IMG_C2", AppTestSupport.picture("own", Color.RED)).apply();
        // Only position 3 is preset to off; rows without a flag appear ticked.
        app.getSharedPreferences("particleNum", Context.MODE_PRIVATE).edit().putString("PNN_3", "0").apply();

        BubblesChooseParticles screen = Robolectric.buildActivity(BubblesChooseParticles.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerChooseParticles);
        AppTestSupport.idle();
        assertEquals(6, list.getAdapter().getItemCount());
        ImageView stock = item(list, 0).findViewById(R.id.imgListItemPredefined);
        ImageView own = item(list, 1).findViewById(R.id.imgListItemPredefined);
        // Both thumbnails are loaded off the main thread, so the test waits for both.
        AppTestSupport.waitUntil(() -> stock.getDrawable() != null && own.getDrawable() != null);
        assertEquals(Color.BLUE, AppTestSupport.centre(bitmapOf(stock.getDrawable())));
        // The red own picture from IMG_C2 shows at position 1 in place of the blue stock one.
        assertEquals(Color.RED, AppTestSupport.centre(bitmapOf(own.getDrawable())));
        assertTrue(((CheckBox) item(list, 1).findViewById(R.id.checkboxSelector)).isChecked());
        assertFalse(((CheckBox) item(list, 3).findViewById(R.id.checkboxSelector)).isChecked());

        // One tap flips position 1 from ticked to unticked.
        tap(list, 1);
        assertFalse(((CheckBox) item(list, 1).findViewById(R.id.checkboxSelector)).isChecked());

        screen.findViewById(R.id.imgBackPredefined).performClick();
        assertTrue(screen.isFinishing());
        SharedPreferences saved = app.getSharedPreferences("particleNum", Context.MODE_PRIVATE);
        // PN is "6" although two rows are off, so it counts rows, not ticked ones.
        assertEquals("6", saved.getString("PN", null));
        // Position 1 is off from the tap and position 3 from the preset; the rest stay "1".
        String[] expected = {"1", "0", "1", "0", "1", "1"};
        for (int i = 0; i < 6; i++) {
            assertEquals(expected[i], saved.getString("PNN_" + i, null));
        }
    }
}
