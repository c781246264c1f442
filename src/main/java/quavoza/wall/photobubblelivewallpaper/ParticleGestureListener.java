/*
 * Handles gestures for ParticleTouchListener. Reporting a tap-up as handled lets that listener
 * fire an item click. A long press is mapped to the row under the finger and passed to the
 * callback as a long click.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ParticleGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ParticleTouchListener outer;
    private final ItemClickCallback listener;
    private final RecyclerView recyclerView;

    ParticleGestureListener(ParticleTouchListener touchListener, RecyclerView view, ItemClickCallback callback) {
        outer = touchListener;
        recyclerView = view;
        listener = callback;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Presses on empty space, or with no callback, send nothing.
        if (child != null && listener != null)
            listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
    }
}
