/*
 * Lets the user pick one of the predefined wallpaper backgrounds from a two-column grid and
 * records the pick in shared preferences. onCreate builds the screen, loads a banner and an
 * interstitial ad, and routes item touches to a click listener that holds this activity.
 * saveBackground stores the choice and highlights it in the adapter. Going back closes the screen
 * and shows the interstitial if it has finished loading.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import quavoza.wall.photobubblelivewallpaper.adapter.PredefinedBackgroundAdapter;

@SuppressLint("NewApi")
public class BubblesChooseBackground extends Activity {
    RecyclerView recyclerView;
    PredefinedBackgroundAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * Stays null if construction in loadInterstitial threw; the catch in onBackPressed absorbs
     * that case.
     */
    private InterstitialAd interstitialAd;
    int nativePosition;
    int backgroundNum;
    TextView header;
    ImageView backButton;

    /**
     * Starts the interstitial load when the screen opens so it may be ready by the time the user
     * goes back; any failure is swallowed and the ad is simply not shown.
     */
    private void loadInterstitial() {
        try {
            interstitialAd = new InterstitialAd(BubblesChooseBackground.this);
            interstitialAd.setAdUnitId(getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception exc) {
            // Ads are optional
        }
    }

    /**
     * Stores the number 1-based, as a string under "BG", so grid index 0 is saved as "1" and index
     * 4 as "5". Then it marks the same 0-based index as selected in the adapter.
     */
    final void saveBackground(int number) {
            getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE).edit().putString("BG", String.valueOf(number + 1)).apply();
            adapter.setSelectedIndex(number);
    }

    @Override
    public void onBackPressed() {
        System.gc();
        Runtime.getRuntime().gc();
        finish();

        try {
            // Nothing is shown unless the ad has loaded; a null field throws here and the catch
            // below absorbs it.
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
        setContentView(R.layout.bubblesactivity_choose_background);

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = (AdView) findViewById(R.id.adView);
            adView.loadAd(adRequest);
        } catch (Exception exc) {
            // Ads are optional
        }

        loadInterstitial();

        // Resets "ADB" in the "native" preferences to "0" each time the screen opens, before the
        // adapter is constructed.
        getSharedPreferences("native", Context.MODE_PRIVATE).edit().putString("ADB", "0").apply();
        adapter = new PredefinedBackgroundAdapter(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerChooseBackgrounds);
        // Two columns per row.
        layoutManager =  new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        // Both values are parsed from string resources; a resource that is not a plain integer
        // makes parseInt throw and stops onCreate.
        nativePosition = Integer.parseInt(getString(R.string.native_position_background));
        backgroundNum = Integer.parseInt(getString(R.string.background_num));

        header = (TextView) findViewById(R.id.txtHeader);
        header.setTypeface(Typeface.createFromAsset(getAssets(), "TT1129M.TTF"));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The touch listener gets the application context and the recycler view, and hands taps to
        // a listener that holds this activity.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new BackgroundItemClickListener(this)));
        backButton = (ImageView) findViewById(R.id.imgBackPredefined);
        backButton.setOnClickListener(new BackClickListener(this));
    }
}
