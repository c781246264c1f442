/*
 * Cancel button of the blocked-permission dialog in BubblesSetPictures. It only cancels the
 * dialog, so the permission state stays as it was.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final BubblesSetPictures activity;

    DialogCancelListener(BubblesSetPictures pictures) {
        activity = pictures;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
