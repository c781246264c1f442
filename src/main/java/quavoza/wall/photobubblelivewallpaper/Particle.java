package quavoza.wall.photobubblelivewallpaper;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.HashMap;

public class Particle {
    public static HashMap<Integer, Bitmap> bitmapCache;
    float spin;
    int size;
    public Bitmap bitmap;
    public float posX;
    public float posY;
    float rotationX;
    float rotationY;
    float delay;
    float angle = 0.0f;
    int height;

    /**
     * Builds a particle for entry direction 1 to 8; any other value keeps the plain on-screen
     * position set before the switch.
     */
    static Particle createDirectional(float x, float y, Bitmap source, int direction, int maxDelay, int bubbleSize, float modifier) {
        Particle savedBubble = new Particle();
        Particle.bitmapCache = new HashMap<>();
        // Size is bubbleSize * modifier plus [0, 20), e.g. 100 * 0.5 gives 50 to 69 pixels.
        savedBubble.size = (int) (bubbleSize * modifier + (float) Math.random() * 20.0f);
        // Height keeps the source's aspect ratio: a 200 high, 300 wide source gives 2/3 of size.
        float height = (float) source.getHeight() / source.getWidth();
        savedBubble.height = (int) (height * savedBubble.size);
        // Spin here is a float in [-1, 1), unlike createBurst and reset, which truncate to -1, 0
        // or 1.
        savedBubble.spin = (float) (Math.random() * 4.0 - 2.0) / 2.0f;
        savedBubble.posY = (float) Math.random() * (float) (y - savedBubble.size);
        savedBubble.posX = (float) Math.random() * (float) (x - savedBubble.size);
        switch (direction) {
            case 1:
                savedBubble.posY = (float) Math.random() * (float) (y - savedBubble.size) - y / 2.0f;
                savedBubble.posX = (float) Math.random() * (float) (x - savedBubble.size);
                break;
            case 2:
                savedBubble.posY = (float) Math.random() * (float) (y - savedBubble.size) + y / 2.0f;
                savedBubble.posX = (float) Math.random() * (float) (x - savedBubble.size);
                break;
            case 3:
                savedBubble.posY = (float) Math.random() * (float) (y - savedBubble.size);
                savedBubble.posX = (float) Math.random() * (float) (x + savedBubble.size) - x / 2.0f;
                break;
            case 4:
                savedBubble.posY = (float) Math.random() * (float) (y - savedBubble.size);
                savedBubble.posX = (float) Math.random() * (float) (x + savedBubble.size) + x / 2.0f;
                break;
            case 5:
                // posY spans 4x/3 centred on 0; with x = 1080 that is [-720, 720).
                savedBubble.posY = (float) Math.random() * ((float) x / 3f + x) - ((float) x / 3f + x) / 2.0f;
                savedBubble.posX = (float) Math.random() * y - y / 2.0f;
                break;
            case 6:
                savedBubble.posY = (float) Math.random() * ((float) x / 3f + x) - ((float) x / 3f + x) / 2.0f + y;
                savedBubble.posX = (float) Math.random() * y - y / 2.0f + x;
                if (savedBubble.posY < y) {
                    savedBubble.posX += y / 2.0f + bubbleSize;
                    break;
                }
                break;
            case 7:
                savedBubble.posY = (float) Math.random() * ((float) x / 3f + x) - ((float) x / 3f + x) / 2.0f;
                savedBubble.posX = (float) Math.random() * y - y / 2.0f + x;
                break;
            case 8:
                savedBubble.posY = (float) Math.random() * ((float) x / 3f + x) - ((float) x / 3f + x) / 2.0f + y;
                savedBubble.posX = (float) Math.random() * y - y / 4.0f;
                // Near-bottom particles in this corner are pushed left of the screen, at least two
                // sizes beyond the left edge.
                if (savedBubble.posY < y - bubbleSize * 2) {
                    savedBubble.posX = -Math.abs(Math.abs(savedBubble.posX) + savedBubble.size * 2);
                    break;
                }
                break;
        }
        savedBubble.angle = (float) Math.random() * 60.0f - 30.0f;
        savedBubble.rotationX = (float) Math.random() * 180.0f - 90.0f;
        savedBubble.rotationY = (float) Math.random() * 90.0f - 45.0f;
        // Delay is maxDelay * modifier plus [0, 150), so particles of one batch start at staggered
        // times.
        savedBubble.delay = maxDelay * modifier + (float) Math.random() * 150.0f;
        savedBubble.bitmap = Particle.bitmapCache.get(savedBubble.size);
        if (savedBubble.bitmap == null) {
            savedBubble.bitmap = Bitmap.createScaledBitmap(source, savedBubble.size, savedBubble.height, true);
            Particle.bitmapCache.put(savedBubble.size, savedBubble.bitmap);
        }
        return savedBubble;
    }

