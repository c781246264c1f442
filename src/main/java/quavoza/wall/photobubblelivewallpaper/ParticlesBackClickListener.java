/*
 * Makes the particle screen's back control act like the system back key by calling onBackPressed.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.view.View;

class ParticlesBackClickListener implements View.OnClickListener {
    final BubblesChooseParticles activity;

    ParticlesBackClickListener(BubblesChooseParticles particles) {
        activity = particles;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
