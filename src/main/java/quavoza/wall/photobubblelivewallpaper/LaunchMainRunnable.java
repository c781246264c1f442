/*
 * Runs after the splash delay, opening BubblesMainScreen and finishing the splash so back does not
 * return to it.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
    final BubblesSplashScreenActivity activity;

    LaunchMainRunnable(BubblesSplashScreenActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        Intent mainScreen = new Intent(activity, BubblesMainScreen.class);
        activity.startActivity(mainScreen);
        activity.finish();
    }
}
