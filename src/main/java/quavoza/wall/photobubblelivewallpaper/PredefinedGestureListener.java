/*
 * Feeds PredefinedTouchListener's GestureDetector: a long press over a RecyclerView child is
 * reported straight to the ItemClickListener, while a single tap only returns true so the touch
 * listener reports the click itself.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Detects gestures for PredefinedTouchListener. Long presses are delivered from here.
 */
class PredefinedGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PredefinedTouchListener outer;

    private final ItemClickListener listener;
    private final RecyclerView recyclerView;

    PredefinedGestureListener(final PredefinedTouchListener outer, final RecyclerView recyclerView, final ItemClickListener listener) {
        this.outer = outer;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null) {
            listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
        }
    }

    /**
     * Returning true makes GestureDetector.onTouchEvent return true on tap-up, the signal
     * PredefinedTouchListener uses to fire onItemClick.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
