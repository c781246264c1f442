/*
 * Turns a click on any view it is set on into a back press on the BubblesPredefinedWallpapers
 * activity it holds.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final BubblesPredefinedWallpapers wallpapersActivity;

    BackButtonListener(BubblesPredefinedWallpapers wallpaperActivity) {
        wallpapersActivity = wallpaperActivity;
    }

    @Override
    public void onClick(View view) {
        wallpapersActivity.onBackPressed();
    }
}
