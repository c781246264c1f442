package quavoza.wall.photobubblelivewallpaper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import quavoza.wall.photobubblelivewallpaper.R;
import quavoza.wall.photobubblelivewallpaper.listener.DialogButtonListener;

/**
 * Asks to confirm the given message. Taps on imgOK and imgNo go to the listener, which decides
 * what happens and closes the dialog.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {
    private final DialogButtonListener listener;

    public ExitDialog(Activity activity, DialogButtonListener listener, String message) {
        super(activity);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);
        ((TextView) findViewById(R.id.txtDialogMessage)).setText(message);
        findViewById(R.id.imgOK).setOnClickListener(this);
        findViewById(R.id.imgNo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onDialogButtonClick(v);
    }
}
