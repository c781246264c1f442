/*
 * Turns touches on the background grid into RecyclerItemListener calls. Taps are detected here,
 * and long presses in BackgroundGestureListener.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

	private GestureDetector gestureDetector;
	private RecyclerItemListener listener;

	public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final RecyclerItemListener listener) {
		
		this.listener = listener;
		gestureDetector = new GestureDetector(context, new BackgroundGestureListener(this, recyclerView, listener));
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {

		View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
		
		// The detector sees only events over a row, and only when a listener exists. A click fires
		// when it reports a finished tap on that row.
		if(child!=null && listener!=null && gestureDetector.onTouchEvent(event))
			listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
				
		// Returning false keeps the event with RecyclerView, so scrolling and the rows' own
		// handling still work.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {

	}

}
