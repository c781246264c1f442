/*
 * Holds one shape row's image and attaches a ShapeClickListener to it once at creation. A click
 * then reports this holder's current adapter position to the owning adapter's listener.
 */
package quavoza.wall.photobubblelivewallpaper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import quavoza.wall.photobubblelivewallpaper.R;

class ShapeViewHolder extends RecyclerView.ViewHolder
{
    ImageView shapeImage;
    final BubbleShapesAdapter owner;


    ShapeViewHolder(BubbleShapesAdapter bubbleShapesAdapter, View view)
    {
        super(view);

        owner = bubbleShapesAdapter;

        shapeImage = (ImageView) view.findViewById(R.id.imgShapesItem);

        shapeImage.setOnClickListener(new ShapeClickListener(this));
    }
}
