/*
 * Watches the privacy policy WebView: once a page finishes loading it dismisses the activity's
 * progress dialog, and on a load error it shows the error description in a short toast on the host
 * activity.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyWebViewClient extends WebViewClient {

    final BubblesPrivacyPolicyActivity policyActivity;
    private final Activity hostActivity;

    PrivacyWebViewClient(BubblesPrivacyPolicyActivity policyActivity, Activity hostActivity) {
        this.policyActivity = policyActivity;
        this.hostActivity = hostActivity;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        policyActivity.progressDialog.dismiss();
        super.onPageFinished(view, url);
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(hostActivity, description, Toast.LENGTH_SHORT).show();
    }
}
