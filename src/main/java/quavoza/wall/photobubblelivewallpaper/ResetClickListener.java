/*
 * Shows the reset confirmation dialog held by BubblesSetPictures when the reset button is tapped.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final BubblesSetPictures activity;

    ResetClickListener(BubblesSetPictures pictures) {
        activity = pictures;
    }

    @Override
    public void onClick(View view) {
        activity.resetDialog.show();
    }
}
