package quavoza.wall.photobubblelivewallpaper.dialog;

import android.os.Handler;
import android.os.SystemClock;

/**
 * A countdown on the main thread that runs its task when the time is up. pause() keeps the time
 * left, resume() goes on from there and cancel() drops the countdown.
 */
public class PausableTimer {
    private final Handler handler = new Handler();
    private final Runnable task;
    private final long duration;
    private long remaining;
    private long resumedAt;
    private boolean running = false;

    public PausableTimer(long duration, Runnable task) {
        this.duration = duration;
        this.task = task;
    }

    public void start() {
        cancel();
        remaining = duration;
        resume();
    }

    public void pause() {
        if (running) {
            handler.removeCallbacks(task);
            remaining -= SystemClock.uptimeMillis() - resumedAt;
            running = false;
        }
    }

    public void resume() {
        if (!running) {
            resumedAt = SystemClock.uptimeMillis();
            handler.postDelayed(task, Math.max(remaining, 0));
            running = true;
        }
    }

    public void cancel() {
        handler.removeCallbacks(task);
        running = false;
    }
}