    /**
     * Builds a particle centred on (x, y), with height following the source's aspect ratio as in
     * createDirectional.
     */
    static Particle createBurst(Bitmap source, float x, float y, int maxDelay, int bubbleSize, float modifier) {
        Particle savedBubble = new Particle();
        Particle.bitmapCache = new HashMap<>();
        savedBubble.angle = (float) Math.random() * 60.0f - 30.0f;
        savedBubble.size = (int) (bubbleSize * modifier + (float) Math.random() * 20.0f);
        float height = (float) source.getHeight() / source.getWidth();
        savedBubble.height = (int) (height * savedBubble.size);
        // Subtracting half the size and height centres the bitmap on the touch point; the halves
        // use integer division.
        savedBubble.posX = x - savedBubble.size / 2;
        savedBubble.posY = y - savedBubble.height / 2;
        // Truncation of (-2, 2) toward zero leaves -1, 0 or 1.
        savedBubble.spin = (int) (Math.random() * 4.0 - 2.0);
        savedBubble.delay = maxDelay * modifier + (float) Math.random() * 150.0f;
        // Burst rotations are [45, 135) and [90, 270), all positive, unlike the signed ranges of
        // the directional particles.
        savedBubble.rotationX = (float) Math.random() * 90.0f + 45.0f;
        savedBubble.rotationY = (float) Math.random() * 180.0f + 90.0f;
        savedBubble.bitmap = Particle.bitmapCache.get(savedBubble.size);
        if (savedBubble.bitmap == null) {
            savedBubble.bitmap = Bitmap.createScaledBitmap(source, savedBubble.size, savedBubble.height, true);
            Particle.bitmapCache.put(savedBubble.size, savedBubble.bitmap);
        }
        return savedBubble;
    }

    /**
     * Reuses a particle: bitmap must already be set by a factory method. Size and height change,
     * but the bitmap keeps its scaled size.
     */
    void reset(int x, int y, int direction, int maxDelay, int maxSize, Bitmap source, float modifier) {
        this.size = (int) (maxSize * modifier + (float) Math.random() * 20.0f);
        float height = (float) this.bitmap.getHeight() / this.bitmap.getWidth();
        this.height = (int) (height * this.size);
        this.angle = (float) Math.random() * 60.0f - 30.0f;
        this.spin = (int) (Math.random() * 4.0 - 2.0);
        switch (direction) {
            case 1:
                // Starts between one and two heights above the top edge, so it enters from above.
                this.posY = (float) Math.random() * this.height - this.height * 2;
                this.posX = (float) Math.random() * (float) (x - this.size);
                break;
            case 2:
                this.posY = this.height + (float) Math.random() * this.height + y;
                this.posX = (float) Math.random() * (float) (x - this.size);
                break;
            case 3:
                this.posY = (float) Math.random() * y;
                // Starts one to two sizes left of the screen; the two checks below keep posY off
                // the top and bottom edges by half a height.
                this.posX = -((float) Math.random() * this.size) - this.size;
                if (this.posY < this.height / 2) {
                    this.posY += (float) (this.height / 2);
                }
                if (this.posY > y - this.height) {
                    this.posY -= (float) (this.height / 2);
                    break;
                }
                break;
            case 4:
                this.posY = (float) Math.random() * y;
                this.posX = (float) Math.random() * this.size + x;
                if (this.posY < this.height / 2) {
                    this.posY += (float) (this.height / 2);
                }
                if (this.posY > y - this.height) {
                    this.posY -= (float) (this.height / 2);
                    break;
                }
                break;
            case 5:
                // x / 3 is integer division here, so the range can differ by a fraction from
                // createDirectional.
                this.posY = (float) Math.random() * (x / 3 + x) - (x / 3 + x) / 2;
                Log.e("Y", String.valueOf(this.posY));
                this.posX = (float) Math.random() * y - y / 2;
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
                    this.posX += (float) (y / 2 + maxSize);
                    break;
                }
                break;
            case 7:
                this.posY = (float) Math.random() * (x / 3 + x) - (x / 3 + x) / 2;
                this.posX = (float) Math.random() * y - y / 2 + x;
                if (this.posY > 0.0f) {
                    this.posX += (float) x;
                    break;
                }
                break;
            case 8:
                this.posY = (float) Math.random() * (x / 3 + x) - (x / 3 + x) / 2 + y;
                this.posX = (float) Math.random() * y - y / 4;
                if (this.posY < y) {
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
