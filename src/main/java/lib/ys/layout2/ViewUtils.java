/*
 * Static helpers that build and adjust views using the application-wide context from AppContext.
 * They inflate layouts, make fixed-height spacers and sized placeholder views, set text paint
 * flags and length limits, pick layer types, switch visibility, and set backgrounds on both old
 * and new API levels. attachScroller uses reflection to swap a ViewPager's internal scroller for a
 * DurationScroller, which forces one fixed page-scroll duration. The helpers keep no state of
 * their own, and views created here get the application context rather than an activity's.
 */
package lib.ys.layout2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.lang.reflect.Field;

import lib.ys.AppContext;
import lib.ys.layout.DimensionScaler;
import lib.ys.util.DeviceInfo;
import lib.ys.util.ScreenUtils;
import lib.ys.p.bitmap.BitmapUtils;

public class ViewUtils {


    public static View inflateLayout(@LayoutRes int layoutResId ){

        // With a null parent the root's layout_ attributes are not applied, and the view comes
        // back unattached.
        return LayoutInflater.from( AppContext.getContext()).inflate( layoutResId,null );
    }

    public static View createSpacerForDimen( int dimen_px){
        return createSpacer( ScreenUtils.dpToPx(dimen_px, AppContext.getContext()));
    }

    public static View createSpacerDp( int dp ){

        return createSpacer(DimensionScaler.toPx((float)dp));
    }
    /**
     * A blank child of the given pixel height sits inside a RelativeLayout, so the wrapper takes
     * its height from the child. The wrapper has no layout params until a parent assigns them.
     */
    public static View createSpacer( int height ){
        Context context=AppContext.getContext();
        RelativeLayout layout=new RelativeLayout(context);
        // The MATCH_PARENT width makes the spacer span the wrapper's full width.
        layout.addView( new View( context), LayoutParamsFactory.createRelativeParams(LayoutParamsFactory.MATCH_PARENT,height) );

        return layout;
    }

    public static View createSizedView( int w,int h ){
        View view=new View(AppContext.getContext());

        view.setLayoutParams(new ViewGroup.LayoutParams(w,h));
        return view;
    }

    public static void underline( TextView v ){
        // setFlags replaces every paint flag, so flags set earlier, such as fake bold, are dropped
        // and only underline and anti-aliasing remain.
        v.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG );
    }
    public static void resetPaintFlags( TextView v ){
        // This also replaces all flags and leaves only DEV_KERN_TEXT_FLAG, which clears underline
        // and anti-aliasing too.
        v.getPaint().setFlags( Paint.DEV_KERN_TEXT_FLAG );
    }
    /**
     * To set max length for specified {@link TextView}.
     **/
    public static void setMaxLength( TextView v, int max ){

        // Any filters already on the view are replaced by this single length filter.
        v.setFilters( new InputFilter[] { new InputFilter.LengthFilter(max) } );

    }

    /**
     * Both branches ask only for a software layer. With force, the switch happens just on API 11
     * to 17; otherwise it always happens. On API 21, for example, a forced call leaves the layer
     * untouched and an unforced call sets software.
     */
    public static void setHardwareLayer( View view , boolean force ){
        if( force ){
            int api=DeviceInfo.getSdkVersion();
            if( api>=11 && api<18 ){
                view.setLayerType( View.LAYER_TYPE_SOFTWARE,null );
            }
        }else{
            view.setLayerType( View.LAYER_TYPE_SOFTWARE,null );
        }
    }

    /**
     * The private mScroller field is replaced so later page changes run on a decelerating curve.
     * If the field lookup throws, setDuration is never reached and the returned scroller keeps
     * 250. Any exception is swallowed, and the pager then keeps its own scroller.
     */
    public static DurationScroller attachScroller(ViewPager vp, int duration  ){
        android.view.animation.Interpolator interpolator = new DecelerateInterpolator();
        DurationScroller scroller = new DurationScroller(vp.getContext(), interpolator);
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            scroller.setDuration( duration );
            mScroller.set(vp, scroller);
        } catch (Exception ignore) {}

        return scroller;
    }
    /**
     * Scroller which allows setting a fixed scrolling duration
     */
    public static class DurationScroller extends Scroller {

        /**
         * Used for every scroll instead of any duration the caller passes; 250 ms until
         * setDuration changes it.
         */
        private int duration=250;

        public DurationScroller(Context context) {
            super(context);
        }


        public DurationScroller(Context context,
                                Interpolator interpolator ) {
            super( context,interpolator );
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, this.duration);
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, duration);
        }


        /**
         * Only scrolls started after this call use the new value.
         */
        public void setDuration( int duration ) {
            this.duration = duration;
        }
    }



    public static boolean isVisible( View v ){
        return v.getVisibility()==View.VISIBLE;
    }
    public static void show( View v ){
        // Checking first skips setVisibility when the state already matches; hide and
        // makeInvisible follow the same pattern.
        if( v.getVisibility() !=View.VISIBLE){
            v.setVisibility( View.VISIBLE);
        }
    }

    public static void hide( View v ){
        if( v.getVisibility() !=View.GONE){
            v.setVisibility( View.GONE );
        }
    }

    public static void makeInvisible( View v ){
        if( v.getVisibility() !=View.INVISIBLE ){
            v.setVisibility( View.INVISIBLE );
        }
    }

    /**
     * TargetApi silences lint for setBackground. The SDK check makes sure setBackground runs only
     * on API 16 and up, with setBackgroundDrawable used below that.
     */
    @TargetApi(16)
    public static void setBackgroundCompat( View v, Drawable background ){

        if( DeviceInfo.getSdkVersion()<16){
            v.setBackgroundDrawable( background);
        }else{
            v.setBackground( background);
        }

    }
    /**
     * Recycle image from specified {@link ImageView}'s drawable, if available.
     */
    public static void recycleImageBitmap( ImageView v ){
        Drawable drawable = v.getDrawable();

        // Only bitmap-backed drawables are recycled; colour and other drawable types are left
        // alone.
        if(drawable !=null && drawable instanceof BitmapDrawable ){
            BitmapUtils.recycleBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }
}
