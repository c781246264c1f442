/*
 * Shows the privacy policy in a full-screen WebView with JavaScript enabled. It loads the remote
 * page when ConnectivityChecker reports a connection and the bundled asset copy otherwise. A
 * progress dialog is shown before either load. The back image goes to PrivacyBackListener and page
 * events go to PrivacyWebViewClient.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class BubblesPrivacyPolicyActivity extends Activity {

	WebView webView;
	ImageView backButton;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.bubblesactivity_privacy_policy);

		Typeface tf = Typeface.createFromAsset(getAssets(), "TT1129M.TTF");

		TextView head = (TextView)findViewById(R.id.textView1);
		head.setTypeface(tf);

		// Cancelable, so the back key can close the dialog if a page never finishes loading.
		progressDialog = new ProgressDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(true);

		backButton = (ImageView)findViewById(R.id.fback);

		webView= (WebView)findViewById(R.id.webView1);

		backButton.setOnClickListener(new PrivacyBackListener(this));

		webView.getSettings().setJavaScriptEnabled(true);

		webView.setWebViewClient(new PrivacyWebViewClient(this, this));
		
		// Both branches show the dialog before loading, so the user sees it whichever source is
		// chosen.
		if(ConnectivityChecker.getInstance(getApplicationContext()).isOnline(getApplicationContext()))
		{
			progressDialog.show();
			try{
				webView.loadUrl("http://bubbles.example/privacy_policy.html");
			}   
			catch (Exception e) {

				// If starting the load throws, the dialog comes down at once instead of staying
				// over the screen.
				progressDialog.dismiss();
			}  
		}

		else
		{
			progressDialog.show();
			try{
				webView.loadUrl("file:///android_asset/Privacypolicy.html");
			}   
			catch (Exception e) {

				progressDialog.dismiss();
			}
			// In the offline branch the toast appears after the local copy has started loading.
			Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
		}
	}
	
	

}
