/*
 * Builds one composite PNG per particle slot and records where each file was written. onPreExecute
 * shows the main screen's progress dialog; the background step masks drawable imgN with the shared
 * mask drawable, draws overlayN on top and writes particlePhotoN.png; onPostExecute stores each
 * path in the MY_PREF preferences as IMG_PN and dismisses the dialog. Both steps read the slot
 * count from the particle_num string resource as an integer, so it must parse and give the same
 * value in each.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

class SaveParticlesTask extends AsyncTask {
    final BubblesMainScreen screen;

    SaveParticlesTask(BubblesMainScreen bubblesMainScreen) {
        this.screen = bubblesMainScreen;
    }

    protected ArrayList<String> saveParticleImages(Void... array) {
        ArrayList<String> imagePaths = new ArrayList<>();
        // Slots are numbered from 1 in file and resource names, so i 0 handles img1, overlay1 and
        // particlePhoto1.png.
        for (int i = 0; i < Integer.parseInt(this.screen.getString(R.string.particle_num)); i++) {
            File file = new File(this.screen.getExternalFilesDir(Environment.getDataDirectory().getAbsolutePath()).getAbsolutePath() + File.separator + "particlePhoto" + (i + 1) + ".png");
            try {
                Bitmap photo = BitmapFactory.decodeResource(this.screen.getResources(), this.screen.getResources().getIdentifier("img" + (i + 1), "drawable", this.screen.getPackageName()));
                Bitmap mask = BitmapFactory.decodeResource(this.screen.getResources(), this.screen.getResources().getIdentifier("mask", "drawable", this.screen.getPackageName()));
                Bitmap overlay = BitmapFactory.decodeResource(this.screen.getResources(), this.screen.getResources().getIdentifier("overlay" + (i + 1), "drawable", this.screen.getPackageName()));
                // The output takes the mask's size, so any part of the photo or overlay beyond it
                // is cut off.
                Bitmap image = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(image);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps the photo's pixels only where the mask is opaque, so the photo must
                // be drawn before the mask and the overlay after it.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(photo, 0.0f, 0.0f, null);
                canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
                canvas.drawBitmap(overlay, 0.0f, 0.0f, null);
                paint.setXfermode(null);
                FileOutputStream imageOutStream = new FileOutputStream(file);
                try {
                    image.compress(Bitmap.CompressFormat.PNG, 100, imageOutStream);
                    imageOutStream.close();
                    // The path is added only after compression and close succeed; any failure
                    // leaves the slot empty for the null fill below.
                    imagePaths.add(file.getAbsolutePath());
                } catch (Exception e) {
                    Log.e("SAVE_IMAGE", e.getMessage(), e);
                } finally {
                    imageOutStream.close();
                }
            } catch (Exception e) {
                Log.e("SAVE_IMAGE", e.getMessage(), e);
            }
            // A failed image keeps its place as null, so each path stays under its own index.
            if (imagePaths.size() == i) {
                imagePaths.add(null);
            }
        }
        return imagePaths;
    }

    /**
     * Takes one path per index: position j is stored under IMG_P(j + 1). A null path, from an
     * image that failed, leaves that key unset.
     */
    protected void onImagesSaved(ArrayList<String> arrayList) {
        super.onPostExecute(arrayList);
        for (int j = 0; j < Integer.parseInt(this.screen.getString(R.string.particle_num)); j++) {
            this.screen.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putString("IMG_P" + (j + 1), arrayList.get(j)).apply();
        }
        // Closes the dialog opened in onPreExecute once every key has been queued for saving.
        this.screen.progressDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The screen's progressDialog must already exist before execute is called, or this line
        // fails.
        this.screen.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Called with no arguments, so the varargs array is empty and the count comes only from
        // the resource.
        return this.saveParticleImages();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The background step always returns an ArrayList of paths, so this cast matches it.
        this.onImagesSaved((ArrayList) result);
    }
}
