/*
 * Item view whose layout params are as wide as the screen and wrap their content in height.
 */
package lib.ys.view2;

import android.content.Context;
import android.view.ViewGroup;

import lib.ys.util.ScreenUtils;

/** 宽度为屏幕宽度的View Item
 */
public abstract class MatchWidthView extends BaseItemView {

    public MatchWidthView(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParams() {
        // Reads the screen width each time layout params are created.
        final int screenWidth = ScreenUtils.getScreenWidth();
        return new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
