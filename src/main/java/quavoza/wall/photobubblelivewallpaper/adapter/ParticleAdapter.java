/*
 * Shows the particle images as a checkable list of particle_num items. On construction it reads
 * each item's on/off state from the particleNum preferences into checked, records the count there
 * under "type", and configures the shared ImageLoader. Binding sets each checkbox from checked and
 * loads the image from a MY_PREF file path. toggleParticle flips one entry and redraws that row.
 * The flags live only in memory here, and this class never writes them back to preferences.
 */
package quavoza.wall.photobubblelivewallpaper.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;

import quavoza.wall.photobubblelivewallpaper.R;

/**
 * Adapter for particle images
 */
@SuppressLint("NewApi")
public  class ParticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * One flag per adapter position, where true shows the checkbox ticked. Public so callers can
     * read the selection.
     */
    public boolean[] checked;

    private ImageLoader imageLoader;
    private Context context;
    private int nativePosition = 0;

    private int particleCount = 0;

    public ParticleAdapter(Context context)
    {

        this.context = context;
        // particleCount must be set before loadChecked runs, because loadChecked sizes checked
        // from it.
        particleCount = Integer.parseInt(this.context.getString(R.string.particle_num));

        nativePosition = Integer.parseInt(this.context.getString(R.string.native_position_particles));
        loadChecked();
        initImageLoader();

    }


    /**
     * When position equals particleCount, the checkbox is hidden and the more_wallpapers_particle
     * drawable is shown instead of a particle image.
     */
    private void bindParticle(int position, RecyclerView.ViewHolder holder)
    {
        ParticleViewHolder particleHolder = (ParticleViewHolder) holder;
        if (position!= particleCount)
        {
            particleHolder.selector.setChecked(checked[position]);

            // Same 1-based key scheme as the shapes list: position 2 reads IMG_C3 and falls back
            // to IMG_P3 when IMG_C3 is unset.
            if (context.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).getString("IMG_C"+(position+1),"a").equals("a"))
            {
                imageLoader.displayImage(Uri.fromFile(new File(context.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).getString("IMG_P"+(position+1),"a"))).toString(), particleHolder.image);
            }
            else
            {

                imageLoader.displayImage(Uri.fromFile(new File(context.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).getString("IMG_C"+(position+1),"a"))).toString(), particleHolder.image);
            }

        }
        else
        {
            particleHolder.selector.setVisibility(View.GONE);
            particleHolder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),context.getResources().getIdentifier("more_wallpapers_particle", "drawable", context.getPackageName()) ));
        }

    }

    private void loadChecked()
    {
        int particleNum = Integer.parseInt(context.getString(R.string.particle_num));
        checked = new boolean[particleCount];
        for (int i = 0; i < particleNum; i++)
        {
            String identifier = "PNN_"+i;
            // Values are stored as strings, and PNN keys are 0-based, unlike the IMG keys. A
            // missing PNN_i defaults to "1", so a particle is checked until saved otherwise. Any
            // other number unchecks it, and a non-numeric value throws NumberFormatException.
            checked[i] = (Integer.parseInt(context.getSharedPreferences("particleNum", Context.MODE_PRIVATE).getString(identifier, "1" )) == 1);
        }

        // apply writes asynchronously. The count is saved as a string under "type".
        context.getSharedPreferences("particleNum",Context.MODE_PRIVATE).edit().putString("type",String.valueOf(particleNum)).apply();

        notifyDataSetChanged();

    }

    /**
     * Applies the same loader configuration as BubbleShapesAdapter to the same singleton instance.
     */
    private void initImageLoader()
    {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)

                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .displayer(new FadeInBitmapDisplayer(500))
                        .cacheInMemory(true)
                        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build())
                .memoryCache(new WeakMemoryCache())
                .build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

    }

    @Override
    public int getItemCount()
    {
        return particleCount;
    }

    @Override
    public int getItemViewType(int position)
    {
        // A single constant view type lets any recycled holder serve any position.
        return 1234;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        return (new ParticleViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.predefined_item_particle, parent, false)));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindParticle(position, holder);
    }

    public void toggleParticle(int pos)
    {
        Log.e("TEST", String.valueOf(pos));
        // pos must lie in 0..particleCount-1 or the array access throws. Only this row is rebound,
        // so its checkbox picks up the new flag.
        checked[pos] = !checked[pos];
        notifyItemChanged(pos);

    }

}
