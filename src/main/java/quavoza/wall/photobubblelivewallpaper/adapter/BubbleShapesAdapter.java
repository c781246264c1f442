/*
 * Shows the bubble shape images in a RecyclerView, one item per count parsed from the particle_num
 * string, loading each image from a file path stored in the MY_PREF preferences. The constructor
 * configures the shared ImageLoader singleton before any binding. Each ShapeViewHolder keeps a
 * back-reference to this adapter, and a shape click reads its context and listener fields through
 * it. reloadShape clears the loader caches before asking for a rebind.
 */
package quavoza.wall.photobubblelivewallpaper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;

import quavoza.wall.photobubblelivewallpaper.R;
import quavoza.wall.photobubblelivewallpaper.listener.ItemClickListener;

public class BubbleShapesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ItemClickListener shapes;
    private ImageLoader imageLoader;

    public BubbleShapesAdapter(Context context, ItemClickListener shapes)
    {
        this.context = context;
        this.shapes = shapes;
        initImageLoader();
    }

    /**
     * Configures the process-wide ImageLoader singleton with a 500 ms fade-in, in-memory caching
     * held in weak references, stretched scaling and RGB_565 bitmaps, which use two bytes per
     * pixel instead of four for ARGB_8888.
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
    public int getItemCount() {

        // The count is parsed from the string on every call, and a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(context.getString(R.string.particle_num));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (new ShapeViewHolder(this,LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bubblesshapes_item, parent, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ShapeViewHolder shapeHolder = (ShapeViewHolder) holder;

        // Preference keys are 1-based, so position 0 reads IMG_C1. A custom path under IMG_Cn
        // wins, and when that key is absent its default "a" selects the path under IMG_Pn instead.
        if (context.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).getString("IMG_C"+(position+1),"a").equals("a"))
        {
            imageLoader.displayImage(Uri.fromFile(new File(context.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).getString("IMG_P"+(position+1),"a"))).toString(), shapeHolder.shapeImage);
        }
        else
        {

            imageLoader.displayImage(Uri.fromFile(new File(context.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).getString("IMG_C"+(position+1),"a"))).toString(), shapeHolder.shapeImage);
        }

    }

    public void reloadShape(int i)
    {
        // The caches are cleared first so the rebinds below decode the files again rather than
        // reuse a bitmap cached under the same file URI.
        imageLoader.clearMemoryCache();
        imageLoader.clearDiskCache();
        // position 0 refreshes every shape
        if(i!=0)
        {
            notifyItemChanged(i);
        }
        else
        for (int j = 0; j < Integer.parseInt(context.getString(R.string.particle_num)); j++)
        {
            notifyItemChanged(j);
        }
    }


}
