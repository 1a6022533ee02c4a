/*
 * Draws a view-sized rounded rectangle and then paints around it, so only the four corners keep
 * the guide background color, leaving a rounded transparent window.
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
import lib.ut.AppResources.Dimen;
import lib.ys.layout.DimensionScaler;
import lib.ys.util.CanvasUtils;
import lib.ys.util.ScreenUtils;
import lib.ys.util.res.ResourceHelper;

/**
 * 引导图罩view 
 */

public class MaskCornerView extends View {

    public MaskCornerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ScreenUtils.enableSmoothDrawing(canvas);
        Paint paint = new Paint();
        // The corner radius comes from the radius dimension resource converted to pixels; the
        // rectangle spans the whole view.
        CanvasUtils.drawRoundRect(canvas, paint, DimensionScaler.resToPx(Dimen.radius),0,0,getWidth(),getHeight());
        // SRC_OUT paints the color only outside the rounded rectangle already drawn, that is in
        // the corner areas.
        int color = ResourceHelper.getColor(Color2.guide_bg);
        //导航背景色取反 这里是透明
        canvas.drawColor(color, PorterDuff.Mode.SRC_OUT);
    }
}
