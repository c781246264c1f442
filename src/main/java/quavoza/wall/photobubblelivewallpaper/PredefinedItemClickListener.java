/*
 * Handles taps in the predefined wallpaper list: it maps the tapped adapter position to a
 * wallpaper index, selects it, marks the activity type as preset and opens the system live
 * wallpaper picker. When the native preference ADP is 1 the list holds one extra item at
 * nativePosition, so positions after it shift down by one; that item and position
 * wallpapersCount+1 select and launch nothing.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

class PredefinedItemClickListener implements ItemClickListener {

    final BubblesPredefinedWallpapers wallpapers;

    PredefinedItemClickListener(BubblesPredefinedWallpapers wallpaperList) {
        wallpapers = wallpaperList;
    }

    @Override
    public void onItemClick(View view, int position) {

        // Example with nativePosition 3: taps at 0 to 2 select 0 to 2, a tap at 5 selects 4, and
        // taps at 3 or wallpapersCount+1 are ignored.
        if (Integer.parseInt(wallpapers.getSharedPreferences("native",Context.MODE_PRIVATE).getString("ADP","0"))==1){
            Log.e("POSITION",String.valueOf(position));
            if (position != wallpapers.nativePosition) {
                if (position < wallpapers.nativePosition) {
                    wallpapers.selectWallpaper(position);
                } else if (position != wallpapers.wallpapersCount+1) {
                    wallpapers.selectWallpaper(position-1);
                }
            }

            if (position != wallpapers.wallpapersCount+1 ) {
            if (position != wallpapers.nativePosition ) {
                // From Jelly Bean on the picker opens straight at BubblesMyWallpaper's preview;
                // older versions only get the generic chooser. The type is stored as 1 before
                // starting it so the engine's initialize takes the preset path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(wallpapers, BubblesMyWallpaper.class));
                    wallpapers.getSharedPreferences("activity",Context.MODE_PRIVATE).edit().putString("type","1").apply();

                    wallpapers.startActivity(intent);
                } else {
                    Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                    wallpapers.getSharedPreferences("activity",Context.MODE_PRIVATE).edit().putString("type","1").apply();

                    wallpapers.startActivity(intent);
                }
            }
            }
        }

        else{


            wallpapers.selectWallpaper(position);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(wallpapers, BubblesMyWallpaper.class));
                wallpapers.getSharedPreferences("activity",Context.MODE_PRIVATE).edit().putString("type","1").apply();

                wallpapers.startActivity(intent);
            } else {
                Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                wallpapers.getSharedPreferences("activity",Context.MODE_PRIVATE).edit().putString("type","1").apply();

                wallpapers.startActivity(intent);
            }
        }

    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(View view, int position) {
    }
}
