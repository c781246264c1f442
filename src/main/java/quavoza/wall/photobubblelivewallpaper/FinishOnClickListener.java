/*
 * Dialog button handler that closes the crop screen activity when clicked, ignoring which button
 * fired it.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final BubblesCropImage cropImage;

    FinishOnClickListener(BubblesCropImage bubblesCropImage) {
        this.cropImage = bubblesCropImage;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.cropImage.finish();
    }
}
