/*
 * Tests the crop screen, which opens a photo given as the PATH extra, checks storage permission,
 * and on OK saves a square crop masked into a bubble for the slot stored as POS. The output goes
 * to customParticlePhoto2.png in the app's external files folder, and its path is stored as IMG_C2
 * only when the write succeeds. The tests also check downscaling to the screen, EXIF rotation, the
 * exit confirmation and the reaction to refused storage. Storage must be granted before opening,
 * or the screen asks for it with code 5555.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.bitmapOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import quavoza.wall.photobubblelivewallpaper.dialog.ExitDialog;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A 300x200 photo: green in its middle 200x200, red at the sides. */
    private String photo(Bitmap.CompressFormat format, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        // Green covers x 50 to 250, the middle 200x200 square, so any pixel taken from the red
        // sides shows up in the bubble.
        canvas.drawRect(50, 0, 250, 200, green);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static BubblesCropImage open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BubblesCropImage.class).putExtra("PATH", path);
        return Robolectric.buildActivity(BubblesCropImage.class, intent).setup().get();
    }

    /** The crop screen for slot 2, with storage granted and the save run at once. */
    private BubblesCropImage openForSlot2() throws Exception {
        // Granting before the screen opens means it sends no permission request of its own.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putInt("POS", 2).apply();
        // Runs AsyncTask work inline, so the save has finished when the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return open(photo(Bitmap.CompressFormat.PNG, "photo.png"));
    }

    @Test
    public void okSavesTheSquareCropInsideTheMaskUnderTheSlotsOverlay() throws Exception {
        BubblesCropImage screen = openForSlot2();

        screen.findViewById(R.id.imgCropOK).performClick();
        AppTestSupport.idle();

        File saved = new File(screen.getExternalFilesDir(
                android.os.Environment.getDataDirectory().getAbsolutePath()), "customParticlePhoto2.png");
        assertEquals(saved.getAbsolutePath(),
                app.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).getString("IMG_C2", null));
        Bitmap bubble = BitmapFactory.decodeFile(saved.getAbsolutePath());
        Bitmap mask = AppTestSupport.resource(R.drawable.mask);
        // The bubble takes the mask's size, not the photo's.
        assertEquals(mask.getWidth(), bubble.getWidth());
        assertEquals(mask.getHeight(), bubble.getHeight());
        assertEquals(Color.GREEN, AppTestSupport.centre(bubble));
        // A pixel 10 in from the left edge is still green, so only the middle square was cropped;
        // scaling the whole photo would bring red in there.
        assertEquals(Color.GREEN, bubble.getPixel(10, bubble.getHeight() / 2));
        // The mask leaves the corner transparent.
        assertEquals(Color.TRANSPARENT, bubble.getPixel(0, 0));
        int ring = bubble.getPixel(bubble.getWidth() / 2, 4);
        // Bright pixels near the top are the slot's overlay ring, drawn over the photo.
        assertTrue(Color.red(ring) > 200 && Color.green(ring) > 200 && Color.blue(ring) > 200);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCropThatCannotBeWrittenIsNotStored() throws Exception {
        BubblesCropImage screen = openForSlot2();
        // A folder in the file's place makes the write fail.
        new File(screen.getExternalFilesDir(android.os.Environment.getDataDirectory().getAbsolutePath()),
                "customParticlePhoto2.png").mkdirs();

        screen.findViewById(R.id.imgCropOK).performClick();
        AppTestSupport.idle();

        // The default "a" comes back, so nothing was stored under IMG_C2 after the failed write,
        // yet the screen still closes.
        assertEquals("a", app.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).getString("IMG_C2", "a"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePhotoIsScaledToTheScreenAndTurnedByItsExifOrientation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The screen here is 320x470: a 1280x1920 photo is read at a quarter of its size.
        String large = AppTestSupport.writePicture(new File(app.getFilesDir(), "large.png"), 1280, 1920,
                Color.GREEN, Bitmap.CompressFormat.PNG).getAbsolutePath();
        Bitmap scaled = bitmapOf(((CropImageView) open(large).findViewById(R.id.cropImageView)).getDrawable());
        // Halving 1280x1920 twice gives 320x480, still at least 320x470 on both sides; one more
        // halving would make it 160 wide, too narrow.
        assertEquals(320, scaled.getWidth());
        assertEquals(480, scaled.getHeight());

        String path = photo(Bitmap.CompressFormat.JPEG, "photo.jpg");
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        CropImageView view = open(path).findViewById(R.id.cropImageView);
        Bitmap shown = bitmapOf(view.getDrawable());
        assertEquals(200, shown.getWidth());
        // The 300x200 photo shows as 200x300, so the 90-degree EXIF tag turned it.
        assertEquals(300, shown.getHeight());

        int[] tags = {ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_ROTATE_180,
                ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_NORMAL,
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL, ExifInterface.ORIENTATION_TRANSPOSE};
        // Only the three rotation tags give nonzero degrees; normal, mirrored and transposed all
        // give 0.
        int[] degrees = {90, 180, 270, 0, 0, 0};
        for (int i = 0; i < tags.length; i++) {
            assertEquals(degrees[i], BubblesCropImage.exifToDegrees(tags[i]));
        }
    }

    @Test
    public void backAsksAndOnlyAConfirmedExitCloses() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        BubblesCropImage screen = open(photo(Bitmap.CompressFormat.PNG, "photo.png"));

        screen.onBackPressed();
        // Back does not close the screen; it shows an ExitDialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ExitDialog && confirm.isShowing());
        confirm.findViewById(R.id.imgNo).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        // confirm is the dialog from the first back press, so this click reaches it only if the
        // second press shows that same instance again.
        confirm.findViewById(R.id.imgOK).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedStorageClosesIt() throws Exception {
        BubblesCropImage screen = open(photo(Bitmap.CompressFormat.PNG, "photo.png"));
        // Without a grant, opening the screen asks for storage with request code 5555.
        assertEquals(5555, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertFalse(screen.isFinishing());

        screen.onRequestPermissionsResult(5555, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(screen.isFinishing());

        // An interrupted request answers with empty arrays, and the screen closes all the same.
        BubblesCropImage interrupted = open(photo(Bitmap.CompressFormat.PNG, "photo.png"));
        // Empty arrays hold no grant, so they are handled like a refusal.
        interrupted.onRequestPermissionsResult(5555, new String[0], new int[0]);
        assertTrue(interrupted.isFinishing());
    }
}
