package quavoza.wall.photobubblelivewallpaper;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system's details page of this app, where a storage permission that was refused for
 * good can be granted.
 */
class SettingsClickListener implements DialogInterface.OnClickListener {
    final BubblesSetPictures activity;

    SettingsClickListener(BubblesSetPictures pictures) {
        activity = pictures;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
