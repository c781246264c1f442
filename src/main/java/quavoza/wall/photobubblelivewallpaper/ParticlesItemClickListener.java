/*
 * Toggles the tapped particle in the adapter of BubblesChooseParticles.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.content.Context;
import android.view.View;

class ParticlesItemClickListener implements ItemClickCallback {
    final BubblesChooseParticles activity;

    ParticlesItemClickListener(BubblesChooseParticles particles) {
        activity = particles;
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onItemClick(View view, int position) {
        // With ADPT set to 1, the row at particleNum + 1 is skipped (row 11 when particleNum is
        // 10) and every other row toggles. A non-numeric ADPT makes parseInt throw.
        int ad = Integer.parseInt(activity.getSharedPreferences("native", Context.MODE_PRIVATE).getString("ADPT", "0"));
        if (ad != 1)
            activity.adapter.toggleParticle(position);

        else if(position != activity.particleNum + 1)
            activity.adapter.toggleParticle(position);
        
    }


}
