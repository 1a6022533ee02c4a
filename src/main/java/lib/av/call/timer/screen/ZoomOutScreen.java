/*
 * Compact call screen that only shows the call duration, read each second from the call manager's
 * current info; unlike the connected screen it never adds to that duration, so it only displays
 * the count.
 */
package lib.av.call.timer.screen;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.av.AVCallManager;
import lib.av.AVResources.id;
import lib.av.AVResources.layout;
import lib.av.call.timer.TimedCallBase;
import lib.av.model.AVInfo.Key;
import lib.ys.util.DateFormatUtils;

public class ZoomOutScreen extends TimedCallBase {

	private TextView durationText;
	
	public ZoomOutScreen(Context context, Bundle... args) {
		super(context, args);
	}

	@Override
	protected int getContentViewId() { return layout.layout_as_zoom_out; }

	@Override
	protected void initViews() {
		durationText = (TextView) findView(id.as_zoom_out_tv_duration);
	}

	@Override
	protected void bindData() { }
	
	@Override
	protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Becoming visible starts the timer; repeated visibility changes do not start a second
		// loop, since startTimer checks its handler.
		if (visibility == View.VISIBLE)
			startTimer();
	}
	
	@Override
	protected void onTick() {
		long duration = AVCallManager.getCurrentInfo().getLong(Key.duration);
		durationText.setText(
				DateFormatUtils.formatTime(
						duration, "mm:ss"));
	}
}
