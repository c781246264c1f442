/*
 * Shows wallpapers_num predefined wallpaper drawables, predefined_1, predefined_2 and so on, with
 * exactly one row checked. loadSelected reads the pw value from the predefinedWallpaper
 * preferences into a 0-based selectedIndex, and setSelectedIndex later moves the check. Unlike the
 * background list, images are decoded synchronously with BitmapFactory inside binding, which runs
 * on the main thread.
 */
package quavoza.wall.photobubblelivewallpaper.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import quavoza.wall.photobubblelivewallpaper.R;

/**
 * Adapter for Predefined wallpapers
 */
public  class PredefinedWallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private int nativePosition = 0;

    private int wallpaperCount = 0;
    /**
     * 0-based index of the checked row. pw stores it 1-based.
     */
    private int selectedIndex = 0;

    public PredefinedWallpaperAdapter(Context context)
    {

        this.context = context;
        wallpaperCount = Integer.parseInt(this.context.getString(R.string.wallpapers_num));

        nativePosition = Integer.parseInt(this.context.getString(R.string.native_position_predefined));
        loadSelected();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.context).build();
        ImageLoader.getInstance().init(config);

    }

    private void bindPredefined(int i, RecyclerView.ViewHolder holder)
    {
        PredefinedWallpaperViewHolder pwHolder = (PredefinedWallpaperViewHolder) holder;

        //Highlight the selected wallpaper
        if(i==selectedIndex)
        {
            // Both branches are needed because recycled holders keep their last checked state.
            pwHolder.selector.setChecked(true);

        }
        else
        {
            pwHolder.selector.setChecked(false);
        }

        // load more wallpapers image
        if(i == wallpaperCount )
        {
            pwHolder.selector.setVisibility(View.GONE);
            // Decodes the full-size more_wallpapers_bg drawable directly into the view, with no
            // caching.
            pwHolder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),context.getResources().getIdentifier("more_wallpapers_bg", "drawable", context.getPackageName()) ));
        }

        // load predefined wallpapers
        else
        {
            // Position i shows the drawable named predefined_(i+1), so position 0 decodes
            // predefined_1.
            pwHolder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),context.getResources().getIdentifier("predefined_"+(i+1), "drawable", context.getPackageName()) ));
        }
    }

    private void loadSelected()
    {
        // A missing pw key defaults to "1", which gives index 0, and "4" gives 3. A non-numeric
        // value throws NumberFormatException.
        selectedIndex = Integer.parseInt(context.getSharedPreferences("predefinedWallpaper",
                Context.MODE_PRIVATE).getString("pw", "1")) - 1;

       notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return wallpaperCount ;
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

        return (new PredefinedWallpaperViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.predefined_item, parent, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
         bindPredefined(position, holder);
    }

    public  void setSelectedIndex(int pos)
    {
        // The old index is redrawn before selectedIndex changes, and the new one after.
        notifyItemChanged(selectedIndex); // clean up the selection
        selectedIndex = pos;
        notifyItemChanged(selectedIndex);

    }
}
