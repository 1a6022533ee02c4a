/*
 * Draws a ring arc inside the view's largest centered square, optionally over a full background
 * circle, and can grow the arc from zero to its configured sweep over time. onMeasure works out
 * the radius and arc bounds, and onDraw paints currentSweep degrees starting at startAngle. While
 * the FrameTicker runs, each onTick scales the sweep by the AnimationProgress value and redraws
 * until progress reaches 1. Without animation the full sweep shows after the first measure; with
 * it, no arc is drawn until start or startAnimation is called.
 */
package lib.ys.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import lib.ys.AppResources;
import lib.ys.animation.AnimationProgress;
import lib.ys.animation.FrameTicker;
import lib.ys.animation.TickListener;

/**
 * Ring view which can also show animated progress ({@link #startAnimation(long)})
 */
public class AnimArcView extends View implements TickListener {

    /** Default animation running time */
    private static final long DURATION =500;

    private Paint strokePaint;
    private Paint backgroundPaint;
    private RectF arcBounds;

    private FrameTicker ticker;
    private AnimationProgress animator;

    /**Length of the sector. */
    private int sweepAngle =0;
    /** Where the sector should start to draw */
    private int startAngle=0;

    /** Current drawn length of the arc-sector        */
    private int currentSweep=0;

    private int radius;

    /** Width of ring   */
    private int strokeWidth;

    private int strokeColor;

    private int bgColor;

    private boolean useAnim;

    private boolean drawBg;
    private int viewWidth;
    private int viewHeight;

    public AnimArcView(Context c, AttributeSet attrs) {
        super( c,attrs );

        // Defaults: 1 px stroke, white stroke, start 0, sweep 360 (a full ring), animation on,
        // transparent background and no background circle.
        TypedArray ta=c.obtainStyledAttributes( attrs, AppResources.styleable.AnimArcView );

        strokeWidth =ta.getDimensionPixelOffset( AppResources.styleable.AnimArcView_arc_strokeWidth, 1);
        strokeColor=ta.getColor( AppResources.styleable.AnimArcView_arc_strokeColor, Color.WHITE);
        startAngle=ta.getInt(AppResources.styleable.AnimArcView_arc_startAngle, 0);
        sweepAngle=ta.getInt( AppResources.styleable.AnimArcView_arc_sweepAngle, 360 );
        useAnim = ta.getBoolean( AppResources.styleable.AnimArcView_arc_useAnim, true);
        bgColor = ta.getColor( AppResources.styleable.AnimArcView_arc_strokeBgColor,Color.TRANSPARENT);
        drawBg=ta.getBoolean( AppResources.styleable.AnimArcView_arc_drawBg,false );

        // Every attribute must be read before the TypedArray is recycled.
        ta.recycle();

        initPaints();
    }

    private void initPaints() {
        animator=new AnimationProgress();
        animator.configure( DURATION, 3,0);

        // The view itself is the TickListener, so ticks arrive in onTick.
        ticker =new FrameTicker(this );

        strokePaint = new Paint();
        strokePaint.setAntiAlias( true );
        strokePaint.setColor( strokeColor);
        strokePaint.setStrokeWidth( strokeWidth);
        strokePaint.setStyle( Paint.Style.STROKE );

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias( true );
        backgroundPaint.setColor( bgColor );
        // The background uses the same stroke width as the arc, so the circle forms a track
        // directly under it.
        backgroundPaint.setStrokeWidth( strokeWidth );
        backgroundPaint.setStyle( Paint.Style.STROKE );
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure( widthMeasureSpec,heightMeasureSpec );

        viewWidth=getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        int centerX=viewWidth / 2;
        int centerY=viewHeight / 2;

        // Half the shorter side minus half the stroke, since a stroke is centered on its path. A
        // 200x120 view with a 10 px stroke gives center (100,60), radius 55 and bounds
        // (45,5)-(155,115).
        radius=centerX>centerY?centerY:centerX;
        radius-=strokeWidth/2;

        arcBounds =new RectF( centerX-radius,centerY-radius,centerX+radius,centerY+radius );

        // With animation the sweep is left to startAnimation, the ticks and reset, so a relayout
        // after the animation keeps the arc.
        if (!useAnim ) {
            // Without animation, every measure resets the sweep to the full configured angle.
            currentSweep=sweepAngle;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if( drawBg){
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, backgroundPaint);
        }
        // Angles are in degrees, clockwise from the 3 o'clock position; false keeps the arc ends
        // from joining the center.
        canvas.drawArc(arcBounds, startAngle, currentSweep, false, strokePaint);
    }

    @Override
    public void onTick() {
        float progress= animator.getProgress();

        // The sweep is truncated to whole degrees: a sweep of 360 at progress 0.5 draws 180
        // degrees.
        currentSweep = (int) (sweepAngle * progress);

        invalidate();
        // Ticking stops only when progress equals exactly 1, so this relies on AnimationProgress
        // reporting that value at the end.
        if( progress==1 ){
            ticker.stop();
        }
    }

    /**
     * No redraw is requested here; the new value shows at the next measure (without animation) or
     * the next tick.
     */
    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
    }

    /**
     * Read on every draw, but this method does not request a redraw.
     */
    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    /**
     * Start a animation arc sector which using default duration
     */
    public void start(){
        startAnimation( DURATION );
    }

    /**
     * Start a animation arc sector
     * @param duration animation duration.
     */
    public void startAnimation( long duration ){
        // Restarts from an empty arc and reconfigures the progress with the new duration before
        // the ticker begins delivering ticks.
        currentSweep=0;
        animator.configure( duration, 3,0);
        animator.start();
        ticker.start();
    }

    /**
     * Stops ticking first, then clears the arc and redraws. Without animation, the next measure
     * restores the full sweep.
     */
    public void reset(){
        ticker.stop();
        currentSweep=0;
        invalidate();
    }


}
