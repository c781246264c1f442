/*
 * Checks the background picker against its saved choice. Tapping a row stores that background's
 * one-based number under BG in customiseWallpaper, and moves the tick from the default first row
 * to the tapped one. A freshly built screen then reads the stored number back, so the tick
 * survives a reopen.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.bitmapOf;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.item;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.tap;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseBackgroundTest {

    @After
    public void tearDown() {
        // Without this, the process-wide image loader would carry its state from this test into
        // the next.
        AppTestSupport.resetImageLoader();
    }

    private static RecyclerView open() {
        BubblesChooseBackground screen = Robolectric.buildActivity(BubblesChooseBackground.class).setup().get();
        // Idling lets the list lay out its rows, so positions can be looked up.
        AppTestSupport.idle();
        return screen.findViewById(R.id.recyclerChooseBackgrounds);
    }

    private static boolean ticked(RecyclerView list, int position) {
        return ((CheckBox) item(list, position).findViewById(R.id.checkboxSelector)).isChecked();
    }

    @Test
    public void aTapSavesTheBackgroundAndTheSavedOneStaysTicked() throws Exception {
        RecyclerView list = open();
        assertEquals(6, list.getAdapter().getItemCount());
        // With nothing saved yet, the first row starts ticked.
        assertTrue(ticked(list, 0));
        ImageView thumbnail = item(list, 1).findViewById(R.id.imgListItemPredefined);
        // Thumbnails load asynchronously, so this waits until row 1 has a drawable before
        // comparing one pixel with bg_2.
        AppTestSupport.waitUntil(() -> thumbnail.getDrawable() != null);
        Bitmap expected = AppTestSupport.resource(R.drawable.bg_2);
        assertEquals(expected.getPixel(2, 2), bitmapOf(thumbnail.getDrawable()).getPixel(2, 2));

        tap(list, 2);

        // Row 2 is stored as "3", one more than its position.
        assertEquals("3", list.getContext().getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE)
                .getString("BG", null));
        assertTrue(ticked(list, 2));
        assertFalse(ticked(list, 0));

        RecyclerView reopened = open();
        assertTrue(ticked(reopened, 2));
        assertFalse(ticked(reopened, 0));
    }
}
