/*
 * Robolectric tests that get the wallpaper engine from the service, put it on a 320x480 surface
 * and check what it builds from shared preferences: the pictures it loads as bitmaps, the
 * background, and particle size, count and speed. They also check how a frame moves, recycles or
 * drops particles, and how a touch adds a burst. A @Before step stores six blue stock pictures
 * under MY_PREF, and each test writes its own preference files before calling shownEngine. Frame
 * timing is steered by moving lastFrameTime back a known number of milliseconds before drawFrame.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.centre;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WallpaperEngineTest {

    /**
     * Surface size; the background must match it exactly, and the direction tests place particles
     * around its middle.
     */
    private static final int WIDTH = 320;
    private static final int HEIGHT = 480;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void stockPictures() throws Exception {
        // Fills keys IMG_P1 to IMG_P6; the preset test expects up to six bitmaps, so all six slots
        // must hold a picture.
        for (int i = 1; i <= 6; i++) {
            prefs("MY_PREF").edit().putString("IMG_P" + i, AppTestSupport.picture("stock" + i, Color.BLUE)).apply();
        }
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The engine as the system gets it from the service, shown on a surface. */
    private static PhotoBubbleEngine shownEngine() {
        // setupService creates the service and runs its onCreate before an engine is asked for.
        BubblesMyWallpaper service = Robolectric.setupService(BubblesMyWallpaper.class);
        PhotoBubbleEngine engine = (PhotoBubbleEngine) service.onCreateEngine();
        AppTestSupport.showOnSurface(engine, WIDTH, HEIGHT);
        return engine;
    }

    /**
     * Size, density and speed resources hold numbers as text, so assertions parse them to compare
     * with the engine's values; a non-numeric resource throws NumberFormatException here.
     */
    private static int number(int id) {
        return Integer.parseInt(RuntimeEnvironment.getApplication().getString(id));
    }

    /**
     * A down event at (x, y) with down time, event time and meta state all 0.
     */
    private static MotionEvent touch(float x, float y) {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void theCustomSettingsDriveTheWallpaperItsFramesAndTouches() throws Exception {
        // Type 0 here, while the preset test stores 1 and a pw number instead.
        prefs("activity").edit().putString("type", "0").apply();
        prefs("customiseWallpaper").edit().putString("BG", "2").putString("size", app.getString(R.string.big))
                .putString("density", app.getString(R.string.medium_density))
                .putString("speed", app.getString(R.string.fast)).apply();
        prefs("predefinedWallpaper").edit().putString("direction", "3").apply();
        prefs("particleNum").edit().putString("PNN_1", "0").apply();
        prefs("MY_PREF").edit().putString("IMG_C3", AppTestSupport.picture("own3", Color.RED)).apply();

        PhotoBubbleEngine engine = shownEngine();
        // Reads the private window flags by reflection; a clear FLAG_NOT_TOUCHABLE bit means
        // touches reach onTouchEvent.
        int flags = ReflectionHelpers.getField(engine, "mWindowFlags");
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Five bitmaps are expected, with the red own3 picture at index 1 and a blue stock one at
        // index 2.
        assertEquals(5, engine.bitmaps.size());
        assertEquals(Color.RED, centre(engine.bitmaps.get(1)));
        assertEquals(Color.BLUE, centre(engine.bitmaps.get(2)));
        assertEquals(WIDTH, engine.background.getWidth());
        assertEquals(HEIGHT, engine.background.getHeight());
        // One pixel at (2, 2) is compared with resource bg2, matching BG "2".
        assertEquals(AppTestSupport.resource("bg2").getPixel(2, 2), engine.background.getPixel(2, 2));
        assertEquals(number(R.string.medium_density), engine.particles.size());
        int size = number(R.string.big);
        float[] before = new float[engine.particles.size()];
        for (int i = 0; i < before.length; i++) {
            Particle particle = engine.particles.get(i);
            // Each size must lie in [size, size + 20).
            assertTrue(particle.size >= size && particle.size < size + 20);
            before[i] = particle.posX;
        }

        // About 500 ms pass, so with direction 3 (right, in the step table below) posX must grow
        // by at least half the fast speed and by less than (fast + 150) × 0.6, which leaves room
        // for a random extra below 150 and up to 600 ms of elapsed time.
        engine.lastFrameTime = System.currentTimeMillis() - 500;
        engine.drawFrame();
        for (int i = 0; i < before.length; i++) {
            float moved = engine.particles.get(i).posX - before[i];
            assertTrue(moved >= number(R.string.fast) * 0.5f && moved < (number(R.string.fast) + 150) * 0.6f);
        }

        // Hiding the engine leaves no message 0 pending on drawHandler; showing it again queues
        // one.
        AppTestSupport.setVisible(engine, false);
        assertFalse(engine.drawHandler.hasMessages(0));
        AppTestSupport.setVisible(engine, true);
        assertTrue(engine.drawHandler.hasMessages(0));

        int count = engine.particles.size();
        // A touch appends one particle centred on the touch, so posX is 100 minus half its size
        // and posY is 200 minus half its height.
        engine.onTouchEvent(touch(100, 200));
        assertEquals(count + 1, engine.particles.size());
        Particle burst = engine.particles.get(count);
        assertEquals(100 - burst.size / 2, burst.posX, 0f);
        assertEquals(200 - burst.height / 2, burst.posY, 0f);

        // With interactive set to "0", a touch adds nothing and the count stays at count + 1.
        prefs("customiseWallpaper").edit().putString("interactive", "0").apply();
        engine.onTouchEvent(touch(100, 200));
        assertEquals(count + 1, engine.particles.size());
    }

    @Test
    public void eachPresetSetsItsSizeDensitySpeedPicturesBackgroundAndDirection() {
        prefs("activity").edit().putString("type", "1").apply();
        // One row per pw from 1 to 8: size, density and speed resources, expected bitmap count and
        // background number; direction is expected to equal pw.
        int[][] presets = {
                {R.string.small, R.string.medium_density, R.string.medium, 2, 1},
                {R.string.medium_size, R.string.medium_density, R.string.fast, 3, 2},
                {R.string.big, R.string.low, R.string.medium, 5, 3},
                {R.string.medium_size, R.string.low, R.string.slow, 2, 4},
                {R.string.medium_size, R.string.medium_density, R.string.medium, 4, 5},
                {R.string.small, R.string.high, R.string.slow, 6, 6},
                {R.string.medium_size, R.string.medium_density, R.string.fast, 5, 1},
                {R.string.small, R.string.medium_density, R.string.medium, 6, 2}};
        for (int pw = 1; pw <= 8; pw++) {
            prefs("predefinedWallpaper").edit().putString("pw", String.valueOf(pw)).apply();
            PhotoBubbleEngine engine = shownEngine();
            int[] preset = presets[pw - 1];
            assertEquals(pw, engine.direction);
            assertEquals(number(preset[0]), engine.size);
            assertEquals(number(preset[1]), engine.densityLevel);
            assertEquals(number(preset[1]), engine.particles.size());
            assertEquals(number(preset[2]), engine.speed);
            assertEquals(preset[3], engine.bitmaps.size());
            assertEquals(AppTestSupport.resource("bg" + preset[4]).getPixel(2, 2),
                    engine.background.getPixel(2, 2));
            AppTestSupport.setVisible(engine, false); // its frame loop would run on with the next
        }
    }

    /**
     * A 30x30 particle with delay 100; the direction test expects delay to act as pixels per
     * second, so one second moves it about 100 px.
     */
    private static Particle particle(Bitmap bitmap, float x, float y) {
        Particle particle = new Particle();
        particle.bitmap = bitmap;
        particle.size = 30;
        particle.height = 30;
        particle.delay = 100;
        particle.posX = x;
        particle.posY = y;
        return particle;
    }

    @Test
    public void eachDirectionMovesParticlesAtTheirSpeedAndRecyclesThoseThatLeave() {
        PhotoBubbleEngine engine = shownEngine();
        Bitmap bitmap = engine.particles.get(0).bitmap;
        // Codes 1 to 8: down, up, right, left, down-right, up-left, down-left, up-right.
        int[][] steps = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}, {1, 1}, {-1, -1}, {-1, 1}, {1, -1}};
        for (int direction = 1; direction <= 8; direction++) {
            int[] step = steps[direction - 1];
            engine.direction = direction;
            // A fresh list for each direction keeps earlier moves from carrying over.
            engine.particles = new ArrayList<>();
            engine.particles.add(particle(bitmap, WIDTH / 2f, HEIGHT / 2f));
            // The second particle starts 3000 px along the direction, far off screen, so the frame
            // must bring it back within 1600 px of the centre.
            engine.particles.add(particle(bitmap, WIDTH / 2f + step[0] * 3000, HEIGHT / 2f + step[1] * 3000));
            // One second earlier, so the first particle moves about 100 px along each axis of its
            // step, within 15.
            engine.lastFrameTime = System.currentTimeMillis() - 1000;
            engine.drawFrame();

            Particle moving = engine.particles.get(0);
            assertEquals(WIDTH / 2f + step[0] * 100, moving.posX, 15);
            assertEquals(HEIGHT / 2f + step[1] * 100, moving.posY, 15);
            Particle recycled = engine.particles.get(1);
            assertTrue(Math.abs(recycled.posX - WIDTH / 2f) < 1600 && Math.abs(recycled.posY - HEIGHT / 2f) < 1600);
        }

        // Past densityLevel + 10 particles, one that leaves is dropped instead.
        engine.direction = 1;
        engine.particles = new ArrayList<>();
        // This particle is already 1000 px below the screen while moving down, so the frame treats
        // it as gone.
        engine.particles.add(particle(bitmap, 0, HEIGHT + 1000));
        // The loop adds densityLevel + 11 more, so the list is past densityLevel + 10 and the
        // leaving particle is removed, not recycled, giving count - 1.
        for (int i = 0; i <= engine.densityLevel + 10; i++) {
            engine.particles.add(particle(bitmap, 0, 0));
        }
        int count = engine.particles.size();
        engine.drawFrame();
        assertEquals(count - 1, engine.particles.size());
    }

    @Test
    public void particlesStartWhereTheirDirectionBringsThemOnScreen() {
        // A square bitmap makes height equal size.
        Bitmap square = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        float x = WIDTH;
        float y = HEIGHT;
        // Works out to 2x/3; for x = 320 that is (106.7 + 320) / 2, about 213.3.
        float third = (x / 3 + x) / 2;
        // {min x, max x, min y, max y} for codes 1 to 8; 6 and 8 are checked by their own rules.
        float[][] ranges = {
                {0, x, -y / 2, y / 2}, {0, x, y / 2, 3 * y / 2}, {-x / 2, x / 2 + 50, 0, y},
                {x / 2, 3 * x / 2 + 50, 0, y}, {-y / 2, y / 2, -third, third}, {x - y / 2, x + y + 30, y - third, y + third},
                {x - y / 2, x + y / 2, -third, third}, {-y * 2, 3 * y / 4, y - third, y + third}};
        for (int direction = 1; direction <= 8; direction++) {
            float[] range = ranges[direction - 1];
            for (int i = 0; i < 200; i++) {
                // The checks expect size in [30, 50) and delay in [120, 270), that is 30 plus
                // below 20 and 120 plus below 150.
                Particle p = Particle.createDirectional(x, y, square, direction, 120, 30, 1f);
                assertTrue(p.size >= 30 && p.size < 50 && p.height == p.size);
                assertTrue(p.delay >= 120 && p.delay < 270);
                assertTrue("direction " + direction + " x " + p.posX, p.posX >= range[0] && p.posX < range[1]);
                assertTrue("direction " + direction + " y " + p.posY, p.posY >= range[2] && p.posY < range[3]);
                // For direction 6, a start above the bottom edge must lie at least 30 px right of
                // the screen.
                if (direction == 6 && p.posY < y) {
                    assertTrue(p.posX >= x + 30);
                }
                if (direction == 8) {
                    // For direction 8, a start more than 60 px above the bottom must sit at least
                    // two sizes left of the screen; lower starts must lie at or right of -y/4.
                    assertTrue(p.posY < y - 60 ? p.posX <= -2 * p.size : p.posX >= -y / 4);
                }
            }
        }
    }

    @Test
    public void aBurstIsCentredOnTheTouch() {
        // A 2:1 bitmap, so the burst's height is half its size and its bitmap is scaled to size
        // pixels wide.
        Bitmap wide = Bitmap.createBitmap(128, 64, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 100; i++) {
            Particle p = Particle.createBurst(wide, 100, 200, 120, 30, 1f);
            assertTrue(p.size >= 30 && p.size < 50);
            assertEquals(p.size / 2, p.height);
            assertEquals(100 - p.size / 2, p.posX, 0f);
            assertEquals(200 - p.height / 2, p.posY, 0f);
            // Spin must be -1, 0 or 1; rotationX must lie in [45, 135) and rotationY in [90, 270).
            assertTrue(p.spin == -1 || p.spin == 0 || p.spin == 1);
            assertTrue(p.rotationX >= 45 && p.rotationX < 135 && p.rotationY >= 90 && p.rotationY < 270);
            assertTrue(p.delay >= 120 && p.delay < 270);
            assertEquals(p.size, p.bitmap.getWidth());
        }
    }
}
