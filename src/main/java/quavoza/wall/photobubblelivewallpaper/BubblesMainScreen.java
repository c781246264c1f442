/*
 * Sets up the app's full-screen launcher screen. It loads a banner ad, builds a progress dialog
 * that cannot be cancelled, wires three buttons that open the predefined-wallpaper, customise and
 * privacy screens, and configures the shared image loader. onCreate runs these steps in a fixed
 * order, with initButtons before initImageLoader. On the very first launch, initButtons also
 * starts a SaveParticlesTask, guarded by a preference flag. The pause and resume callbacks keep
 * isActive in step with foreground state and pause, resume or swap the PausableTimer fields when
 * they are set.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import quavoza.wall.photobubblelivewallpaper.dialog.PausableTimer;

@SuppressLint("NewApi")
public class BubblesMainScreen extends Activity implements View.OnClickListener {

	Button predefinedButton;
	Button customizeButton;

	ProgressDialog progressDialog;
	ImageLoader imageLoader;

	/**
	 * Display size in pixels, read once in onCreate from the default display's metrics.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * True from onResume until onPause; onPause clears it and onResume sets it again.
	 */
	boolean isActive = true;

	PausableTimer adHelper = null;
	PausableTimer startupAdHelper = null;
	/**
	 * Set by onPause only when adHelper exists, so onResume knows that a timer was paused and can
	 * be resumed or replaced.
	 */
	boolean resumeCounter = false;
	boolean showAppStart = true;

	/**
	 * Configures the process-wide ImageLoader singleton with a weak-reference memory cache. Images
	 * are stretched to exactly fill their target and decoded as RGB_565, which uses two bytes per
	 * pixel instead of the four of ARGB_8888.
	 */
	private void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build()).memoryCache(new WeakMemoryCache()).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}

	private void initButtons() {
		predefinedButton = (Button) findViewById(R.id.imgPredefined);
		predefinedButton.setOnClickListener(this);
		customizeButton = (Button) findViewById(R.id.imgCustomize);
		customizeButton.setOnClickListener(this);

		findViewById(R.id.privacy).setOnClickListener(this);

		// FIRST_TIME reads as 0 when it was never written, so the particle-saving task runs once
		// per install. The flag becomes 1 right after the task is started, not when the task
		// finishes.
		if (getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).getInt("FIRST_TIME", 0) == 0) {
			// ---first launch only---
			new SaveParticlesTask(BubblesMainScreen.this).execute();
			getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putInt("FIRST_TIME", 1).apply();
		}
	}

	@Override
	public void onBackPressed() {
		System.gc();
		Runtime.getRuntime().gc();
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgPredefined:
			startActivity(new Intent(BubblesMainScreen.this, BubblesPredefinedWallpapers.class));
			break;
		case R.id.imgCustomize:
			startActivity(new Intent(BubblesMainScreen.this, BubblesCustomiseWallpaper.class));
			break;
		case R.id.privacy:
			startActivity(new Intent(BubblesMainScreen.this, BubblesPrivacyPolicyActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.bubblesactivity_main_screen);

		// ---Show AD---
		try {
			// Any failure while finding the banner view or loading its ad is swallowed, so the
			// screen still opens without an ad.
			AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

		// setCancelable(false) means a back press cannot dismiss the dialog while it is displayed.
		progressDialog = new ProgressDialog(BubblesMainScreen.this);
		progressDialog.setMessage(getString(R.string.please_wait_text));
		progressDialog.setCancelable(false);

		initButtons();

		Log.e("TAG", String.valueOf(getResources().getDisplayMetrics().density));
		initImageLoader();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Dismissing the dialog as the activity is destroyed keeps its window from outliving the
		// activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	

	@Override
	protected void onPause() {
		super.onPause();
		isActive = false;
		Log.e("TAG", "On Pause");
		// Only an existing timer is paused and flagged, so onResume never acts on a timer that was
		// not running here.
		if (adHelper != null) {
			adHelper.pause();
			resumeCounter = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("TAG", "On Resume");
		Log.e("TAG", "resumeCounter: " + resumeCounter);
		Log.e("TAG", "showAppStart: " + showAppStart);
		isActive = true;

		// When a timer was paused and showAppStart is still true, the paused adHelper is cancelled
		// and startupAdHelper starts in its place. Otherwise a paused adHelper carries on from
		// where it stopped.
		if (showAppStart && resumeCounter) {
			Log.e("TAG", "Second Counter Started");
			adHelper.cancel();
			startupAdHelper.start();
		} else if ((adHelper != null) && (resumeCounter)) {
			adHelper.resume();
		}
	}
}
