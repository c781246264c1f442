/*
 * Lets the user pick how the wallpaper's particles move: eight arrow images set a direction, three
 * buttons set a speed, and one image toggles rotation. Direction is kept as a numeric string under
 * "direction" in the predefinedWallpaper preferences, while speed and rotation live in
 * customiseWallpaper. onCreate looks up and wires every view, then calls updateSelections, which
 * reads those preferences and highlights the saved choices. Each click in onClick both swaps the
 * images and saves the new value at once with apply().
 */
package quavoza.wall.photobubblelivewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

// choose particle direction, speed and rotation
@SuppressLint("NewApi")
public class BubblesParticleMovement extends Activity implements View.OnClickListener {

	/**
	 * Section labels; each one gets the typeface loaded from the font asset in onCreate.
	 */
	TextView headerLabel;
	TextView directionLabel;
	TextView rotationLabel;
	TextView speedLabel;

	ImageView backButton;

	/**
	 * One arrow per direction. Both updateSelections and every arrow click restore all eight
	 * through resetArrows before highlighting, so at most one arrow looks selected.
	 */
	ImageView arrowLeft;
	ImageView arrowRight;
	ImageView arrowDown;
	ImageView arrowUp;
	ImageView arrowTopLeft;
	ImageView arrowTopRight;
	ImageView arrowDownRight;
	ImageView arrowDownLeft;

	ImageView rotationButton;
	Button speedSlowButton;
	Button speedMediumButton;
	Button speedFastButton;

