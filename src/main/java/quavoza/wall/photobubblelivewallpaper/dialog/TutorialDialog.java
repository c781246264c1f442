package quavoza.wall.photobubblelivewallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import quavoza.wall.photobubblelivewallpaper.R;

/**
 * Explains the Set Pictures screen on its first visit. A tap anywhere closes it.
 */
public class TutorialDialog extends Dialog implements View.OnClickListener {

    public TutorialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tutorial);
        findViewById(R.id.txtTutorial).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
