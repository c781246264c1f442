package quavoza.wall.photobubblelivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Saves the masked crop off the main thread, then records its path and leaves the crop screen.
 */
class SaveCroppedImageTask extends AsyncTask {
    final BubblesCropImage activity;

    SaveCroppedImageTask(BubblesCropImage image) {
        activity = image;
    }

    protected String saveImage(Bitmap... bitmaps) {
        return BubblesCropImage.saveCroppedImage(activity, bitmaps[0]);

    }

    protected void onSaveComplete(String path) {
        super.onPostExecute(path);

        // Stores the path under the slot key: photoPosition 2 gives IMG_C2. A failed save (null)
        // removes the key, so the slot shows its stock image.
        activity.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putString("IMG_C" + activity.photoPosition, path).apply();

        activity.progressDialog.show();

        // Set first, so it is already true when onBackPressed runs.
        activity.exitConfirmed = true;
        activity.onBackPressed();

    }

    @Override
    protected Object doInBackground(Object[] images) {
        // The cast works only because the caller passes a Bitmap[] itself. Separate bitmap
        // arguments would make an Object[] and throw ClassCastException.
        return saveImage((Bitmap[]) images);

    }

    @Override
    protected void onPostExecute(Object result) {
        onSaveComplete((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }

}
