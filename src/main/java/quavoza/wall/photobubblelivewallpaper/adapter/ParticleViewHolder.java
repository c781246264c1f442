/*
 * Caches one particle row's image and checkbox, looked up by id when the holder is created, and
 * keeps the ParticleAdapter that created it; that adapter sets, checks and hides these views while
 * binding.
 */
package quavoza.wall.photobubblelivewallpaper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import quavoza.wall.photobubblelivewallpaper.R;

class ParticleViewHolder extends RecyclerView.ViewHolder
{
    ImageView image;

    CheckBox selector;
    final ParticleAdapter owner;

    ParticleViewHolder(ParticleAdapter particleAdapter, View view)
    {
        super(view);
        owner = particleAdapter;
        image = (ImageView) view.findViewById(R.id.imgListItemPredefined);
        selector = (CheckBox)view.findViewById(R.id.checkboxSelector) ;

    }
}
