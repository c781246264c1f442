/*
 * Holds one predefined-wallpaper row's image and checkbox, found by id once at creation, and the
 * PredefinedWallpaperAdapter that built it. The row layout is shared with the background list, so
 * the same view ids are looked up.
 */
package quavoza.wall.photobubblelivewallpaper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import quavoza.wall.photobubblelivewallpaper.R;

class PredefinedWallpaperViewHolder extends RecyclerView.ViewHolder
{
    ImageView image;
    CheckBox selector;
    final PredefinedWallpaperAdapter owner;

    PredefinedWallpaperViewHolder(PredefinedWallpaperAdapter predefinedWallpaperAdapter, View view)
    {
        super(view);

        owner = predefinedWallpaperAdapter;
        image = (ImageView) view.findViewById(R.id.imgListItemPredefined);
        selector = (CheckBox)view.findViewById(R.id.checkboxSelector) ;


    }

}
