/*
 * Turns a click on any view it is set on into a back press on the privacy policy activity it
 * holds.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.view.View;

class PrivacyBackListener implements View.OnClickListener {

    final BubblesPrivacyPolicyActivity policyActivity;

    PrivacyBackListener(BubblesPrivacyPolicyActivity activity) {
        policyActivity = activity;
    }

    @Override
    public void onClick(View view) {

        policyActivity.onBackPressed();
    }
}
