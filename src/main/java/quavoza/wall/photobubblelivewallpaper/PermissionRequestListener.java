/*
 * OK button of the rationale dialog. It asks again for storage read access with code 5555, the
 * value BubblesSetPictures checks in onRequestPermissionsResult.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PermissionRequestListener implements DialogInterface.OnClickListener {
    final BubblesSetPictures activity;

    PermissionRequestListener(BubblesSetPictures pictures) {
        activity = pictures;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5555);
    }
}
