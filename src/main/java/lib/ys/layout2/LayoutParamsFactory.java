/*
 * Static helpers that build layout-parameter objects typed for the parent container a view will be
 * added to. Each method makes a single constructor call and keeps no state. The float overloads
 * cast each value to int, which truncates toward zero, so 12.9 becomes 12. The position-only
 * absolute overloads size the child to wrap its content.
 */
package lib.ys.layout2;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Suppresses the deprecation warnings raised by the AbsoluteLayout params used below.
 */
@SuppressWarnings( "deprecation" )
public class LayoutParamsFactory {

    /**
     * ViewGroup subclasses inherit the same value, so these constants suit every factory method
     * here.
     */
    public static final int MATCH_PARENT= FrameLayout.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT=FrameLayout.LayoutParams.WRAP_CONTENT;


    public static RelativeLayout.LayoutParams createRelativeParams( int width, int height ){
        return new RelativeLayout.LayoutParams( width,height );
    }

    /**
     * x and y are the child's offsets from the parent's top-left corner, in pixels.
     */
    public static AbsoluteLayout.LayoutParams createAbsoluteParamsAt( int x, int y ){
        return new AbsoluteLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT,x,y);
    }

    public static AbsoluteLayout.LayoutParams createAbsoluteParamsAtDp( float x, float y ){
        return new AbsoluteLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT,(int)x,(int)y);
    }

    public static AbsoluteLayout.LayoutParams createAbsoluteParams( int width, int height, int x, int y ){
        return new AbsoluteLayout.LayoutParams(width,height,x,y);
    }
    /**
     * Each float is cast on its own, so (10.7, 20.2, 3.9, 4.1) gives width 10, height 20, x 3 and
     * y 4.
     */
    public static AbsoluteLayout.LayoutParams createAbsoluteParamsDp(float width, float height, float x, float y ){
        return new AbsoluteLayout.LayoutParams((int)width,(int)height,(int)x,(int)y);
    }
    /**
     * Typed for children of list views such as ListView and GridView.
     */
    public static AbsListView.LayoutParams createAbsListParams(int width, int height ){
        return new AbsListView.LayoutParams(width,height);
    }
    public static LinearLayout.LayoutParams createLinearParams(int width, int height ){
        return new LinearLayout.LayoutParams(width,height);
    }
    public static FrameLayout.LayoutParams createFrameParams(int width, int height ){
        return new FrameLayout.LayoutParams(width,height);
    }

    public static FrameLayout.LayoutParams createFrameParamsSized(int width, int height ){
        return new FrameLayout.LayoutParams(width,height);
    }
    public static FrameLayout.LayoutParams createFrameParamsDp(float width, float height ){
        return new FrameLayout.LayoutParams((int)width,(int)height);
    }
    /**
     * The plain base type, for parents that need nothing beyond width and height.
     */
    public static ViewGroup.LayoutParams createViewGroupParams( int width, int height ){
        return new ViewGroup.LayoutParams( width,height );
    }

}
