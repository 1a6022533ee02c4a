/*
 * Draws a guide overlay in the guide background color with a transparent circular hole in the
 * middle of the view.
 */
package lib.ut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import lib.ut.AppResources.Color2;
import lib.ys.util.ScreenUtils;
import lib.ys.util.res.ResourceHelper;

public class MaskCircleView extends View {

    public MaskCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ScreenUtils.enableSmoothDrawing(canvas);
        // The radius is half the width, so a 200px wide view gets a 100px hole centered in it.
        int radius = getWidth()/2;
        Paint paint = new Paint();
        // The default paint fills the circle opaquely; SRC_OUT then keeps the color only where
        // nothing was drawn, so the circle ends up clear.
        canvas.drawCircle(getWidth()/2, getHeight()/2, radius, paint);
        int color = ResourceHelper.getColor(Color2.guide_bg);
        //导航背景色取反 这里是透明
        canvas.drawColor(color, PorterDuff.Mode.SRC_OUT);
    }
}
