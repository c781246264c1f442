package quavoza.wall.photobubblelivewallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Detects gestures for RecyclerTouchListener2. Long presses are delivered from here.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final RecyclerTouchListener2 outer;

    private final ItemClickListener listener;
    private final RecyclerView recyclerView;

    GestureListener(final RecyclerTouchListener2 outer,final RecyclerView recyclerView1, final ItemClickListener listener1) {
        this.outer = outer;
        this.recyclerView = recyclerView1;
        this.listener = listener1;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null) {
            // Long presses over empty space are ignored.
            listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes the detector report the tap, which triggers onItemClick.
        return true;
    }
}
