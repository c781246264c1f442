/*
 * Lets the user crop a photo, passed as a file path in the "PATH" extra, to a square and turns it
 * into a masked particle image saved as a PNG for one photo slot. On Android M and later,
 * setupCropper runs only once READ_EXTERNAL_STORAGE is granted, either at once or from
 * onRequestPermissionsResult. If the permission is denied, the activity finishes. setupCropper
 * records the screen size, loads the photo upright into the cropper and reads the slot number from
 * preferences. saveMaskedImage later uses that slot for both the output file name and the overlay
 * drawable. Back is guarded by an exit dialog whose buttons call back into onDialogButtonClick.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import quavoza.wall.photobubblelivewallpaper.dialog.BitmapDecoder;
import quavoza.wall.photobubblelivewallpaper.dialog.ExitDialog;
import quavoza.wall.photobubblelivewallpaper.listener.DialogButtonListener;

@SuppressLint("NewApi")
public class BubblesCropImage extends Activity implements DialogButtonListener {
    /**
     * Null if construction failed; the catch in onBackPressed covers that case.
     */
    private InterstitialAd interstitialAd;
    String imagePath;
    CropImageView cropImageView;
    ProgressDialog progressDialog;
    boolean exitConfirmed = false;
    /**
     * Slot index read from "MY_PREF"/"POS" in setupCropper; it picks both the overlay drawable and
     * the output file name.
     */
    int photoPosition = 0;
    RelativeLayout bannerHolder;
    ImageView confirmButton;
    ExitDialog exitDialog;
    /**
     * Set in setupCropper and used as the decode bounds in loadRotatedBitmap, so both must be
     * filled before the image is loaded.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Matched in onRequestPermissionsResult; results that carry any other code are ignored there.
     */
    private final int permissionRequestCode = 5555;

    /**
     * Maps the three rotation tags to degrees. Every other tag, including normal, undefined and
     * the flipped orientations, gives 0, so mirrored photos get no rotation.
     */
    public static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    // Lets the crop confirm listener save the masked image
    static String saveCroppedImage(BubblesCropImage activity, Bitmap image) {
        return activity.saveMaskedImage(image);
    }

    /**
     * Decodes a down-sampled copy bounded by the screen size, then redraws it rotated by the angle
     * in its EXIF tag so it shows upright. For example, a 400x300 photo tagged ROTATE_90 comes out
     * 300x400.
     */
    private Bitmap loadRotatedBitmap(String path) {
        Bitmap bm;
        int orientation;
        bm = BitmapDecoder.decodeSampledBitmap(path, screenWidth,
                screenHeight);

        try {
            ExifInterface exif = new ExifInterface(
                    path);

            orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            // If the EXIF data cannot be read, the image is copied with zero rotation, so it is
            // returned as decoded.
            e.printStackTrace();
            Matrix matrix = new Matrix();
            matrix.postRotate(0);
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                    bm.getHeight(), matrix, true);
            return bm;
        }


        int angle = exifToDegrees(orientation);
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                bm.getHeight(), matrix, true);

        return bm;
    }

    /**
     * Writes to a file named by the slot, so slot 2 goes to "customParticlePhoto2.png" and
     * replaces any earlier file for that slot. The path is null when decoding or writing failed.
     */
    private String saveMaskedImage(Bitmap image) {
        // Stays null unless compression and closing both succeed; callers use that null to tell
        // that the save failed.
        String path = null;
        // The file sits in the app's external files directory, inside a subdirectory named after
        // the data directory path.
        File file = new File(getExternalFilesDir(Environment
                .getDataDirectory().getAbsolutePath())
                .getAbsolutePath()
                + File.separator
                + "customParticlePhoto"
                + String.valueOf(photoPosition) + ".png");

        try {
            Bitmap mask = BitmapFactory.decodeResource(getResources(),
                    getResources().getIdentifier("mask", "drawable",
                            getPackageName()));
            // The overlay drawable is looked up by a name built from the slot, so slot 2 uses
            // "overlay2". Any failure in this block lands in the outer catch and leaves the path
            // null.
            Bitmap overlay = BitmapFactory
                    .decodeResource(
                            getResources(),
                            getResources().getIdentifier(
                                    "overlay" + photoPosition,
                                    "drawable", getPackageName()));
            // The cropped photo is stretched to the mask's size so that photo, mask and overlay
            // line up from the origin. A 1080x1080 crop with a 512x512 mask becomes 512x512, and
            // the 1:1 crop stays undistorted when the mask is square.
            Bitmap resultImg = Bitmap.createScaledBitmap(image, mask.getWidth(),
                    mask.getHeight(), false);
            // ARGB_8888 keeps an alpha channel, which the mask step needs to make the area outside
            // the shape transparent.
            Bitmap result = Bitmap.createBitmap(mask.getWidth(),
                    mask.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Clip the photo to the mask shape, then draw the overlay on top
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            tempCanvas.drawBitmap(resultImg, 0, 0, null);
            // With DST_IN, the mask's alpha scales what is already drawn, so photo pixels survive
            // only where the mask is opaque. The overlay is drawn afterwards with no paint, so it
            // is not clipped.
            tempCanvas.drawBitmap(mask, 0, 0, paint);
            tempCanvas.drawBitmap(overlay, 0, 0, null);
            paint.setXfermode(null);

            FileOutputStream fos = new FileOutputStream(file);

            try {
                // PNG is lossless, so the quality value has no effect and the transparency is
                // kept.
                result.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                path = file.getAbsolutePath();
            } catch (Exception e) {
                // On a failed write the error is logged and the path stays null.
                this.cropImageView.getCroppedImage().recycle();
                Log.e("SAVE_IMAGE", e.getMessage(), e);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            this.cropImageView.getCroppedImage().recycle();
            Log.e("SAVE_IMAGE", e.getMessage(), e);
        }

        return path;
    }

    private void loadInterstitial() {
        try {
            interstitialAd = new InterstitialAd(BubblesCropImage.this);
            interstitialAd.setAdUnitId(getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception exc) {
            // Ads are optional
        }
    }

    /**
     * Order matters: the screen size is read first because loadRotatedBitmap uses it, and the
     * confirm button is wired last, after photoPosition is known.
     */
    private void setupCropper() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        txtHeader.setTypeface(Typeface
                .createFromAsset(getAssets(), "TT1129M.TTF"));
        exitDialog = new ExitDialog(this, this,
                getString(R.string.dialog_exit_text));
        progressDialog = new ProgressDialog(BubblesCropImage.this,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage(getString(R.string.please_wait_text));
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);

        // Fixes the crop frame to a square.
        cropImageView.setAspectRatio(1, 1);

        cropImageView.setImageBitmap(loadRotatedBitmap(imagePath));

        photoPosition = getSharedPreferences("MY_PREF",
                Context.MODE_PRIVATE).getInt("POS", 0);
        confirmButton = (ImageView) findViewById(R.id.imgCropOK);
        confirmButton.setOnClickListener(new SaveClickListener(this));
    }

    private void requestStoragePermission() {
        // If the user has denied the permission before, a dialog explains the need before asking
        // again; otherwise the system prompt is shown directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.permission_text));
            builder.setPositiveButton(getString(R.string.ok),
                    new CropPermissionRequestListener(this));
            builder.setNegativeButton(getString(R.string.cancel),
                    new FinishOnClickListener(this));
            AlertDialog dialog = builder.create();
            // Non-cancellable, so the dialog can close only through one of its two buttons.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    permissionRequestCode);
        }
    }

    @Override
    public void onBackPressed() {
        // exitConfirmed is set by the exit dialog's OK and by the save task; until then Back only
        // asks.
        if (!exitConfirmed) {
            exitDialog.show();
            return;
        }
        System.gc();
        Runtime.getRuntime().gc();
        finish();

        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception exc) {
            // Ads are optional
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bubblesactivity_crop_image);

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = (AdView) findViewById(R.id.adView);
            adView.loadAd(adRequest);
        } catch (Exception exc) {
            // Ads are optional
        }

        loadInterstitial();

        Intent intent = getIntent();
        imagePath = intent.getStringExtra("PATH");

        // Before Android M, storage permission is granted at install time, so the cropper is set
        // up at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setupCropper();
        } else {
            int rc = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            if (rc != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
            } else {
                setupCropper();
            }
        }

        bannerHolder = (RelativeLayout) findViewById(R.id.BannerHolder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing, so it does not outlive the activity's
        // window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDialogButtonClick(View v) {
        // OK marks the exit as confirmed and re-enters onBackPressed, which now passes its guard.
        // No only closes the dialog, and clicks from other views are ignored.
        if (v.getId() == R.id.imgOK) {
            exitDialog.dismiss();
            exitConfirmed = true;
            onBackPressed();
        } else if (v.getId() == R.id.imgNo) {
            exitDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // An empty result array, as after a cancelled request, counts as a denial and finishes
            // the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupCropper();
            } else {
                finish();
            }
        }
    }
}
