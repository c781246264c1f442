package quavoza.wall.photobubblelivewallpaper.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.a.a.b.j;

import java.io.File;

import quavoza.wall.photobubblelivewallpaper.R;
import quavoza.wall.photobubblelivewallpaper.listener.ItemClickListener;

public class BubbleShapesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ItemClickListener shapes;
    private g_2 imageLoader;

    public BubbleShapesAdapter(Context context, ItemClickListener shapes)
    {
        this.context = context;
        this.shapes = shapes;
        initImageLoader();
    }

    private void initImageLoader()
    {
        com.a.a.b.h config = new j(context)

                .a(new f_2()
                        .a(new com.a.a.b.c.b(500))
                        .a()
                        .a(com.a.a.b.a.e.EXACTLY_STRETCHED)
                        .a(Bitmap.Config.RGB_565)
                        .b())
                .a(new com.a.a.a.b.a.c())
                .a();

        imageLoader = g_2.a();
        imageLoader.a(config);

    }
    @Override
    public int getItemCount() {

        // Shares the particle_num resource with ParticleAdapter and parses it again on every call.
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

        // An IMG_C value of "a" means no entry was stored for this slot, so the IMG_P path is
        // loaded instead. Keys are 1-based: position 0 reads IMG_C1.
        if (context.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).getString("IMG_C"+(position+1),"a").equals("a"))
        {
            imageLoader.a(Uri.fromFile(new File(context.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).getString("IMG_P"+(position+1),"a"))).toString(), shapeHolder.shapeImage);
        }
        else
        {

            imageLoader.a(Uri.fromFile(new File(context.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).getString("IMG_C"+(position+1),"a"))).toString(), shapeHolder.shapeImage);
        }

    }

    public void reloadShape(int i)
    {
        imageLoader.c();
        imageLoader.b();
        // position 0 refreshes every shape
        if(i!=0)
        {
            // Any non-zero index is passed on alone and is not checked against the item count.
            c(i);
        }
        else
        for (int j = 0; j < Integer.parseInt(context.getString(R.string.particle_num)); j++)
        {
            // Covers positions 0 through particle_num-1; the resource is re-parsed on each loop
            // test.
            c(j);
        }
    }


}
