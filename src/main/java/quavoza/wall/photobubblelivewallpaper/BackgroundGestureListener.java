/*
 * Supplies gestures for RecyclerTouchListener. Reporting a tap-up as handled lets that listener
 * turn the tap into an item click. A long press is resolved to the row under the finger and passed
 * on as a long click.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class BackgroundGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerTouchListener touchListener;
    private final RecyclerItemListener listener;

    private final RecyclerView recyclerView;


    BackgroundGestureListener(RecyclerTouchListener touch, RecyclerView view, RecyclerItemListener itemListener) {
        touchListener = touch;
        recyclerView = view;
        listener = itemListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

        // A press between rows, or one made with no listener given, sends nothing.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && listener != null)
            listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
    }
}
