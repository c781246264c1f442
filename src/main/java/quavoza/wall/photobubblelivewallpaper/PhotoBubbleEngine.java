/*
 * Runs a live wallpaper that draws a background image and a list of moving, optionally rotating
 * bitmap particles. onSurfaceChanged stores the size and calls initialize, which reads settings
 * from shared preferences, decodes particle images, spawns particles and draws one frame; while
 * the wallpaper is visible, DrawHandler calls drawFrame again and again. Each frame moves every
 * particle with the update method picked by direction, recycling any that leave the screen, then
 * draws them all. Shared preferences also carry state between callbacks: a hidden flag that makes
 * the next frame skip movement, and a counter that limits re-initialization on visibility changes.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Calendar;

public class PhotoBubbleEngine extends WallpaperService.Engine {


    Paint paint;

    Paint textPaint;

    int width;

    int height;

    /**
     * Speed setting passed to Particle.createDirectional, reset and createBurst; parsed from
     * preferences or fixed by a preset.
     */
    int speed;

    int size;

    /**
     * Whole days until the target date, recomputed in initialize and onVisibilityChanged; negative
     * differences are wrapped by adding 365.
     */
    int daysLeft = 0;

    /**
     * Number of image slots read in initialize; in preset mode the preset fixes it, otherwise it
     * bounds the IMG_ and PNN_ slots scanned.
     */
    int particleCount;

    /**
     * How many particles initialize spawns; the update methods also drop recycled particles while
     * the list holds more than this plus ten.
     */
    int densityLevel;

    /**
     * Suffix of the drawable resource named bg plus this number that becomes the background.
     */
    int bgIndex;

    /**
     * Selects the update method in drawFrame, 1 to 8; any other value leaves particles unmoved,
     * though they are still drawn.
     */
    int direction;

    long startTime;

    long lastFrameTime;

    Bitmap background;

    Bitmap decodedBitmap;

    Bitmap cachedBitmap;

    Bitmap overlayBitmap;

    Bitmap scratchBitmap;

    /**
     * Shared by all particles in drawFrame; each draw starts with setTranslate, which discards the
     * previous particle's transform.
     */
    Matrix matrix = new Matrix();

    ArrayList<Particle> particles = new ArrayList<>();

    /**
     * Decoded particle images; particles pick one at random, so spawning and recycling need the
     * list to be non-empty.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();

    boolean particleActive[];

    Calendar today,targetDate;


    /**
     * Posts message 0 to DrawHandler to run the frame loop; removing message 0 stops it.
     */
    Handler drawHandler;

    final BubblesMyWallpaper wallpaper;


    PhotoBubbleEngine(BubblesMyWallpaper wallpaper){
        // Engine is an inner class of WallpaperService, so its constructor must be called on the
        // enclosing service instance.
        wallpaper.super();
        this.wallpaper = wallpaper;
        // Resets the visibility counter to 1, so onVisibilityChanged re-runs initialize on the
        // next three visible events (counter 1, 2 and 3).
        wallpaper.getSharedPreferences("cc",Context.MODE_PRIVATE).edit().putString("c","1").apply();
        displayDensity = wallpaper.getResources().getDisplayMetrics().density;
        drawHandler = new DrawHandler(this);
        // The system hands touches to onTouchEvent only once the engine asks for them.
        setTouchEventsEnabled(true);
    }


    float displayDensity;

    /**
     * Draws one frame: clears the surface, draws the background, moves particles unless the
     * wallpaper was just hidden, then draws each particle. Called by initialize and by DrawHandler
     * on every loop message.
     */
    final void drawFrame(){


        final SurfaceHolder holder = getSurfaceHolder();
        // lockCanvas returns null when the surface is not ready; then nothing is drawn and the
        // hidden flag is left as it is.
        Canvas canvas = holder.lockCanvas();

        if (canvas != null){
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Matrix backgroundMatrix = new Matrix();
            // Centres the background; because initialize scales it to width by height the offsets
            // come out as 0, and the integer division would round an odd gap down.
            backgroundMatrix.setTranslate((width - background.getWidth()) / 2, (height - background.getHeight()) / 2);
            canvas.drawBitmap(background, backgroundMatrix, paint);
            long frameTime = System.currentTimeMillis();
            // Seconds since the previous frame, e.g. 1016 ms minus 1000 ms gives 0.016;
            // lastFrameTime is updated even when movement is skipped.
            float elapsed = (frameTime - lastFrameTime) / 1000.0f;
            lastFrameTime = frameTime;

            // vi is 1 only after onVisibilityChanged hid the wallpaper; the first frame after that
            // skips movement, so the long hidden gap in elapsed is never applied and particles do
            // not jump.
            if (wallpaper.getSharedPreferences("visibility",Context.MODE_PRIVATE).getInt("vi",0)==0) {
                // Walks backwards, so removing a particle that left the screen skips none.
                for (int index = particles.size() - 1; index >= 0; --index) {

                    Particle particle = particles.get(index);

                    switch (direction) {
                        case 1:
                            updateParticleUp(particle, elapsed, index);
                            break;
                        case 2:
                            updateParticleDown(particle, elapsed, index);
                            break;
                        case 3:
                            updateParticleRight(particle, elapsed, index);
                            break;
                        case 4:
                            updateParticleLeft(particle, elapsed, index);
                            break;
                        case 5:
                            updateParticleDownRight(particle, elapsed, index);
                            break;
                        case 6:
                            updateParticleUpLeft(particle, elapsed, index);
                            break;
                        case 7:
                            updateParticleDownLeft(particle, elapsed, index);
                            break;
                        case 8:
                            updateParticleUpRight(particle, elapsed, index);
                            break;
                    }
                }
            }

            for (int index = 0; index < particles.size(); ++index)
            {
                Particle particle = particles.get(index);
                // Preset mode always rotates; custom mode rotates only when the rotation setting
                // is 1. Translating by minus half the size, rotating, then translating back plus
                // the position turns the bitmap about its own centre.
                if (wallpaper.getSharedPreferences("activity",Context.MODE_PRIVATE).getString("type","0").equals("1")) {
                    matrix.setTranslate(-particle.size / 2,-particle.height / 2);
                    matrix.postRotate(particle.rotationX);
                    matrix.postTranslate(particle.size / 2 + particle.posX, particle.height / 2 + particle.posY);
                }
                else {
                    if (Integer.parseInt(wallpaper.getSharedPreferences("customiseWallpaper",Context.MODE_PRIVATE).getString("rotation","0"))==1) {
                        matrix.setTranslate(-particle.size / 2,-particle.height / 2);
                        matrix.postRotate(particle.rotationX);
                        matrix.postTranslate(particle.size / 2 + particle.posX, particle.height / 2 + particle.posY);
                    }
                    else
                    {
                        matrix.setTranslate(particle.posX,particle.posY);
                    }
                }
                canvas.drawBitmap(particle.bitmap,matrix,null);
            }
            wallpaper.getSharedPreferences("visibility",Context.MODE_PRIVATE).edit().putInt("vi",0).apply();
            holder.unlockCanvasAndPost(canvas);
    }
    }

    /**
     * Increases posY at delay pixels per second, drifts the particle sideways, wraps it
     * horizontally and recycles it once it is two heights past the bottom edge.
     */
    private void updateParticleUp(final Particle particle, float elapsed, int index)
    {

        // Picked on every call but used only on reset, where an empty list would make bitmaps.get
        // fail.
        int bitmapIndex = (int)(Math.random() * bitmaps.size());
        // Example: delay 200 and elapsed 0.016 move the particle 3.2 pixels.
        particle.posY += particle.delay * elapsed;
        particle.posX =  particle.posX  + particle.spin;

        // Wraps sideways: past minus twice the size it jumps to the right edge, past width it
        // jumps back to minus twice the size.
        if (particle.posX < particle.size * -2)
            particle.posX = width;
        else if (particle.posX > width)
            particle.posX  = particle.size * -2;


        if (particle.posY > height + particle.height*2)
        {

            // Trims extra particles, such as touch bursts, only while the list holds more than
            // densityLevel plus ten; with densityLevel 20, a list of 31 drops to 30 and stops
            // shrinking.
            if (particles.size() > densityLevel +10) {
                particles.remove(index);
            }
            // Reinitializes the particle through Particle.reset with a randomly picked image.
            particle.reset(width, height, direction,speed,size,bitmaps.get(bitmapIndex),displayDensity);
        }
        // rotationY acts as the rate, in degrees per second, for rotationX, which drawFrame feeds
        // to postRotate.
        particle.rotationX += particle.rotationY * elapsed;

    }

    /**
     * Rebuilds all state from preferences: paints, settings, countdown, image list, particles and
     * background, then draws one frame. Needs width and height set first, which onSurfaceChanged
     * does before calling it.
     */
    private void initialize()
    {

        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setFilterBitmap(true);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(300.0f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.createFromAsset(wallpaper.getAssets(),  "TT1129M.TTF"));

        // Each setting is stored as a string and parsed with Integer.parseInt, which throws on a
        // value that is not a whole number; defaults come from string resources.
        direction = Integer.parseInt(wallpaper.getSharedPreferences("predefinedWallpaper",Context.MODE_PRIVATE).getString("direction","1"));
        particleCount = Integer.parseInt(wallpaper.getSharedPreferences("particleNum",Context.MODE_PRIVATE).getString("PN",wallpaper.getString(R.string.particle_num)));
        densityLevel = Integer.parseInt(wallpaper.getSharedPreferences("customiseWallpaper",Context.MODE_PRIVATE).getString("density",wallpaper.getString(R.string.low)));
        bgIndex = Integer.parseInt(wallpaper.getSharedPreferences("customiseWallpaper",Context.MODE_PRIVATE).getString("BG","1"));
        speed = Integer.parseInt(wallpaper.getSharedPreferences("customiseWallpaper",Context.MODE_PRIVATE).getString("speed",wallpaper.getString(R.string.slow)));
        size = Integer.parseInt(wallpaper.getSharedPreferences("customiseWallpaper",Context.MODE_PRIVATE).getString("size",wallpaper.getString(R.string.small)));





        // Truncates today to midnight so the difference counts whole days.
        today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        targetDate = Calendar.getInstance();
        // The orthodox setting picks which of two fixed target dates is used; 0 targets a date in
        // the following year.
        if (Integer.parseInt(wallpaper.getSharedPreferences("customiseWallpaper",Context.MODE_PRIVATE).getString("orthodox","1"))==0)
            targetDate.set(today.get(Calendar.YEAR) + 1, Calendar.JANUARY, 7, 0, 0, 0);
        else
            targetDate.set(today.get(Calendar.YEAR), Calendar.DECEMBER, 25, 0, 0, 0);
        targetDate.set(Calendar.MILLISECOND, 0);
        long timeDifference = (targetDate.getTimeInMillis() - today.getTimeInMillis());
        // 86,400,000 ms per day; integer division drops any partial day, and a target already
        // passed gives a negative result that the next step wraps by adding 365.
        daysLeft = (int) (timeDifference / (1000 * 60 * 60 * 24));


        if (daysLeft < 0) {
            daysLeft += 365;
        }



        // Preset mode: the preset number stored as pw replaces direction and fixes the other
        // settings, e.g. preset 3 gives the big size, low density, five images and bg3.
        if (wallpaper.getSharedPreferences("activity",Context.MODE_PRIVATE).getString("type","0").equals("1")) {

            direction =  Integer.parseInt(wallpaper.getSharedPreferences("predefinedWallpaper",Context.MODE_PRIVATE).getString("pw","1"));
            switch(direction)
            {
                case 1:
                    size = Integer.parseInt(wallpaper.getString(R.string.small));
                    densityLevel = Integer.parseInt(wallpaper.getString(R.string.medium_density));
                    speed = Integer.parseInt(wallpaper.getString(R.string.medium));
                    particleCount = 2;
                    bgIndex = 1;
                    break;

                case 2:
                    size = Integer.parseInt(wallpaper.getString(R.string.medium_size));
                    densityLevel = Integer.parseInt(wallpaper.getString(R.string.medium_density));
                    speed = Integer.parseInt(wallpaper.getString(R.string.fast));
                    particleCount = 3;
                    bgIndex = 2;
                    break;

                case 3:
                    size = Integer.parseInt(wallpaper.getString(R.string.big));
                    densityLevel = Integer.parseInt(wallpaper.getString(R.string.low));
                    speed = Integer.parseInt(wallpaper.getString(R.string.medium));
                    particleCount = 5;
                    bgIndex = 3;
                    break;

                case 4:
                    size = Integer.parseInt(wallpaper.getString(R.string.medium_size));
                    densityLevel = Integer.parseInt(wallpaper.getString(R.string.low));
                    speed = Integer.parseInt(wallpaper.getString(R.string.slow));
                    particleCount = 2;
                    bgIndex = 4;
                    break;

                case 5:
                    size = Integer.parseInt(wallpaper.getString(R.string.medium_size));
                    densityLevel = Integer.parseInt(wallpaper.getString(R.string.medium_density));
                    speed = Integer.parseInt(wallpaper.getString(R.string.medium));
                    particleCount = 4;
                    bgIndex = 5;
                    break;

                case 6:
                    size = Integer.parseInt(wallpaper.getString(R.string.small));
                    densityLevel = Integer.parseInt(wallpaper.getString(R.string.high));
                    speed = Integer.parseInt(wallpaper.getString(R.string.slow));
                    particleCount = 6;
                    bgIndex = 6;
                    break;

                case 7:
                    size = Integer.parseInt(wallpaper.getString(R.string.medium_size));
                    densityLevel = Integer.parseInt(wallpaper.getString(R.string.medium_density));
                    speed = Integer.parseInt(wallpaper.getString(R.string.fast));
                    particleCount = 5;
                    bgIndex = 1;
                    break;

                case 8:
                    size = Integer.parseInt(wallpaper.getString(R.string.small));
                    densityLevel = Integer.parseInt(wallpaper.getString(R.string.medium_density));
                    speed = Integer.parseInt(wallpaper.getString(R.string.medium));
                    particleCount = 6;
                    bgIndex = 2;
                    break;
            }

            // Decodes the paths stored under IMG_P1 up to IMG_P plus particleCount, in order, one
            // image per slot.
            bitmaps = new ArrayList<>();
            for (int i = 0; i < particleCount; i++) {
                decodedBitmap = BitmapFactory.decodeFile(wallpaper.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).getString("IMG_P"+(i+1), "a"));
                bitmaps.add(decodedBitmap);
            }
        }
        particleActive = new boolean[particleCount];


        // Custom mode: slot i is used only when its PNN_ flag is 1, so the list can be shorter
        // than particleCount; a set IMG_C path replaces the stock IMG_P one. Any other type keeps
        // the previous list.
        if (wallpaper.getSharedPreferences("activity",Context.MODE_PRIVATE).getString("type","0").equals("0")) {
            bitmaps = new ArrayList<>();
            for (int i = 0; i < particleCount; i++) {
                if (Integer.parseInt(wallpaper.getSharedPreferences("particleNum",Context.MODE_PRIVATE).getString("PNN_" + i, "1")) == 1) {
                    if (wallpaper.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).getString("IMG_C"+(i+1), "a").equals("a"))
                    {
                        decodedBitmap = BitmapFactory.decodeFile(wallpaper.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).getString("IMG_P"+(i+1), "a"));
                    }
                    else{
                        decodedBitmap = BitmapFactory.decodeFile(wallpaper.getSharedPreferences("MY_PREF",Context.MODE_PRIVATE).getString("IMG_C"+(i+1), "a"));
                    }
                    bitmaps.add(decodedBitmap);
                }
            }
        }

        // Old particles are dropped and respawned from the new list; with no images nothing is
        // spawned, since picking a random image needs at least one.
        particles.clear();
        if (bitmaps.size() > 0) {
            spawnParticles(densityLevel);
        }
        // Resetting lastFrameTime keeps the first frame's elapsed small instead of spanning the
        // time since the previous setup.
        startTime = System.currentTimeMillis();
        lastFrameTime = startTime;
        // Looks the background up by name, so bgIndex 4 loads drawable bg4, then stretches it to
        // exactly the surface size without filtering.
        background = BitmapFactory.decodeResource(wallpaper.getResources(),  wallpaper.getResources().getIdentifier("bg"+bgIndex, "drawable", wallpaper.getPackageName()));
        background = Bitmap.createScaledBitmap(background,width,height,false);




        drawFrame();
    }

    /**
     * Mirror of updateParticleUp on the y axis: posY decreases at delay pixels per second and the
     * particle is recycled once it is two heights above the top edge.
     */
    private void updateParticleDown(Particle particle, float elapsed, int index)
    {

        int bitmapIndex = (int)(Math.random() * bitmaps.size());
        particle.posY -= particle.delay * elapsed;
        particle.posX += particle.spin;
        if (particle.posX < particle.size * -2)
            particle.posX = width;
        else if (particle.posX > width)
            particle.posX = particle.size * -2;


        if (particle.posY < particle.height * -2) {


            {
                if (particles.size() > densityLevel + 10) {
                    particles.remove(index);
                }
                particle.reset(width, height, direction, speed, size, bitmaps.get(bitmapIndex), displayDensity);
            }
        }
        particle.rotationX += particle.rotationY * elapsed;

    }

    /**
     * Moves along x at delay pixels per second with half the spin as vertical drift, wraps
     * vertically, and recycles past two heights beyond the right edge.
     */
    private void updateParticleRight(Particle particle, float elapsed, int index)
    {

        int bitmapIndex = (int)(Math.random() * bitmaps.size());
        particle.posX += particle.delay * elapsed;
        particle.posY += particle.spin/2.0f;
        if (particle.posY < -particle.height)
            particle.posY = height;
        else if (particle.posY > height)
            particle.posY = -particle.size;


        if (particle.posX > width + particle.height*2) {

            particle.reset(width, height, direction,speed,size,bitmaps.get(bitmapIndex),displayDensity);
            if (particles.size() > densityLevel +10) {
                particles.remove(index);
            }
        }
        particle.rotationX += particle.rotationY * elapsed;
    }

    /**
     * Same as updateParticleRight but moving toward negative x, recycling once past the left edge
     * by the size plus two heights.
     */
    private void updateParticleLeft(Particle particle, float elapsed, int index)
    {

        int bitmapIndex = (int)(Math.random() * bitmaps.size());

        particle.posX -= particle.delay * elapsed;

        particle.posY += particle.spin/2.0f;
        if (particle.posY < -particle.height)
            particle.posY = height;
        else if (particle.posY > height)
            particle.posY = -particle.size;


        if (particle.posX < -particle.size - particle.height*2) {
            if (particles.size() > densityLevel +10) {
                particles.remove(index);
            }
            particle.reset(width, height, direction,speed,size,bitmaps.get(bitmapIndex),displayDensity);

        }
        particle.rotationX += particle.rotationY * elapsed;
    }

    /**
     * Moves diagonally with equal x and y steps, e.g. 3.2 pixels each at delay 200 over 0.016 s;
     * nothing wraps, and the particle is recycled when either axis passes two heights beyond its
     * far edge.
     */
    private void updateParticleDownRight(Particle particle, float elapsed, int index)
    {

        int bitmapIndex = (int)(Math.random() * bitmaps.size());
        particle.posX += particle.delay * elapsed;
        particle.posY += particle.delay * elapsed;

        if (particle.posX > particle.height * 2 + width || particle.posY > particle.height * 2 + height)
        {
            if (particles.size() > densityLevel +10) {
                particles.remove(index);
            }
            particle.reset(width, height, direction,speed,size,bitmaps.get(bitmapIndex),displayDensity);
        }

        particle.rotationX += particle.rotationY * elapsed;
    }

    /**
     * Diagonal toward the top-left; recycled once either coordinate drops below minus the size
     * minus two heights.
     */
    private void updateParticleUpLeft(Particle particle, float elapsed, int index)
    {
        int bitmapIndex = (int)(Math.random() * bitmaps.size());

        particle.posX -= particle.delay * elapsed;
        particle.posY -= particle.delay * elapsed;
        if (particle.posY < -particle.size - particle.height*2 || particle.posX < -particle.size - particle.height*2)
        {
            if (particles.size() > densityLevel +10) {
                particles.remove(index);
            }

            particle.reset(width, height, direction,speed,size,bitmaps.get(bitmapIndex),displayDensity);

        }
        particle.rotationX += particle.rotationY * elapsed;
    }

    /**
     * Diagonal toward negative x and positive y; recycled past the bottom or left limit.
     */
    private void updateParticleDownLeft(Particle particle, float elapsed, int index)
    {

        int bitmapIndex = (int)(Math.random() * bitmaps.size());
        particle.posX -= particle.delay * elapsed;
        particle.posY += particle.delay * elapsed;
        if (particle.posY > height + particle.height*2 || particle.posX < -particle.size - particle.height*2)
        {
            if (particles.size() > densityLevel +10) {
                particles.remove(index);
            }

            particle.reset(width, height, direction,speed,size,bitmaps.get(bitmapIndex),displayDensity);
        }
        particle.rotationX += particle.rotationY * elapsed;
    }

    /**
     * Diagonal toward positive x and negative y; recycled past the top or right limit.
     */
    private void updateParticleUpRight(Particle particle, float elapsed, int index)
    {

        int bitmapIndex = (int)(Math.random() * bitmaps.size());
        particle.posX += particle.delay * elapsed;
        particle.posY -= particle.delay * elapsed;
        if (particle.posY < -particle.size - particle.height*2 || particle.posX > width + particle.height*2)
        {
            if (particles.size() > densityLevel +10) {
                particles.remove(index);
            }

            particle.reset(width, height, direction, speed,size,bitmaps.get(bitmapIndex),displayDensity);
        }

        particle.rotationX += particle.rotationY * elapsed;
    }

    /**
     * Adds count new particles, each with a random image from bitmaps; callers must make sure
     * bitmaps is non-empty.
     */
    void spawnParticles(int count)
    {

        int bitmapIndex;
        for(int index = 0; index < count; ++index)
        {
            bitmapIndex = (int)(Math.random() * bitmaps.size());
            Particle particle = Particle.createDirectional(width, height,bitmaps.get(bitmapIndex),direction,speed,size,displayDensity);
            particles.add(particle);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending frame messages so DrawHandler never draws with the bitmaps recycled
        // below.
        drawHandler.removeMessages(0);

        for (Bitmap b : bitmaps) {
            if (b != null)
                b.recycle();
        }

        for (Particle p : particles) {
            if (p.bitmap != null) {
                p.bitmap.recycle();
                p.bitmap = null;
            }
        }

        if (background != null) {
            background.recycle();
            background = null;
        }

        if (decodedBitmap != null) {
            decodedBitmap.recycle();
            decodedBitmap = null;
        }

        if (scratchBitmap != null) {
            scratchBitmap.recycle();
            scratchBitmap = null;
        }

        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }

        if (Particle.bitmapCache != null && Particle.bitmapCache.size() > 0) {
            Particle.bitmapCache.clear();
            Particle.bitmapCache = null;
        }


        Log.e("TAG","DESTROY");
    }

    /**
     * Stores the new surface size before initialize, which scales the background and spawns
     * particles from width and height.
     */
    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("TAG","SURFACE CHANGE");

        this.width = width;
        this.height = height;

        initialize();
    }


    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder)
    {
        super.onSurfaceDestroyed(holder);

        drawHandler.removeMessages(0);
        Log.e("TAG", "SURFACE");

    }

    /**
     * On ACTION_DOWN, when the interactive setting is 1 and images exist, adds one burst particle
     * at the touch point; moves and lifts are ignored.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        if (Integer.parseInt(wallpaper.getSharedPreferences("customiseWallpaper",Context.MODE_PRIVATE).getString("interactive","1"))==1)
        {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
            {

                // Burst particles join the list like any other and grow it past densityLevel; the
                // update methods remove them again as they leave the screen.
                if (bitmaps.size() > 0) {
                    int bitmapIndex = (int)(Math.random() * bitmaps.size());
                    Particle particle = Particle.createBurst(bitmaps.get(bitmapIndex), event.getX(), event.getY(), speed, size, displayDensity);
                    particles.add(particle);
                }
            }
        }

    }



    /**
     * Recomputes daysLeft with the same midnight rule, then starts or stops the frame loop.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        int counter = Integer.parseInt(wallpaper.getSharedPreferences("cc",Context.MODE_PRIVATE).getString("c","1"));
        today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        targetDate = Calendar.getInstance();
            targetDate.set(today.get(Calendar.YEAR), Calendar.DECEMBER, 25, 0, 0, 0);
        targetDate.set(Calendar.MILLISECOND, 0);
        long timeDifference = (targetDate.getTimeInMillis() - today.getTimeInMillis());
        daysLeft = (int) (timeDifference / (1000 * 60 * 60 * 24));

        if (daysLeft < 0) {
            daysLeft += 365;
        }


        if(visible){
            // Re-initialise only on the first few times the wallpaper becomes visible
            if  (counter < 4) {
                initialize();
                wallpaper.getSharedPreferences("cc",Context.MODE_PRIVATE).edit().putString("c",String.valueOf(counter+1)).apply();

            }
            drawHandler.sendEmptyMessage(0);
        }
        else {
            // Marks the wallpaper hidden so the first frame after it returns skips movement, then
            // stops the loop.
            wallpaper.getSharedPreferences("visibility",Context.MODE_PRIVATE).edit().putInt("vi",1).apply();
            drawHandler.removeMessages(0);
        }

    }
}
