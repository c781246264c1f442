/*
 * Holds one predefined-background row's image and checkbox, found by id once when the holder is
 * created, together with the PredefinedBackgroundAdapter that built it and later binds it.
 */
package quavoza.wall.photobubblelivewallpaper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import quavoza.wall.photobubblelivewallpaper.R;

class BackgroundViewHolder extends RecyclerView.ViewHolder
{
    ImageView image;
    CheckBox selector;
    /**
     * Back-reference to the creating adapter, set once in the constructor.
     */
    final PredefinedBackgroundAdapter owner;

    BackgroundViewHolder(PredefinedBackgroundAdapter backgroundAdapter, View view)
    {
        super(view);

         owner = backgroundAdapter;
        image = (ImageView) view.findViewById(R.id.imgListItemPredefined);
        selector = (CheckBox)view.findViewById(R.id.checkboxSelector) ;



    }


}
