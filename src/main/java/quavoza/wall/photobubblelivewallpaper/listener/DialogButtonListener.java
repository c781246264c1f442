package quavoza.wall.photobubblelivewallpaper.listener;

import android.view.View;

/**
 * Receives the view that was tapped in one of the app's dialogs.
 */
public interface DialogButtonListener {
    void onDialogButtonClick(View v);
}
