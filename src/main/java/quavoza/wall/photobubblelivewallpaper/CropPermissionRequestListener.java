/*
 * Dialog button handler that asks the system for read access to external storage on behalf of the
 * crop screen activity, whichever button it is attached to.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class CropPermissionRequestListener implements DialogInterface.OnClickListener {
    final BubblesCropImage cropImage;

    CropPermissionRequestListener(BubblesCropImage bubblesCropImage) {
        this.cropImage = bubblesCropImage;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The system hands the user's answer to the crop activity's permission result callback
        // under request code 5555, so that callback must check for the same number.
        ActivityCompat.requestPermissions(this.cropImage, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5555);
    }
}