	/**
	 * Restores the plain drawable on all eight arrows by decoding each resource again. Callers
	 * then decode the one selected drawable on top.
	 */
	private void resetArrows() {
		arrowUp.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_up));
		arrowTopRight.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_tr));
		arrowRight.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right));
		arrowDownRight.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_dr));
		arrowDown.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_down));
		arrowDownLeft.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_dl));
		arrowLeft.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left));
		arrowTopLeft.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_tl));
	}

	/**
	 * Puts all three speed buttons back to their unpressed backgrounds so that the caller can
	 * press exactly one.
	 */
	private void resetSpeedButtons() {
		speedSlowButton.setBackgroundResource(R.drawable.slow);
		speedMediumButton.setBackgroundResource(R.drawable.medium);
		speedFastButton.setBackgroundResource(R.drawable.fast);
	}

	/**
	 * Shows the saved preferences in the views. It must run after onCreate has assigned every view
	 * field, since each branch uses them.
	 */
	private void updateSelections() {
		resetArrows();
		// Direction codes map to arrows as 1 down, 2 up, 3 right, 4 left, 5 down-right, 6
		// top-left, 7 down-left and 8 top-right, the same codes onClick writes. The default "1"
		// highlights the down arrow, and a code outside 1 to 8 leaves every arrow plain. A
		// non-numeric string makes parseInt throw.
		switch (Integer.parseInt(getSharedPreferences("predefinedWallpaper", Context.MODE_PRIVATE).getString("direction", "1"))) {
		case 1:
			arrowDown.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_down_sel));
			break;
		case 2:
			arrowUp.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_up_sel));
			break;
		case 3:
			arrowRight.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right_sel));
			break;
		case 4:
			arrowLeft.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left_sel));
			break;
		case 5:
			arrowDownRight.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_dr_sel));
			break;
		case 6:
			arrowTopLeft.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_tl_sel));
			break;
		case 7:
			arrowDownLeft.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_dl_sel));
			break;
		case 8:
			arrowTopRight.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_tr_sel));
			break;
		}

		// Speed is saved as the text of a string resource and matched against the same resources,
		// with the slow text as the default. Any value that is neither slow nor medium, fast
		// included, marks the fast button.
		if (getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE).getString("speed", getString(R.string.slow)).equals(getString(R.string.slow))) {
			speedSlowButton.setBackgroundResource(R.drawable.slow_press);
		} else if (getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE).getString("speed", getString(R.string.slow)).equals(getString(R.string.medium))) {
			speedMediumButton.setBackgroundResource(R.drawable.medium_press);
		} else {
			speedFastButton.setBackgroundResource(R.drawable.fast_press);
		}

		// Rotation counts as on only when the stored string is exactly "1". An unset value
		// defaults to "0", so rotation starts off.
		if (getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE).getString("rotation", "0").equals("1")) {
			rotationButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_rotation));
		} else {
			rotationButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_no_rotation));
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
		case R.id.imgArrowTL:
			resetArrows();
			arrowTopLeft.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_tl_sel));
			getSharedPreferences("predefinedWallpaper", Context.MODE_PRIVATE).edit().putString("direction", "6").apply();
			break;
		case R.id.imgArrowTop:
			resetArrows();
			getSharedPreferences("predefinedWallpaper",  Context.MODE_PRIVATE).edit().putString("direction", "2").apply();
			arrowUp.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_up_sel));
			break;
		case R.id.imgArrowTR:
			resetArrows();
			arrowTopRight.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_tr_sel));
			getSharedPreferences("predefinedWallpaper", Context.MODE_PRIVATE).edit().putString("direction", "8").apply();
			break;
		case R.id.imgArrowLeft:
			resetArrows();
			arrowLeft.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left_sel));
			getSharedPreferences("predefinedWallpaper", Context.MODE_PRIVATE).edit().putString("direction", "4").apply();
			break;
		case R.id.imgArrowRight:
			resetArrows();
			arrowRight.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right_sel));
			getSharedPreferences("predefinedWallpaper", Context.MODE_PRIVATE).edit().putString("direction", "3").apply();
			break;
		case R.id.imgArrowLD:
			resetArrows();
			arrowDownLeft.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_dl_sel));
			getSharedPreferences("predefinedWallpaper", Context.MODE_PRIVATE).edit().putString("direction", "7").apply();
			break;
		case R.id.imgArrowDown:
			resetArrows();
			arrowDown.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_down_sel));
			getSharedPreferences("predefinedWallpaper", Context.MODE_PRIVATE).edit().putString("direction", "1").apply();
			break;
		case R.id.imgArrowDR:
			resetArrows();
			arrowDownRight.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.arrow_dr_sel));
			getSharedPreferences("predefinedWallpaper", Context.MODE_PRIVATE).edit().putString("direction", "5").apply();
			break;
		// Speed cases clear all three buttons, press the tapped one and store the resource text
		// that updateSelections compares against.
		case R.id.imgSpeedSlow:
			resetSpeedButtons();
			speedSlowButton.setBackgroundResource(R.drawable.slow_press);
			getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE).edit().putString("speed", getString(R.string.slow)).apply();
			break;
		case R.id.imgSpeedMedium:
			resetSpeedButtons();
			speedMediumButton.setBackgroundResource(R.drawable.medium_press);
			getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE).edit().putString("speed", getString(R.string.medium)).apply();
			break;
		case R.id.imgSpeedFast:
			resetSpeedButtons();
			speedFastButton.setBackgroundResource(R.drawable.fast_press);
			getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE).edit().putString("speed", getString(R.string.fast)).apply();
			break;
		// Toggles rotation from the stored flag. "1" becomes "0" with the no-rotation image, and
		// any other value becomes "1" with the rotation image.
		case R.id.imgRotation:
			if (getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE).getString("rotation", "0").equals("1")) {
				rotationButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_no_rotation));
				getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE).edit().putString("rotation", "0").apply();
			} else {
				rotationButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_rotation));
				getSharedPreferences("customiseWallpaper", Context.MODE_PRIVATE).edit().putString("rotation", "1").apply();
			}
			break;
		// The back image goes through onBackPressed, so it closes the screen the same way as the
		// system back key.
		case R.id.imgBackMovement:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.bubblesactivity_particle_movement);

		// ---Show AD---
		try {
			// Banner ad failures are swallowed so the movement screen still loads.
			AdView adView = (AdView) this.findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}

		
		
		// A single typeface loaded from the bundled font asset is shared by all four labels.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "TT1129M.TTF");

		headerLabel = (TextView) findViewById(R.id.txtHeader);
		headerLabel.setTypeface(typeface);
		directionLabel = (TextView) findViewById(R.id.txtDirection);
		directionLabel.setTypeface(typeface);
		speedLabel = (TextView) findViewById(R.id.txtSpeed);
		speedLabel.setTypeface(typeface);
		rotationLabel = (TextView) findViewById(R.id.txtRotation);
		rotationLabel.setTypeface(typeface);

		// Every arrow, speed button, the rotation image and the back image report to this
		// activity's onClick, which tells them apart by view id.
		arrowUp = (ImageView) findViewById(R.id.imgArrowTop);
		arrowUp.setOnClickListener(this);
		arrowTopRight = (ImageView) findViewById(R.id.imgArrowTR);
		arrowTopRight.setOnClickListener(this);
		arrowRight = (ImageView) findViewById(R.id.imgArrowRight);
		arrowRight.setOnClickListener(this);
		arrowDownRight = (ImageView) findViewById(R.id.imgArrowDR);
		arrowDownRight.setOnClickListener(this);
		arrowDown = (ImageView) findViewById(R.id.imgArrowDown);
		arrowDown.setOnClickListener(this);
		arrowDownLeft = (ImageView) findViewById(R.id.imgArrowLD);
		arrowDownLeft.setOnClickListener(this);
		arrowLeft = (ImageView) findViewById(R.id.imgArrowLeft);
		arrowLeft.setOnClickListener(this);
		arrowTopLeft = (ImageView) findViewById(R.id.imgArrowTL);
		arrowTopLeft.setOnClickListener(this);

		speedFastButton = (Button) findViewById(R.id.imgSpeedFast);
		speedFastButton.setOnClickListener(this);
		speedSlowButton = (Button) findViewById(R.id.imgSpeedSlow);
		speedSlowButton.setOnClickListener(this);
		speedMediumButton = (Button) findViewById(R.id.imgSpeedMedium);
		speedMediumButton.setOnClickListener(this);

		rotationButton = (ImageView) findViewById(R.id.imgRotation);
		rotationButton.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.imgBackMovement);
		backButton.setOnClickListener(this);

		// Called last, once every field is assigned, so the saved choices are visible as soon as
		// the screen opens.
		updateSelections();
	}	
}
