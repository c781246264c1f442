/*
 * Lets the user tick which particle types the wallpaper uses, shown as a two-column grid, and
 * saves the ticks when the user goes back. onCreate builds the grid around a ParticleAdapter whose
 * checked array holds one flag per item, and sends touches to a listener that holds this activity.
 * onBackPressed writes that array to the "particleNum" preferences as a count plus one "1"/"0"
 * entry per index, then finishes.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import quavoza.wall.photobubblelivewallpaper.adapter.ParticleAdapter;

@SuppressLint("NewApi")
public class BubblesChooseParticles extends Activity implements
        Preference.OnPreferenceChangeListener {
    RecyclerView recyclerView;
    ParticleAdapter adapter;
    int particleNum;
    int nativePosition;
    TextView header;
    ImageView backButton;

    /**
     * Returning false tells the preference framework to reject the new value, so any preference
     * wired to this listener keeps its old value.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // "PN" records the array length, not how many items are ticked. With checked = {true,
        // false, true} it is "3", and the loop then writes PNN_0 = "1", PNN_1 = "0", PNN_2 = "1".
        getSharedPreferences("particleNum", Context.MODE_PRIVATE)
                .edit()
                .putString("PN",
                        String.valueOf(adapter.checked.length))
                .apply();
        // Each entry opens its own editor and applies on its own, so the entries are written one
        // at a time rather than in a single commit.
        for (int i = 0; i < adapter.checked.length; i++) {
            if (adapter.checked[i]) {
                getSharedPreferences("particleNum", Context.MODE_PRIVATE)
                        .edit()
                        .putString("PNN_" + i, String.valueOf(1)).apply();
            } else {
                getSharedPreferences("particleNum", Context.MODE_PRIVATE)
                        .edit()
                        .putString("PNN_" + i, String.valueOf(0)).apply();
            }
        }

        System.gc();
        Runtime.getRuntime().gc();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.bubblesactivity_choose_particles);

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = (AdView) findViewById(R.id.adView);
            adView.loadAd(adRequest);
        } catch (Exception exc) {
            // Ads are optional
        }

        header = (TextView) findViewById(R.id.txtHeader);
        header.setTypeface(Typeface.createFromAsset(getAssets(), "TT1129M.TTF"));
        // A string resource that is not an integer makes parseInt throw and aborts onCreate.
        nativePosition = Integer.parseInt(getString(R.string.native_position_particles));
        particleNum = Integer.parseInt(getString(R.string.particle_num));

        // Resets "ADPT" in the "native" preferences to "0" before the adapter is built.
        getSharedPreferences("native", Context.MODE_PRIVATE).edit().putString("ADPT", "0").apply();
        adapter = new ParticleAdapter(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerChooseParticles);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ParticleTouchListener(getApplicationContext(), recyclerView, new ParticlesItemClickListener(this)));
        backButton = (ImageView) findViewById(R.id.imgBackPredefined);
        backButton.setOnClickListener(new ParticlesBackClickListener(this));
    }
}
