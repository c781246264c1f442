/*
 * Tests the photo screen's six picture slots. Each slot shows the user's own picture stored under
 * IMG_Cn in "MY_PREF" and falls back to the stock picture under IMG_Pn. The value "a" counts as
 * "no own picture". A slot tap stores its one-based number under POS. Without storage permission
 * the tap asks for it with request code 5555, and after a denial it can lead to the app's system
 * settings. With permission it opens a camera-or-gallery dialog, and either result starts the crop
 * screen with the image path in "PATH". The tutorial dialog appears until TUTORIAL is set, so most
 * tests set it to 1 first.
 */
package quavoza.wall.photobubblelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.bitmapOf;
import static quavoza.wall.photobubblelivewallpaper.AppTestSupport.centre;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import quavoza.wall.photobubblelivewallpaper.dialog.ExitDialog;
import quavoza.wall.photobubblelivewallpaper.dialog.PickImageDialog;
import quavoza.wall.photobubblelivewallpaper.dialog.TutorialDialog;

@RunWith(RobolectricTestRunner.class)
public class SetPicturesTest {

    /**
     * The Robolectric application. Preferences, permissions and the package manager are configured
     * through it.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void stockPictures() throws Exception {
        // The same "MY_PREF" file the main screen fills with IMG_Pn paths, so these tests stand in
        // for its first-launch job.
        prefs = app.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        for (int i = 1; i <= 6; i++) {
            // Stock pictures are blue and own ones red or green, so a slot's centre pixel shows
            // which source it draws.
            prefs.edit().putString("IMG_P" + i, AppTestSupport.picture("stock" + i, Color.BLUE)).apply();
        }
    }

    @After
    public void tearDown() {
        AppTestSupport.resetImageLoader();
    }

    /**
     * idle() runs after setup so work posted while the screen is being set up can finish before a
     * test looks at it.
     */
    private static BubblesSetPictures open() {
        BubblesSetPictures screen = Robolectric.buildActivity(BubblesSetPictures.class).setup().get();
        AppTestSupport.idle();
        return screen;
    }

