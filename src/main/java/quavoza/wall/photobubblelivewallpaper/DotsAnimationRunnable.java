/*
 * Runs one animation step for DotsProgressBar: it moves the lit dot, bounces at either end,
 * redraws, and reposts itself every 300 ms until removed.
 */
package quavoza.wall.photobubblelivewallpaper;

class DotsAnimationRunnable implements Runnable {
    final DotsProgressBar bar;

    DotsAnimationRunnable(DotsProgressBar progressBar) {
        bar = progressBar;
    }

    @Override
    public void run() {
        bar.activeDot += bar.direction;

        // With 6 dots the index runs 0 to 5. A step to 6 becomes 4 moving down, and a step to -1
        // becomes 1 moving up.
        if (bar.activeDot < 0) {
            bar.activeDot = 1;
            bar.direction = 1;
        } else if (bar.activeDot > bar.dotsCount - 1) {
            // With a single dot there is no dot to bounce back to, so the index stays at 0.
            if (bar.dotsCount - 2 >= 0) {
                bar.activeDot = bar.dotsCount - 2;
                bar.direction = -1;
            } else {
                bar.activeDot = 0;
                bar.direction = 1;
            }
        }

        bar.invalidate();

        bar.handler.postDelayed(bar.animationRunnable, 300);
    }
}
