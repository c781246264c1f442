package quavoza.wall.photobubblelivewallpaper.listener;

import android.view.View;

/**
 * Tap callback for a bubble slot, with its adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
