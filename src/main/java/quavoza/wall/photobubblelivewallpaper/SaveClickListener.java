/*
 * Starts saving the crop. The cropped bitmap goes into slot 0 of a three-slot array, the only slot
 * SaveCroppedImageTask reads, and the task then does the saving.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.graphics.Bitmap;
import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final BubblesCropImage activity;

    SaveClickListener(BubblesCropImage image) {
        activity = image;
    }

    @Override
    public void onClick(View view) {
        SaveCroppedImageTask task = new SaveCroppedImageTask(activity);
        Bitmap[] bitmaps = new Bitmap[3];
        bitmaps[0] = activity.cropImageView.getCroppedImage();
        task.execute(bitmaps);

    }

}
