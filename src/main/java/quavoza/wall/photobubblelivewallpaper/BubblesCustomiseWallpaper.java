/*
 * Acts as the wallpaper's customisation menu. Six buttons each open another settings screen or the
 * system live wallpaper preview, and a back image closes the menu. One onClick routes every tap by
 * view id. onCreate wires the views, applies one shared font, loads a banner ad and records the
 * screen's shorter side. Before the preview opens, "type" in the "activity" preferences is set to
 * "0".
 */
package quavoza.wall.photobubblelivewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint("NewApi")
public class BubblesCustomiseWallpaper extends Activity implements View.OnClickListener {
    private int screenHeight;
    private int screenWidth;
    /**
     * Shorter side of the screen in pixels, worked out once in onCreate.
     */
    int shortSide = 0;
    ProgressDialog progressDialog;
    Button setBackgroundButton;
    Button pictureButton;
    Button particlesButton;
    Button settingsButton;
    Button movementButton;
    Button livePreviewButton;
    RelativeLayout bannerHolder;
    Typeface typeface;
    ImageView backButton;
    TextView header;

    @Override
    public void onBackPressed() {
        System.gc();
        Runtime.getRuntime().gc();
        finish();
    }

    @Override
    public void onClick(View v) {
        // The back image also routes here through its own id; any id not listed falls to the
        // default and does nothing.
        switch (v.getId()) {
            case R.id.btnSetBackground:
                startActivity(new Intent(this, BubblesChooseBackground.class));
                break;
            case R.id.btnSetPicture:
                startActivity(new Intent(this, BubblesSetPictures.class));
                break;
            case R.id.btnChooseParticles:
                startActivity(new Intent(this, BubblesChooseParticles.class));
                break;
            case R.id.btnSettings:
                startActivity(new Intent(this, BubblesParticleSettings.class));
                break;
            case R.id.btnMovement:
                startActivity(new Intent(this, BubblesParticleMovement.class));
                break;
            case R.id.btnLivePreview:
                // From Jelly Bean on, the change-live-wallpaper intent names BubblesMyWallpaper,
                // so the system opens its preview directly. Earlier versions only offer the
                // general live wallpaper chooser, where the user has to find it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Intent intent = new Intent(
                            WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(
                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(this, BubblesMyWallpaper.class));

                    // Both branches write the same "type" value before starting their intent.
                    getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("type", "0").apply();
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(
                            WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);

                    getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("type", "0").apply();
                    startActivity(intent);
                }
                break;
            case R.id.imgBackCustomise:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bubblesactivity_customise_wallpaper);

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = (AdView) findViewById(R.id.adView);
            adView.loadAd(adRequest);
        } catch (Exception exc) {
            // Ads are optional
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // Takes the smaller dimension, so a 1080x1920 portrait screen and a 1920x1080 landscape
        // screen both give 1080.
        if (screenWidth > screenHeight) {
            shortSide = screenHeight;
        } else {
            shortSide = screenWidth;
        }

        bannerHolder = (RelativeLayout) findViewById(R.id.BannerHolder);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait_text));
        // The font asset is loaded once, and the same Typeface is set on the header and all six
        // buttons. A missing asset makes createFromAsset throw and stops onCreate.
        typeface = Typeface.createFromAsset(getAssets(), "TT1129M.TTF");
        header = (TextView) findViewById(R.id.txtHeader);
        header.setTypeface(typeface);
        setBackgroundButton = (Button) findViewById(R.id.btnSetBackground);
        setBackgroundButton.setOnClickListener(this);
        setBackgroundButton.setTypeface(typeface);
        pictureButton = (Button) findViewById(R.id.btnSetPicture);
        pictureButton.setOnClickListener(this);
        pictureButton.setTypeface(typeface);
        particlesButton = (Button) findViewById(R.id.btnChooseParticles);
        particlesButton.setOnClickListener(this);
        particlesButton.setTypeface(typeface);
        settingsButton = (Button) findViewById(R.id.btnSettings);
        settingsButton.setOnClickListener(this);
        settingsButton.setTypeface(typeface);
        movementButton = (Button) findViewById(R.id.btnMovement);
        movementButton.setOnClickListener(this);
        movementButton.setTypeface(typeface);
        livePreviewButton = (Button) findViewById(R.id.btnLivePreview);
        livePreviewButton.setOnClickListener(this);
        livePreviewButton.setTypeface(typeface);
        backButton = (ImageView) findViewById(R.id.imgBackCustomise);
        // The back image uses this activity as its listener, so onClick handles it along with the
        // buttons.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog if it is still showing, so it does not outlive the
        // activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
