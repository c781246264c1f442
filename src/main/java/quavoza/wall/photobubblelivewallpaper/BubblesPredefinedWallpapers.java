/*
 * Shows the predefined wallpapers in a two-column grid, with a banner ad, plus an interstitial ad
 * that is loaded on open and shown when the user backs out. Taps reach selectWallpaper through a
 * PredefinedItemClickListener bound to this activity. selectWallpaper saves the chosen wallpaper
 * as a one-based number under "pw" and tells the adapter which cell to highlight. The adapter is
 * created in onResume, so it exists only after the first resume.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import quavoza.wall.photobubblelivewallpaper.adapter.PredefinedWallpaperAdapter;

// select predefined wallpaper
@SuppressLint("NewApi")
public class BubblesPredefinedWallpapers extends Activity {

	private InterstitialAd interstitialAd;
	/**
	 * Both counts are parsed from string resources in onCreate; parseInt throws if either resource
	 * is not a number.
	 */
	int nativePosition = 0;
	RecyclerView wallpaperList;
	int wallpapersCount = 0;
	TextView headerLabel;
	ImageView backButton;
	PredefinedWallpaperAdapter wallpaperAdapter;

	private void loadInterstitialAd() {

		try {
			// ---Load Interstitial AD---
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.full));
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			interstitialAd.loadAd(adRequest);
		} catch (Exception e) {
		}
	}

	/**
	 * Stores position + 1, so the first grid cell (position 0) is saved as "1". Relies on onResume
	 * having set wallpaperAdapter.
	 */
	final void selectWallpaper(int position) {
		Log.e("TAG1", "ON ITEM CLICK");
		getSharedPreferences("predefinedWallpaper", Context.MODE_PRIVATE)
				.edit().putString("pw", String.valueOf(position + 1)).apply();
		wallpaperAdapter.setSelectedIndex(position);
	}

	/**
	 * The screen is finished first, and the interstitial is shown afterwards if it has finished
	 * loading. Any exception here, including one from an ad object that was never created, is
	 * swallowed, so back still closes the screen.
	 */
	@Override
	public void onBackPressed() {
		System.gc();
		Runtime.getRuntime().gc();
		finish();
		try {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.bubblesactivity_predefined_wallpapers);

		// ---Show AD---
		try {
			AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}

		// ---FULL AD---
		loadInterstitialAd();

		// Resets the "ADP" entry in the native preferences to "0" each time this screen is
		// created.
		getSharedPreferences("native", Context.MODE_PRIVATE).edit()
				.putString("ADP", "0").apply();

		nativePosition = Integer
				.parseInt(getString(R.string.native_position_predefined));
		wallpapersCount = Integer.parseInt(getString(R.string.wallpapers_num));
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"TT1129M.TTF");

		headerLabel = (TextView) findViewById(R.id.txtHeader);
		headerLabel.setTypeface(typeface);

		wallpaperList = (RecyclerView) findViewById(R.id.recyclerPredefined);
		wallpaperList.setLayoutManager(new GridLayoutManager(
				this, 2));
		// Touches on the grid go through PredefinedTouchListener, which receives the list itself
		// and a click listener bound to this activity.
		wallpaperList.addOnItemTouchListener(new PredefinedTouchListener(
				getApplicationContext(), wallpaperList,
				new PredefinedItemClickListener(this)));

		backButton = (ImageView) findViewById(R.id.imgBackPredefined);
		backButton.setOnClickListener(new BackButtonListener(this));
	}

	
	@Override
	protected void onResume() {
		super.onResume();

		// ---Recycler View Adapter---
		wallpaperAdapter = new PredefinedWallpaperAdapter(this);
		// A fresh adapter is attached on every resume, so the grid is rebuilt each time the screen
		// comes back to the front.
		wallpaperList.setAdapter(wallpaperAdapter);
	}	
}
