package quavoza.wall.photobubblelivewallpaper;

import android.view.View;

class PrivacyBackListener implements View.OnClickListener {

    /**
     * Activity closed by this back button.
     */
    final BubblesPrivacyPolicyActivity policyActivity;

    PrivacyBackListener(BubblesPrivacyPolicyActivity mActivity) {
        policyActivity = mActivity;
    }

    @Override
    public void onClick(View view) {

        // Same as pressing the system back button.
        policyActivity.onBackPressed();
    }
}
