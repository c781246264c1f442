/*
 * Drives the engine's frame loop: each message with what 0 draws one frame and, while the engine
 * is visible, reposts itself with no delay, so removing message 0 stops the loop.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.os.Handler;
import android.os.Message;

class DrawHandler extends Handler
{
    final PhotoBubbleEngine engine;

    DrawHandler(PhotoBubbleEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            engine.drawFrame();
            if (engine.isVisible()) {
                engine.drawHandler.sendEmptyMessageDelayed(0, 0L);
            }
        }

    }
}
