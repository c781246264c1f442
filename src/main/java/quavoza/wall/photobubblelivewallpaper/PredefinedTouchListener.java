/*
 * Turns RecyclerView touches into item clicks by running each event through a GestureDetector
 * wired to PredefinedGestureListener, which also reports long presses.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class PredefinedTouchListener implements RecyclerView.OnItemTouchListener {

    private ItemClickListener listener;
    private GestureDetector gestureDetector;

    public PredefinedTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new PredefinedGestureListener(this, recyclerView, listener));
    }

    /**
     * A click fires only when the detector reports a completed single tap over a child; returning
     * false never intercepts, so the RecyclerView keeps scrolling and its children still get
     * touches.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());

        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }

        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

}
