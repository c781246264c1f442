/*
 * Gives the system a new PhotoBubbleEngine bound to this service whenever it asks for a wallpaper
 * engine.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.annotation.SuppressLint;
import android.service.wallpaper.WallpaperService;

@SuppressLint("NewApi")
public class BubblesMyWallpaper extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new PhotoBubbleEngine(this);
	}

}
