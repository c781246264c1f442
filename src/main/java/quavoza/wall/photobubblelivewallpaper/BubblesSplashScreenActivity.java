/*
 * Shows the splash layout for three seconds and then opens the main screen, but only once storage
 * write, storage read and camera permissions are held. On Android M and later, missing permissions
 * are requested together. The launch is then scheduled from the permission result, and any refusal
 * shows a toast and finishes. Back cancels a launch that is still pending.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;
import android.widget.Toast;

public class BubblesSplashScreenActivity extends Activity {

	/**
	 * The same handler and runnable are used for posting and for removal, so onBackPressed can
	 * cancel the launch.
	 */
	Handler handler = new Handler();

	Runnable launchRunnable = new LaunchMainRunnable(this);

	public void scheduleLaunch()
	{

		// Three seconds after this call the main screen opens and the splash finishes.
		handler.postDelayed(launchRunnable, 3000);
	}

	/**
	 * Returns true only when no request was needed. A false result leaves the launch to
	 * onRequestPermissionsResult.
	 */
	@SuppressLint("InlinedApi")
	boolean checkPermissions()
	{

		// Despite their names, the three flags below are each true when that permission is not
		// granted.
		boolean oneGranted=false, result = true, writePermission=false, readPermission=false, cameraPermission=false;

		writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED ;
		readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED ;
		cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED ;

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
		{

			// Asks when the camera or a storage permission is missing
			if(writePermission || readPermission || cameraPermission)
			{

				// 201 is the case handled in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(BubblesSplashScreenActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 201);

				result = false;

			}

			else
			{

				oneGranted=true;
			}
		}

		else
		{

			oneGranted = true;
		}

		// Below M this is always true; on M and later it is true only when none of the three
		// permissions is missing.
		return oneGranted && result;
	}

	@Override
	public void onBackPressed() {

		try{

			// Removes the pending launch so the main screen does not open after the splash has
			// gone.
			handler.removeCallbacks(launchRunnable);
		}
		catch(Exception e)
		{

		}

		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.bubblesmainsplash_screen);

		// When permissions are still missing, nothing is scheduled here; the result callback takes
		// over.
		if(checkPermissions())
			scheduleLaunch();
	}	

	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {

		switch (requestCode) {
		case 201: {

			// The launch needs all three grants, in request order: write, read, camera.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED
					&& grantResults[2] == PackageManager.PERMISSION_GRANTED) {

				scheduleLaunch();	
			} else {
				Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
				finish();
			}

		}

		}
	}
}
