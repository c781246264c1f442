/*
 * Lets the user set particle size, particle density and whether the wallpaper reacts to touch.
 * Each choice is stored under "size", "density" or "interactive" in the customiseWallpaper
 * preferences. onCreate wires every button and the checkbox to onClick and clears the button
 * backgrounds. It then lets updateSelections mark the saved size and density, and sets the
 * checkbox from the stored flag. onClick follows one pattern for each group: reset the group,
 * press the tapped button, then save the new value at once with apply().
 */
package quavoza.wall.photobubblelivewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressLint("NewApi")
public class BubblesParticleSettings extends Activity implements
		View.OnClickListener {

	ImageView backButton;
	TextView headerLabel;
	TextView interactiveLabel;
	TextView particleSizeLabel;
	TextView densityLabel;

	/**
	 * Size choices; resetSizeButtons followed by one highlight leaves exactly one of them pressed.
	 */
	Button smallSizeButton;
	Button mediumSizeButton;
	Button largeSizeButton;

	/**
	 * Density choices, handled the same way through resetDensityButtons.
	 */
	Button lowDensityButton;
	Button mediumDensityButton;
	Button highDensityButton;

	/**
	 * Mirrors the "interactive" preference, which this screen stores as "1" or "0".
	 */
	CheckBox interactiveCheckBox;
	RelativeLayout bannerHolder;

	private void resetSizeButtons() {
		smallSizeButton.setBackgroundResource(R.drawable.small);
		mediumSizeButton.setBackgroundResource(R.drawable.medium);
		largeSizeButton.setBackgroundResource(R.drawable.large);
	}

	private void resetDensityButtons() {
		lowDensityButton.setBackgroundResource(R.drawable.low);
		mediumDensityButton.setBackgroundResource(R.drawable.medium);
		highDensityButton.setBackgroundResource(R.drawable.high);
	}

	/**
	 * Marks one size button and one density button as pressed from the saved values, without
	 * clearing the others, so onCreate calls both reset methods first. Size defaults to the small
	 * text when unset, and a value matching neither small nor medium_size, big included, marks the
	 * large button. Density works the same way, with low as the default and high as the fallback.
	 */
	private void updateSelections() {
		// ---Update Particle Size Selection---
		if (getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE)
				.getString("size", getString(R.string.small))
				.equals(getString(R.string.small))) {
			smallSizeButton.setBackgroundResource(R.drawable.small_press);
		} else if (getSharedPreferences("customiseWallpaper",
				Context.MODE_PRIVATE).getString("size", getString(R.string.small)).equals(getString(R.string.medium_size))) {
			mediumSizeButton.setBackgroundResource(R.drawable.medium_press);
		} else {
			largeSizeButton.setBackgroundResource(R.drawable.large_press);
		}

		// ---Update Particle Density Selection---
		if (getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE)
				.getString("density", getString(R.string.low))
				.equals(getString(R.string.low))) {
			lowDensityButton.setBackgroundResource(R.drawable.low_press);
		} else if (getSharedPreferences("customiseWallpaper",
				Context.MODE_PRIVATE).getString("density", getString(R.string.low)).equals(getString(R.string.medium_density))) {
			mediumDensityButton.setBackgroundResource(R.drawable.medium_press);
		} else {
			highDensityButton.setBackgroundResource(R.drawable.high_press);
		}
	}

	@Override
	public void onBackPressed() {
		System.gc();
		Runtime.getRuntime().gc();
		finish();
	}

	/**
	 * Size and density buttons store the text of their string resource, which updateSelections
	 * compares against. For example, tapping the big button saves the big text, and the large
	 * button shows as pressed the next time the screen opens.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgBackSettings:
			onBackPressed();
			break;
		case R.id.imgSizeSmall:
			resetSizeButtons();
			smallSizeButton.setBackgroundResource(R.drawable.small_press);
			getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE)
					.edit().putString("size", getString(R.string.small))
					.apply();
			break;
		case R.id.imgSizeMedium:
			resetSizeButtons();
			mediumSizeButton.setBackgroundResource(R.drawable.medium_press);
			getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE)
					.edit().putString("size", getString(R.string.medium_size))
					.apply();
			break;
		case R.id.imgSizeBig:
			resetSizeButtons();
			largeSizeButton.setBackgroundResource(R.drawable.large_press);
			getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE)
					.edit().putString("size", getString(R.string.big)).apply();
			break;
		case R.id.imgDensityLow:
			resetDensityButtons();
			lowDensityButton.setBackgroundResource(R.drawable.low_press);
			getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE)
					.edit().putString("density", getString(R.string.low))
					.apply();
			break;
		case R.id.imgDensityMedium:
			resetDensityButtons();
			mediumDensityButton.setBackgroundResource(R.drawable.medium_press);
			getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE)
					.edit().putString("density", getString(R.string.medium_density))
					.apply();
			break;
		case R.id.imgDensityHigh:
			resetDensityButtons();
			highDensityButton.setBackgroundResource(R.drawable.high_press);
			getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE)
					.edit().putString("density", getString(R.string.high))
					.apply();
			break;
		// A CheckBox flips its checked state before its click listener runs, so isChecked here
		// already holds the new state to save.
		case R.id.cbxInteractive:
			if (interactiveCheckBox.isChecked()) {
				getSharedPreferences("customiseWallpaper",
						Context.MODE_PRIVATE).edit()
						.putString("interactive", "1").apply();
			} else {
				getSharedPreferences("customiseWallpaper",
						Context.MODE_PRIVATE).edit()
						.putString("interactive", "0").apply();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.bubblesactivity_particle_settings);

		// ---Show AD---
		try {
			// Banner ad failures are swallowed so the settings screen still opens.
			AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder()
					.build();
			adView.loadAd(adRequest);
		} catch (Exception e) {

		}

		

		// The typeface from the bundled font asset is applied to all four labels.
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"TT1129M.TTF");

		headerLabel = (TextView) findViewById(R.id.txtHeader);
		headerLabel.setTypeface(typeface);

		particleSizeLabel = (TextView) findViewById(R.id.txtParticleSize);
		particleSizeLabel.setTypeface(typeface);

		densityLabel = (TextView) findViewById(R.id.txtDensity);
		densityLabel.setTypeface(typeface);

		interactiveLabel = (TextView) findViewById(R.id.txtInteractiveScreen);
		interactiveLabel.setTypeface(typeface);

		backButton = (ImageView) findViewById(R.id.imgBackSettings);
		backButton.setOnClickListener(this);

		smallSizeButton = (Button) findViewById(R.id.imgSizeSmall);
		smallSizeButton.setOnClickListener(this);

		mediumSizeButton = (Button) findViewById(R.id.imgSizeMedium);
		mediumSizeButton.setOnClickListener(this);

		largeSizeButton = (Button) findViewById(R.id.imgSizeBig);
		largeSizeButton.setOnClickListener(this);

		lowDensityButton = (Button) findViewById(R.id.imgDensityLow);
		lowDensityButton.setOnClickListener(this);

		mediumDensityButton = (Button) findViewById(R.id.imgDensityMedium);
		mediumDensityButton.setOnClickListener(this);

		highDensityButton = (Button) findViewById(R.id.imgDensityHigh);
		highDensityButton.setOnClickListener(this);

		interactiveCheckBox = (CheckBox) findViewById(R.id.cbxInteractive);
		interactiveCheckBox.setOnClickListener(this);

		bannerHolder = (RelativeLayout) findViewById(R.id.BannerHolder);

		// Clearing both groups before updateSelections leaves only the saved choice in each group
		// pressed, whatever backgrounds the layout started with.
		resetSizeButtons();
		resetDensityButtons();
		updateSelections();

		// "interactive" defaults to "1", so the checkbox starts ticked until the user clears it. A
		// non-numeric stored value would make parseInt throw.
		if (Integer.parseInt(getSharedPreferences("customiseWallpaper",
				Context.MODE_PRIVATE).getString("interactive", "1")) == 1) {
			interactiveCheckBox.setChecked(true);
		} else {
			interactiveCheckBox.setChecked(false);
		}
	}

	
}
