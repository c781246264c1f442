package quavoza.wall.photobubblelivewallpaper.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes large photos at a reduced size, so that they fit in memory.
 */
public class BitmapDecoder {

    /**
     * Reads the bounds first, then decodes with the largest power-of-two sample size that keeps
     * both sides at least as large as requested: a 4000x3000 photo asked at 1080x1920 is read
     * with inSampleSize 1, at 900x700 with 4 (1000x750).
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
