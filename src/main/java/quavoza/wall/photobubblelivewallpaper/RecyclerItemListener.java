/*
 * Receives taps and long presses on background grid rows, with their adapter positions.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.view.View;

public interface RecyclerItemListener {

	void onItemClick(View view, int position);
	void onItemLongClick(View view, int position);
}
