/*
 * Call view that only supplies its own layout; it looks up no views and binds no data of its own.
 */
package lib.av.call.view;

import android.content.Context;
import android.os.Bundle;

import lib.av.R;
import lib.av.call.timer.TimedCallBase;

public class ZoomOutView extends TimedCallBase {

    public ZoomOutView(Context context, Bundle... args) {
        super(context, args);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_vs_zoom_out;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void bindData() {

    }
}
