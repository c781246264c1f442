/*
 * Checks the predefined wallpaper list. The eight-item list ticks the preset stored under "pw" in
 * "predefinedWallpaper". A stored value n ticks position n - 1. A tap stores the new preset, marks
 * the wallpaper type as predefined in "activity", moves the tick and opens the preview.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.item;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.tap;

import android.content.Context;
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
public class PredefinedWallpapersTest {

    @After
    public void tearDown() {
        AppTestSupport.resetImageLoader();
    }

    /**
     * Reads the checkbox of the row now bound to the given list position.
     */
    private static boolean ticked(RecyclerView list, int position) {
        return ((CheckBox) item(list, position).findViewById(R.id.checkboxSelector)).isChecked();
    }

    @Test
    public void aTapSavesThePresetMovesTheTickAndOpensThePreview() {
        Context app = RuntimeEnvironment.getApplication();
        // The value is stored before the screen is built, so the list must start with it ticked.
        app.getSharedPreferences("predefinedWallpaper", Context.MODE_PRIVATE).edit().putString("pw", "3").apply();
        BubblesPredefinedWallpapers screen =
                Robolectric.buildActivity(BubblesPredefinedWallpapers.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerPredefined);
        AppTestSupport.idle();

        assertEquals(8, list.getAdapter().getItemCount());
        // Stored "3" ticks position 2, which shows the one-based value to zero-based position
        // shift.
        assertTrue(ticked(list, 2));
        assertFalse(ticked(list, 1));
        // Position 1 shows predefined_2, following the same shift.
        assertTrue(AppTestSupport.shows(((ImageView) item(list, 1).findViewById(R.id.imgListItemPredefined))
                .getDrawable(), R.drawable.predefined_2));

        // Tapping position 1 stores "2". The "type" value "1" differs from the "0" the customise
        // menu writes for its own preview.
        tap(list, 1);

        assertEquals("2", app.getSharedPreferences("predefinedWallpaper", Context.MODE_PRIVATE).getString("pw", null));
        assertEquals("1", app.getSharedPreferences("activity", Context.MODE_PRIVATE).getString("type", null));
        assertTrue(ticked(list, 1));
        assertFalse(ticked(list, 2));
        AppTestSupport.assertOpensPreview(screen);

        screen.findViewById(R.id.imgBackPredefined).performClick();
        assertTrue(screen.isFinishing());
    }
}
