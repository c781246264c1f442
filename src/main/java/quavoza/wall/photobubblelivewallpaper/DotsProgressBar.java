/*
 * Custom view that draws a centred row of dots, lighting one at a time as the light sweeps back
 * and forth. DotsAnimationRunnable changes activeDot and direction and reposts itself through the
 * shared handler, while onDraw only reads them. The animation starts from every constructor and
 * stops when the view leaves its window.
 */
package quavoza.wall.photobubblelivewallpaper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {
	
	private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	Handler handler = new Handler();

	/**
	 * startAnimation sets this to -1, so the next step moving up lands on 0.
	 */
	int activeDot = 0;
	/**
	 * Gap in pixels between the edges of neighbouring dots.
	 */
	private int dotSpacing = 7;
	int dotsCount = 6;
	/**
	 * Either +1 or -1; the runnable flips it at the ends of the row.
	 */
	int direction = 1;
	private float dotRadius;
	private int viewWidth, viewHeight;
	/**
	 * One instance is reused for every post, which lets removeCallbacks cancel the chain.
	 */
	Runnable animationRunnable = new DotsAnimationRunnable(this);

	public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public DotsProgressBar(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		dotRadius=8;

		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(Color.parseColor("#d3d3d3"));

		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(Color.parseColor("#66ffffff"));

		startAnimation();
	}

	public void startAnimation()
	{

		activeDot = -1;

		// Removing first stops repeated starts from running two step chains at once.
		handler.removeCallbacks(animationRunnable);
		handler.post(animationRunnable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The default row is 6*16 + 5*7 = 131 px wide, so it starts at (width - 131) / 2 and the
		// first centre lies one radius further in.
		float cX = (viewWidth-(dotsCount*dotRadius*2)-((dotsCount-1)*dotSpacing))/2+dotRadius;
		// With the default radius and no padding the height is 16, so the dots sit on y = 8.
		float cY = viewHeight/2;

		for(int i=0; i<dotsCount; i++)
		{

			if(i==activeDot)
				canvas.drawCircle(cX, cY, dotRadius, activePaint);

			else
				canvas.drawCircle(cX, cY, dotRadius, inactivePaint);

			cX += (dotRadius*2)+dotSpacing;
		}


	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The view is gone with its screen, so the animation stops reposting itself.
		handler.removeCallbacks(animationRunnable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The height ignores the parent's offer: it is the dot diameter plus vertical padding. The
		// width takes the full offered size.
		viewHeight = (int)dotRadius*2+getPaddingBottom()+getPaddingTop();
		setMeasuredDimension(viewWidth, viewHeight);

	}

	/**
	 * The new count takes effect on the next draw and the next animation step.
	 */
	public void setDotsCount(int counts)
	{
		dotsCount = counts;
	}
}