    /**
     * position is zero-based: slot 0 shows IMG_C1 or IMG_P1.
     */
    private static ImageView slot(BubblesSetPictures screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerShape);
        return AppTestSupport.item(list, position).findViewById(R.id.imgShapesItem);
    }

    /** A slot is redrawn in a new view, so each look finds the one that shows it now. */
    private static void waitForColour(BubblesSetPictures screen, int position, int color) throws Exception {
        // Polls rather than checking once, because the slot can have no drawable yet or still show
        // its earlier picture.
        AppTestSupport.waitUntil(() -> slot(screen, position).getDrawable() != null
                && centre(bitmapOf(slot(screen, position).getDrawable())) == color);
        // The closing assertion reports the colour actually found if the wait ends without a
        // match.
        assertEquals(color, centre(bitmapOf(slot(screen, position).getDrawable())));
    }

    /**
     * The phone's media provider, which Robolectric leaves out: the system has it scan the file that
     * a capture intent names, and it files the file under the file's own uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as created, so setupContentProvider can register
            // it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void slotsShowTheOwnPhotoOrTheStockOneAndTheTutorialComesOnce() throws Exception {
        // An own red picture only for slot 2, so position 1 must turn red while position 0 keeps
        // the blue stock one.
        prefs.edit().putString("IMG_C2", AppTestSupport.picture("own", Color.RED)).apply();
        BubblesSetPictures screen = open();
        // TUTORIAL is unset in this test, so opening the screen must show the tutorial.
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial instanceof TutorialDialog && tutorial.isShowing());
        // Tapping the tutorial text is what dismisses it.
        tutorial.findViewById(R.id.txtTutorial).performClick();
        assertFalse(tutorial.isShowing());

        assertEquals(6, ((RecyclerView) screen.findViewById(R.id.recyclerShape)).getAdapter().getItemCount());
        waitForColour(screen, 0, Color.BLUE);
        waitForColour(screen, 1, Color.RED);

        // Opening the screen again creates no new dialog, so the latest dialog is still the first
        // tutorial. Its first showing must have been recorded.
        open();
        assertEquals(tutorial, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutStorageATapAsksAndARefusalForGoodLeadsToTheAppsSettings() {
        // TUTORIAL 1 skips the tutorial so that no dialog but the ones under test appears.
        prefs.edit().putInt("TUTORIAL", 1).apply();
        BubblesSetPictures screen = open();
        slot(screen, 0).performClick();
        // Slot 0 stores POS 1 before the permission request is made.
        assertEquals(1, prefs.getInt("POS", 0));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The screen's onRequestPermissionsResult checks this same code, which is why the calls
        // below pass 5555.
        assertEquals(5555, request.requestCode);
        shadowOf(screen).getNextStartedActivity(); // the system's permission dialog

        // An interrupted request answers with empty arrays and changes nothing.
        screen.onRequestPermissionsResult(5555, new String[0], new int[0]);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // A denial of the requested permission makes the screen show an AlertDialog, and its
        // negative button leads to the app's settings.
        screen.onRequestPermissionsResult(5555, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();

        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names this app through a "package:" uri.
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
    }

    @Test
    public void theCameraOrTheGalleryLeadsToTheCropScreen() throws Exception {
        prefs.edit().putInt("TUTORIAL", 1).apply();
        // Storage permission is granted so a slot tap goes straight to the picker dialog. The
        // camera feature is turned on and MediaScanner stands in for the media provider the
        // capture flow needs.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ActivityController<BubblesSetPictures> controller = Robolectric.buildActivity(BubblesSetPictures.class).setup();
        BubblesSetPictures screen = controller.get();

        slot(screen, 2).performClick();
        // Position 2 stores POS 3.
        assertEquals(3, prefs.getInt("POS", 0));
        Dialog source = ShadowDialog.getLatestDialog();
        assertTrue(source instanceof PickImageDialog && source.isShowing());
        source.findViewById(R.id.imgCamera).performClick();
        assertFalse(source.isShowing());
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is asked to write its photo to a file named images.jpeg. That file is what
        // must reach the crop screen.
        assertEquals("images.jpeg", output.getLastPathSegment());
        // Turned while the camera is in front, the screen is made anew and still finds the photo.
        screen = controller.recreate().get();
        // The camera result carries no data intent, so the screen must find the photo from the
        // output file it named.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(BubblesCropImage.class.getName(), crop.getComponent().getClassName());
        // PATH holds the plain file path of the camera output, not its uri.
        assertEquals(output.getPath(), crop.getStringExtra("PATH"));

        slot(screen, 0).performClick();
        // Permission is still granted, so the tap opens the picker dialog again and this time the
        // gallery is chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgGallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        String picked = AppTestSupport.picture("picked", Color.GREEN);
        // The gallery result carries the picked file's uri, and its plain path must come through
        // as PATH.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(picked))));
        assertEquals(picked, shadowOf(screen).getNextStartedActivity().getStringExtra("PATH"));
    }

    @Test
    public void resetAsksFirstAndYesBringsBackTheStockPictures() throws Exception {
        prefs.edit().putInt("TUTORIAL", 1).apply();
        for (int i = 1; i <= 6; i++) {
            // Own red pictures for every slot, so a reset has something to undo in all six.
            prefs.edit().putString("IMG_C" + i, AppTestSupport.picture("own" + i, Color.RED)).apply();
        }
        BubblesSetPictures screen = open();
        waitForColour(screen, 0, Color.RED);

        screen.findViewById(R.id.btnReset).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ExitDialog && confirm.isShowing());
        // No must close the dialog and leave the own pictures stored.
        confirm.findViewById(R.id.imgNo).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(prefs.getString("IMG_C1", "a").equals("a"));

        screen.findViewById(R.id.btnReset).performClick();
        // The second reset press shows the same ExitDialog object, so confirm can be used again
        // here.
        confirm.findViewById(R.id.imgOK).performClick();
        assertFalse(confirm.isShowing());
        for (int i = 1; i <= 6; i++) {
            // Each IMG_Cn now holds the "a" marker, so every slot falls back to its blue stock
            // picture.
            assertEquals("a", prefs.getString("IMG_C" + i, null));
        }
        waitForColour(screen, 0, Color.BLUE);

        // This imgOK belongs to the screen, not to the dialog, and closes the screen.
        screen.findViewById(R.id.imgOK).performClick();
        assertTrue(screen.isFinishing());
    }
}
