/*
 * Holds the state of one bubble sprite: size, height, position, tilt angle, spin, two rotations, a
 * start delay and a bitmap scaled from a source image. createDirectional places a new particle by
 * a direction code from 1 to 8, createBurst centres a new one on a point, and reset re-randomizes
 * an existing particle at or beyond a screen edge for its direction. reset needs a particle that
 * already has a bitmap, which only the two factories assign.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;

public class Particle {
    public static HashMap<Integer, Bitmap> bitmapCache;
    /**
     * In createDirectional spin is a float in [-1, 1); createBurst and reset truncate it to an
     * int, giving -1, 0 or 1, with 0 twice as likely.
     */
    float spin;
    int size;
    public Bitmap bitmap;
    public float posX;
    public float posY;
    float rotationX;
    float rotationY;
    /**
     * A start delay of maxDelay * modifier plus up to 150; maxDelay 100 and modifier 0.5 give 50
     * to just under 200.
     */
    float delay;
    float angle = 0.0f;
    int height;

    static Particle createDirectional(float x, float y, Bitmap source, int direction, int maxDelay, int bubbleSize, float modifier) {
        Particle particle = new Particle();
        Particle.bitmapCache = new HashMap<>();
        // Truncated width; bubbleSize 100 and modifier 0.8 give 80 to 99.
        particle.size = (int) (bubbleSize * modifier + (float) Math.random() * 20.0f);
        // Height keeps the source's aspect ratio: a 200 high, 300 wide source gives 2/3 of size.
        float aspectRatio = (float) source.getHeight() / source.getWidth();
        particle.height = (int) (aspectRatio * particle.size);
        particle.spin = (float) (Math.random() * 4.0 - 2.0) / 2.0f;
        // Default placement keeps the whole bubble inside an x by y area; direction codes outside
        // 1 to 8 keep it, since the switch has no default.
        particle.posY = (float) Math.random() * (y - particle.size);
        particle.posX = (float) Math.random() * (x - particle.size);
        switch (direction) {
            case 1:
                // Shifted up by half a screen: y 1000 and size 100 give posY from -500 to under
                // 400, so some bubbles start above the top.
                particle.posY = (float) Math.random() * (y - particle.size) - y / 2.0f;
                particle.posX = (float) Math.random() * (x - particle.size);
                break;
            case 2:
                particle.posY = (float) Math.random() * (y - particle.size) + y / 2.0f;
                particle.posX = (float) Math.random() * (x - particle.size);
                break;
            case 3:
                particle.posY = (float) Math.random() * (y - particle.size);
                // With x 600 and size 100, posX runs from -300 to under 400, so some start left of
                // the screen.
                particle.posX = (float) Math.random() * (x + particle.size) - x / 2.0f;
                break;
            case 4:
                particle.posY = (float) Math.random() * (y - particle.size);
                particle.posX = (float) Math.random() * (x + particle.size) + x / 2.0f;
                break;
            case 5:
                // Cases 5 to 8 spread posY over 4x/3 and posX over y, both centred on zero, then
                // shift by x or y to pick a corner: x 600 gives posY from -400 to 400 before any
                // shift.
                particle.posY = (float) Math.random() * (x / 3f + x) - (x / 3f + x) / 2.0f;
                particle.posX = (float) Math.random() * y - y / 2.0f;
                break;
            case 6:
                particle.posY = (float) Math.random() * (x / 3f + x) - (x / 3f + x) / 2.0f + y;
                particle.posX = (float) Math.random() * y - y / 2.0f + x;
                // Above the bottom edge, the bubble is pushed right by y/2 + bubbleSize so it
                // enters from past the right side.
                if (particle.posY < y) {
                    particle.posX += y / 2.0f + bubbleSize;
                    break;
                }
                break;
            case 7:
                particle.posY = (float) Math.random() * (x / 3f + x) - (x / 3f + x) / 2.0f;
                particle.posX = (float) Math.random() * y - y / 2.0f + x;
                break;
            case 8:
                particle.posY = (float) Math.random() * (x / 3f + x) - (x / 3f + x) / 2.0f + y;
                particle.posX = (float) Math.random() * y - y / 4.0f;
                // Higher than two bubble sizes above the bottom, posX becomes -(|posX| + 2 *
                // size); posX 200 with size 90 gives -380, left of the screen.
                if (particle.posY < y - bubbleSize * 2) {
                    particle.posX = -Math.abs(Math.abs(particle.posX) + particle.size * 2);
                    break;
                }
                break;
        }
        // Tilt in [-30, 30) degrees; rotationX in [-90, 90) and rotationY in [-45, 45).
        particle.angle = (float) Math.random() * 60.0f - 30.0f;
        particle.rotationX = (float) Math.random() * 180.0f - 90.0f;
        particle.rotationY = (float) Math.random() * 90.0f - 45.0f;
        particle.delay = maxDelay * modifier + (float) Math.random() * 150.0f;
        // Looks up the map by width; on a miss, scales the source to size by height with filtering
        // and stores the result under that width.
        particle.bitmap = Particle.bitmapCache.get(particle.size);
        if (particle.bitmap == null) {
            particle.bitmap = Bitmap.createScaledBitmap(source, particle.size, particle.height, true);
            Particle.bitmapCache.put(particle.size, particle.bitmap);
        }
        return particle;
    }

    /**
     * Builds a particle centred on (x, y), with height following the source's aspect ratio as in
     * createDirectional.
     */
    static Particle createBurst(Bitmap source, float x, float y, int maxDelay, int bubbleSize, float modifier) {
        Particle particle = new Particle();
        Particle.bitmapCache = new HashMap<>();
        particle.angle = (float) Math.random() * 60.0f - 30.0f;
        particle.size = (int) (bubbleSize * modifier + (float) Math.random() * 20.0f);
        float aspectRatio = (float) source.getHeight() / source.getWidth();
        particle.height = (int) (aspectRatio * particle.size);
        // Integer halving: size 91 moves posX back by 45, not 45.5.
        particle.posX = x - particle.size / 2;
        particle.posY = y - particle.height / 2;
        particle.spin = (int) (Math.random() * 4.0 - 2.0);
        particle.delay = maxDelay * modifier + (float) Math.random() * 150.0f;
        // Unlike createDirectional, rotationX lies in [45, 135) and rotationY in [90, 270).
        particle.rotationX = (float) Math.random() * 90.0f + 45.0f;
        particle.rotationY = (float) Math.random() * 180.0f + 90.0f;
        particle.bitmap = Particle.bitmapCache.get(particle.size);
        if (particle.bitmap == null) {
            particle.bitmap = Bitmap.createScaledBitmap(source, particle.size, particle.height, true);
            Particle.bitmapCache.put(particle.size, particle.bitmap);
        }
        return particle;
    }

    /**
     * Changes size and height but keeps the current bitmap, taking the aspect ratio from it; the
     * caller's drawing decides how the new size is used.
     */
    void reset(int x, int y, int direction, int maxDelay, int maxSize, Bitmap source, float modifier) {
        this.size = (int) (maxSize * modifier + (float) Math.random() * 20.0f);
        float aspectRatio = (float) this.bitmap.getHeight() / this.bitmap.getWidth();
        this.height = (int) (aspectRatio * this.size);
        this.angle = (float) Math.random() * 60.0f - 30.0f;
        this.spin = (int) (Math.random() * 4.0 - 2.0);
        switch (direction) {
            case 1:
                // Lands one to two heights above the top: height 60 gives posY from -120 to under
                // -60.
                this.posY = (float) Math.random() * this.height - this.height * 2;
                this.posX = (float) Math.random() * (x - this.size);
                break;
            case 2:
                this.posY = this.height + (float) Math.random() * this.height + y;
                this.posX = (float) Math.random() * (x - this.size);
                break;
            case 3:
                this.posY = (float) Math.random() * y;
                // posX lies between -2 * size and -size, left of the screen.
                this.posX = -((float) Math.random() * this.size) - this.size;
                // Nudges posY by half a height near either edge: with y 1000 and height 60, posY
                // 10 becomes 40 and posY 950 becomes 920.
                if (this.posY < this.height / 2) {
                    this.posY += this.height / 2;
                }
                if (this.posY > y - this.height) {
                    this.posY -= this.height / 2;
                    break;
                }
                break;
            case 4:
                this.posY = (float) Math.random() * y;
                this.posX = (float) Math.random() * this.size + x;
                if (this.posY < this.height / 2) {
                    this.posY += this.height / 2;
                }
                if (this.posY > y - this.height) {
                    this.posY -= this.height / 2;
                    break;
                }
                break;
            case 5:
                // x is an int here, so x / 3 truncates: x 600 gives a span of 800 and posY from
                // -400 to under 400.
                this.posY = (float) Math.random() * (x / 3 + x) - (x / 3 + x) / 2;
                Log.e("Y", String.valueOf(this.posY));
                this.posX = (float) Math.random() * y - y / 2;
                // Bubbles at or below the top edge are moved to -(|posX| + 2 * size), off the left
                // side.
                if (this.posY >= 0.0f) {
                    this.posX = -Math.abs(Math.abs(this.posX) + this.size * 2);
                    Log.e("X", String.valueOf(this.posX));
                    break;
                }
                break;
            case 6:
                this.posY = (float) Math.random() * (x / 3 + x) - (x / 3 + x) / 2 + y;
                this.posX = (float) Math.random() * y - y / 2 + x;
                if (this.posY < y) {
                    this.posX += y / 2 + maxSize;
                    break;
                }
                break;
            case 7:
                this.posY = (float) Math.random() * (x / 3 + x) - (x / 3 + x) / 2;
                this.posX = (float) Math.random() * y - y / 2 + x;
                // Below the top edge, posX gains another full width: x 600 and y 1000 take posX
                // from 100..1100 to 700..1700.
                if (this.posY > 0.0f) {
                    this.posX += x;
                    break;
                }
                break;
            case 8:
                this.posY = (float) Math.random() * (x / 3 + x) - (x / 3 + x) / 2 + y;
                this.posX = (float) Math.random() * y - y / 4;
                if (this.posY < y) {
                    // posX + maxSize is not made absolute before negating: posX -100 with maxSize
                    // 80 gives -20.
                    this.posX = -Math.abs(this.posX + maxSize);
                    break;
                }
                break;
        }
        this.rotationX = (float) Math.random() * 180.0f - 90.0f;
        this.rotationY = (float) Math.random() * 90.0f - 45.0f;
        this.delay = maxDelay * modifier + (float) Math.random() * 150.0f;
    }
}
