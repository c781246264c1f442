package quavoza.wall.photobubblelivewallpaper.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

class ShapeClickListener implements View.OnClickListener
{
    final ShapeViewHolder holder;

    ShapeClickListener(ShapeViewHolder shapeHolder)
    {
        holder = shapeHolder;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view)
    {
        // The listener is notified before POS is saved. POS is stored as the value of
        // getAdapterPosition() plus one, so 0 is saved as 1.
        holder.owner.shapes.onItemClick(holder.shapeImage, holder.getAdapterPosition());

        //saving the new shape position
        holder.owner.context.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putInt("POS", (holder.getAdapterPosition() + 1)).apply();
    }
}
