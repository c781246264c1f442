/*
 * Forwards taps on the background picker's back control to the activity's onBackPressed, so both
 * act the same way.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BubblesChooseBackground activity;

    BackClickListener(BubblesChooseBackground background) {
        activity = background;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
