/*
 * Lets the user put a photo on each bubble shape shown in a two-column grid. A tap on a shape
 * opens the camera-or-gallery picker once storage read access is held; otherwise it asks for that
 * permission first. The chosen picture's file path goes to BubblesCropImage under the extra
 * "PATH". The reset dialog writes "a" into the six IMG_C slots in MY_PREF. On every resume the
 * grid reloads using POS from MY_PREF.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import quavoza.wall.photobubblelivewallpaper.adapter.BubbleShapesAdapter;
import quavoza.wall.photobubblelivewallpaper.dialog.ExitDialog;
import quavoza.wall.photobubblelivewallpaper.dialog.PickImageDialog;
import quavoza.wall.photobubblelivewallpaper.dialog.TutorialDialog;
import quavoza.wall.photobubblelivewallpaper.listener.DialogButtonListener;
import quavoza.wall.photobubblelivewallpaper.listener.ItemClickListener;

@SuppressLint("NewApi")
public class BubblesSetPictures extends Activity implements OnClickListener, DialogButtonListener, ItemClickListener {

	RecyclerView recyclerView;
	BubbleShapesAdapter adapter;
	ImageView okButton;
	Button resetButton;
	PickImageDialog sourceDialog;
	
	GridLayoutManager layoutManager;
	
	/**
	 * Each request code must differ from the other two so onActivityResult and
	 * onRequestPermissionsResult can tell the flows apart.
	 */
	private final int cameraRequestCode = 1234;
	private final int galleryRequestCode = 4321;

	/**
	 * Must stay 5555, the literal PermissionRequestListener also sends, so its result is handled
	 * here.
	 */
	private final int permissionRequestCode=5555;

	/**
	 * Set when the camera is launched and read back when its result arrives; it is saved and
	 * restored with the instance state.
	 */
	Uri cameraImageUri;

	/**
	 * Decides on each tap whether to open the picker or ask for permission first. It is set in
	 * onCreate and turns true on a granted result.
	 */
	boolean permissionGranted = false;

	ExitDialog resetDialog;

	RelativeLayout bannerHolder;

	/**
	 * Turns a content uri into a file path. If the query returns no cursor, the uri's own path is
	 * used. Otherwise the DATA column of the first row is read and the cursor is closed.
	 */
	private String getPathFromUri(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		} else {
			cursor.moveToFirst();
			int idx = cursor.getColumnIndex(ImageColumns.DATA);
			String s = cursor.getString(idx);
			cursor.close();
			return s;
		}
	}

	/**
	 * Shows an explanation dialog first when the system says a rationale is due. Otherwise it asks
	 * directly. Both routes use code 5555.
	 */
	private void requestStoragePermission() {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.permission_text));
			builder.setPositiveButton(getString(R.string.ok), new PermissionRequestListener(this));
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else {
			ActivityCompat.requestPermissions(BubblesSetPictures.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
		}
	}

	/**
	 * Does nothing, and leaves the picker open, on a device with no camera.
	 */
	private void openCamera() {

		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
		{
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// The name images.jpeg is fixed, so each capture overwrites the last one in the app's
			// external files area.
			File photoFile = new File(getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath() + File.separator + "images.jpeg");

			// Kept in a field because the camera result intent is not read for the picture's
			// location.
			cameraImageUri = Uri.fromFile(photoFile);

			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
			startActivityForResult(cameraIntent, cameraRequestCode);

			// The picker closes only after the camera has been launched.
			sourceDialog.dismiss();
		}
	}

	/**
	 * Asks any app that handles ACTION_PICK for an image from shared external media; the result
	 * comes back with galleryRequestCode.
	 */
	private void openGallery() {

		Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		galleryIntent.setType("image/*");
		startActivityForResult(galleryIntent, galleryRequestCode);

		sourceDialog.dismiss();
	}

	/**
	 * Each tap builds a new picker dialog, replacing any earlier one held in sourceDialog.
	 */
	@Override
	public void onItemClick(View v, int position) {


		if(permissionGranted)
		{
			sourceDialog = new PickImageDialog(this, this);
			sourceDialog.show();
		}

		else
		{

			requestStoragePermission();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results that were cancelled or carry another code fall through to super with no action.
		if(requestCode==galleryRequestCode && resultCode == RESULT_OK)
		{

			Uri imageUri;
			// A gallery result with no intent data is ignored.
			if(data!=null)
			{

				imageUri = data.getData();

				Intent intent = new Intent(BubblesSetPictures.this, BubblesCropImage.class);
				intent.putExtra("PATH", getPathFromUri(imageUri));
				startActivity(intent);
			}

		}

		else if(requestCode==cameraRequestCode && resultCode == RESULT_OK)
		{

			// The camera result needs no intent data: the path comes from the uri chosen before
			// the launch.
			Intent intent = new Intent(BubblesSetPictures.this, BubblesCropImage.class);
			intent.putExtra("PATH", cameraImageUri.getPath());
			startActivity(intent);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {

		// Garbage collection is requested before finishing.
		System.gc();
		Runtime.getRuntime().gc();

		finish();

	}

	@Override
	public void onClick(View v) {

		// Only the header OK view is wired here; onDialogButtonClick handles the same id
		// separately, as the reset confirmation.
		if(v.getId()==R.id.imgOK)
			onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.bubblesactivity_set_pictures);

		// The camera may have run while this screen was recreated; its output uri is kept.
		if(savedInstanceState!=null)
			cameraImageUri = savedInstanceState.getParcelable("CAMERA_URI");

		// Any failure while building or loading the banner is swallowed, so the rest of the screen
		// still sets up.
		try{
		AdRequest adRequest = new AdRequest.Builder()
		.build();

		// Start loading the ad in the background.
		AdView adView = (AdView)this.findViewById(R.id.adView);
		adView.loadAd(adRequest);
		
		}
		catch(Exception e)
		{
			
		}

		Typeface tf = Typeface.createFromAsset(getAssets(), "TT1129M.TTF");

		TextView head = (TextView)findViewById(R.id.txtHeader);
		head.setTypeface(tf);

		resetDialog = new ExitDialog(this, this, getString(R.string.reset_all_images));

		bannerHolder = (RelativeLayout)findViewById(R.id.BannerHolder);

		//	Show Tutorial Dialog
		if(getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).getInt("TUTORIAL", 0)==0)
		{
			// The flag is written right after the dialog is shown, so the tutorial appears only
			// the first time this screen opens.
			new TutorialDialog(this).show();
			getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putInt("TUTORIAL", 1).apply();
		}

		recyclerView = (RecyclerView)findViewById(R.id.recyclerShape);
		layoutManager = new GridLayoutManager(this, 2);
		recyclerView.setLayoutManager(layoutManager);

		// The adapter reports shape taps back to onItemClick on this activity.
		adapter = new BubbleShapesAdapter(this, this);
		recyclerView.setAdapter(adapter);

		resetButton = (Button)findViewById(R.id.btnReset);
		resetButton.setOnClickListener(new ResetClickListener(this));

		okButton = (ImageView)findViewById(R.id.imgOK);
		okButton.setOnClickListener(this);

		// Below Android M, permissions are granted at install, so the flag starts out true.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
		{
			if(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED)
				permissionGranted=true;
			else
				permissionGranted=false;
		}

		else
			permissionGranted=true;

	}

	/**
	 * Handles the picker's camera and gallery buttons and the reset dialog's yes and no buttons.
	 */
	@Override
	public void onDialogButtonClick(View v) {

		if(v.getId()==R.id.imgCamera)
		{

			openCamera();
		}

		else if(v.getId()==R.id.imgGallery)
		{

			openGallery();
		}

		else if(v.getId()==R.id.imgOK)
		{

			// Slots 1 to 6 match the IMG_C keys the crop task writes (photoPosition 2 gives
			// IMG_C2); each one gets the value "a".
			for(int i=1; i<=6; i++)
				getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putString("IMG_C"+i, "a").apply();

			// Asks the adapter to reload with 0 after the slots are cleared, so the grid picks up
			// the reset values.
			adapter.reloadShape(0);

			resetDialog.dismiss();
		}

		else if(v.getId()==R.id.imgNo)
		{

			resetDialog.dismiss();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// On a grant the picker opens at once, so the tap that asked for permission carries on.
		if(requestCode==permissionRequestCode && grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
		{

			permissionGranted=true;
			sourceDialog = new PickImageDialog(this, this);
			sourceDialog.show();

		}

		else if(permissions.length>0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]))
		{

			// Reached on a refusal when the system will show no rationale. Settings and Cancel are
			// offered here instead of asking again.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.permission_text));
			builder.setNegativeButton(getString(R.string.settings), new SettingsClickListener(this));
			builder.setPositiveButton(getString(R.string.cancel),
					new DialogCancelListener(this));
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate under the same key.
		outState.putParcelable("CAMERA_URI", cameraImageUri);
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// POS is reduced by one before use: POS 3 reloads position 2, and with nothing stored the
		// adapter gets -1.
		adapter.reloadShape(getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).getInt("POS", 0)-1);
	}
}
