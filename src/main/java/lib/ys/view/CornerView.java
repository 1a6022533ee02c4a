/*
 * A RelativeLayout that clips its children to a rounded rectangle. When useStroke is on, it first
 * fills an outer rounded rectangle with the stroke color, leaving a border strokeWidth wide around
 * the clipped content. The constructor reads the attributes and, through ViewUtils, requests a
 * software layer on API 11 to 17. onMeasure rebuilds the rounded paths for the measured size, and
 * dispatchDraw paints the border, then draws the children inside the inner clip. In the layout
 * editor each step is skipped and children draw unclipped.
 */
package lib.ys.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import lib.ys.AppResources;
import lib.ys.util.DimensionUtils;
import lib.ys.layout2.ViewUtils;

/**
 * Clips the view's content to rounded corners with the given radius, optionally drawing a stroke
 */
public class CornerView extends RelativeLayout {

    private static final int DEFAULT_RADIUS=5;
    private static final int DEFAULT_STROKE_COLOR= Color.parseColor("#cccccc");

    private int strokeWidth;
    private int radius;
    private Path clipPath;
    private Path outerPath;

    private int strokeColor;

    private RectF innerBounds;
    private RectF outerBounds;

    private boolean useStroke;

    public CornerView(Context context, AttributeSet attrs) {
        this( context, attrs, 0 );
    }

    public CornerView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );

        // Editor previews stop here with clipPath still null, which is why the later methods also
        // check isInEditMode.
        if( isInEditMode()) return;

        TypedArray ta=context.obtainStyledAttributes( attrs, AppResources.styleable.CornerView );

        strokeWidth =ta.getDimensionPixelOffset( AppResources.styleable.CornerView_corner_strokeWidth, 1);
        // Integer.MIN_VALUE is the radius when the attribute is absent; that value then goes
        // through resolveDimension along with DEFAULT_RADIUS.
        radius=ta.getDimensionPixelOffset(AppResources.styleable.CornerView_corner_radius, Integer.MIN_VALUE);
        strokeColor=ta.getColor( AppResources.styleable.CornerView_corner_strokeColor, DEFAULT_STROKE_COLOR);
        useStroke=ta.getBoolean( AppResources.styleable.CornerView_corner_useStroke, true);

        ta.recycle();


        strokeWidth =DimensionUtils.resolveDimension( strokeWidth, 1);
        radius=DimensionUtils.resolveDimension( radius, DEFAULT_RADIUS);

        // With force set, the software layer is applied only on API 11 to 17, where clipPath needs
        // it.
        ViewUtils.setHardwareLayer( this,true );

        clipPath =new Path();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if( isInEditMode()) return;


        int w=getMeasuredWidth();
        int h=getMeasuredHeight();
        if( useStroke) {
            // The inner rectangle is inset by strokeWidth on each side: with w=100, h=60 and a 2
            // px stroke it spans (2,2)-(98,58), and the 2 px band outside it shows the stroke
            // color.
            innerBounds = new RectF(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
            outerBounds = new RectF(0, 0, w, h);

            outerPath = new Path();
            outerPath.addRoundRect(outerBounds, radius, radius, Path.Direction.CW);
        }else{
            innerBounds = new RectF(0, 0, w, h);
        }

        // Clearing the path first stops each new measure from adding another rectangle to the same
        // path.
        clipPath.reset();
        clipPath.addRoundRect( innerBounds, radius, radius, Path.Direction.CW );

    }


    @Override
    protected void dispatchDraw(Canvas canvas) {

        if( isInEditMode()){
            super.dispatchDraw(canvas);
            return;
        }

        if( useStroke) {
            // The outer clip is restored after the fill so the inner clip starts from the full
            // canvas.
            int bounds = canvas.save();
            canvas.clipPath( outerPath );
            canvas.drawColor( strokeColor );
            canvas.restoreToCount(bounds);
        }

        int bounds = canvas.save();
        canvas.clipPath(clipPath);

        // Children land only inside the inner rounded rectangle, covering the fill everywhere
        // except the border band.
        super.dispatchDraw(canvas);

        canvas.restoreToCount( bounds );
    }



}
