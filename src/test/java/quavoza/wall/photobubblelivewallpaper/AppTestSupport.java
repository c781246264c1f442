package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ImageReader;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.android.internal.view.BaseSurfaceHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for the main thread, taps, pictures and a wallpaper surface. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the activity that the manifest names as the launcher, as the home screen does. */
    static Activity launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, launcher).setup().get();
    }

    /** The screen opened the system's live-wallpaper preview of this app's wallpaper. */
    static void assertOpensPreview(Activity screen) {
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(screen, BubblesMyWallpaper.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until done holds, for work that other threads finish. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        idle();
    }

    /** The image loader is one for the whole process: each test starts it afresh. */
    static void resetImageLoader() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** A finger's tap on the list item at position, as the item touch listeners see it. */
    static void tap(RecyclerView list, int position) {
        idle();
        View child = list.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static View item(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    static Bitmap bitmapOf(Drawable drawable) {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    static Bitmap resource(int id) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), id);
    }

    /** The app's drawable of that name, as the code finds it by name. */
    static Bitmap resource(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return resource(app.getResources().getIdentifier(name, "drawable", app.getPackageName()));
    }

    /** Whether the drawable shows the picture of the drawable resource id. */
    static boolean shows(Drawable drawable, int id) {
        Bitmap bitmap = bitmapOf(drawable);
        return bitmap != null && bitmap.sameAs(resource(id));
    }

    static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static File writePicture(File file, int width, int height, int color, Bitmap.CompressFormat format)
            throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** A 64x64 PNG of one colour in the app's files folder; returns its path. */
    static String picture(String name, int color) throws IOException {
        return writePicture(new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png"), 64, 64,
                color, Bitmap.CompressFormat.PNG).getAbsolutePath();
    }

    /**
     * Does what the system does when it shows a wallpaper: hands the engine a surface to draw on,
     * reports its size, and reports it visible.
     */
    static void showOnSurface(WallpaperService.Engine engine, int width, int height) {
        BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
        holder.mSurface = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2).getSurface();
        holder.setSurfaceFrameSize(width, height);
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mDrawingAllowed", true);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        setVisible(engine, true);
    }

    static void setVisible(WallpaperService.Engine engine, boolean visible) {
        ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mReportedVisible", visible);
        engine.onVisibilityChanged(visible);
    }
}
