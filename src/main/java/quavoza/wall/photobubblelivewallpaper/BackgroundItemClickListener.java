/*
 * Turns a tap in the background grid into the index of the background to save.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.content.Context;
import android.view.View;

class BackgroundItemClickListener implements RecyclerItemListener {
    final BubblesChooseBackground activity;

    BackgroundItemClickListener(BubblesChooseBackground background) {
        activity = background;
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onItemClick(View view, int position) {
        // With ADB set to 1 a native ad fills grid slot nativePosition. With nativePosition 3,
        // taps on 0 to 2 save as they are, 3 is ignored, 5 saves 4, and slot backgroundNum+1 is
        // ignored. A non-numeric ADB makes parseInt throw.
        int ads = Integer.parseInt(activity.getSharedPreferences("native", Context.MODE_PRIVATE).getString("ADB", "0"));
        if (ads != 1) {
            activity.saveBackground(position);
        } else if(position != activity.nativePosition){
            if (position < activity.nativePosition)
                activity.saveBackground(position);
            else if(position != activity.backgroundNum+1)
                activity.saveBackground(position - 1);
        }
    }
}
