package quavoza.wall.photobubblelivewallpaper.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import quavoza.wall.photobubblelivewallpaper.R;

/**
 * Adapter for predefined backgrounds
 */
public  class PredefinedBackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private int nativePosition = 0;

    private int backgroundCount = 0;

    /**
     * 0-based index of the checked row. BG stores it 1-based, so BG "3" gives 2.
     */
    private int selectedIndex = 0;

    private DisplayImageOptions displayOptions ;
    private ImageLoader imageLoader;

    public PredefinedBackgroundAdapter(Context context)
    {
        this.context = context;
        backgroundCount = Integer.parseInt(this.context.getString(R.string.background_num));

        SharedPreferences sharedPref = this.context.getSharedPreferences("customiseWallpaper",
                Context.MODE_PRIVATE);
        // A missing BG key defaults to "1", which selects the first background, index 0.
        selectedIndex = Integer.parseInt(sharedPref.getString("BG","1"))-1;

        nativePosition = Integer.parseInt(this.context.getString(R.string.native_position_background));

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.context).build();
        // These options are passed with each displayImage call, so they override the loader's
        // defaults for these rows only.
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
                .cacheInMemory(false).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
    }

    private void bindBackground(int i, RecyclerView.ViewHolder holder)
    {
        // Both branches of the check are needed because holders are recycled: a holder that last
        // showed the selected row must be unchecked when it is reused for another position.
        BackgroundViewHolder backgroundHolder = (BackgroundViewHolder) holder;

        //Highlight the selected background
        if(i==selectedIndex)
        {
            backgroundHolder.selector.setChecked(true);

        }
        else
        {
            backgroundHolder.selector.setChecked(false);
        }

        // load more wallpapers image
        if(i == backgroundCount )
        {
            backgroundHolder.selector.setVisibility(View.GONE);
            imageLoader.displayImage("drawable://" + context.getResources().getIdentifier("more_wallpapers_bg", "drawable", context.getPackageName()), backgroundHolder.image, displayOptions);
        }

        // load predefined backgrounds
        else
        {
            // Position i maps to the drawable named bg_(i+1), so position 0 loads bg_1.
            // getIdentifier returns 0 when no drawable has that name.
            imageLoader.displayImage("drawable://" + context.getResources().getIdentifier("bg_" + (i + 1), "drawable", context.getPackageName()), backgroundHolder.image, displayOptions);
        }
    }


    @Override
    public int getItemCount()
    {
        return backgroundCount ;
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

        return (new BackgroundViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.predefined_item, parent, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindBackground(position, holder);
    }

    public  void setSelectedIndex(int pos)
    {
        // The old index goes to notifyItemChanged before selectedIndex is overwritten, and the new
        // one after, so both positions are passed.
        notifyItemChanged(selectedIndex); // clean up the selection
        selectedIndex = pos;
        notifyItemChanged(selectedIndex);

    }
}
