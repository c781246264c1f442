package quavoza.wall.photobubblelivewallpaper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import quavoza.wall.photobubblelivewallpaper.R;
import quavoza.wall.photobubblelivewallpaper.listener.DialogButtonListener;

/**
 * Offers the camera or the gallery as the source of a bubble photo. The tapped view goes to the
 * listener.
 */
public class PickImageDialog extends Dialog implements View.OnClickListener {
    private final DialogButtonListener listener;

    public PickImageDialog(Activity activity, DialogButtonListener listener) {
        super(activity);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pick_image);
        findViewById(R.id.imgCamera).setOnClickListener(this);
        findViewById(R.id.imgGallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onDialogButtonClick(v);
    }
}
